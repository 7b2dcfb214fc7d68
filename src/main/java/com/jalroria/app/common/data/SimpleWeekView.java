package com.jalroria.app.common.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 周简单选择
 */
public class SimpleWeekView extends WeekView {
    /**
     * 空心圆半径
     */
    public int radius;

    /**
     * Single-row version of SimpleMonthView; all vertical positions are measured from the top of
     * the view.
     */
    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    public void p() {
        int w = Math.min(q, p);
        // Two fifths of min(q, p), floored: 52 gives 20.
        radius = w / 5 * 2;
        // 样式展示 前后都有空隙
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void u(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + q / 2, p / 2, radius, h);
    }

    @Override
    public boolean v(Canvas canvas, Calendar calendar, int x, boolean selected) {
        // The selected argument is never read; every branch returns false.
        canvas.drawCircle(x + q / 2, p / 2, radius, i);
        return false;
    }

    @Override
    public void w(Canvas canvas, Calendar calendar, int x, boolean isSelected, boolean isHighlight) {
        // 文本是中心坐标  以中心坐标作为绘图基准线
        float baselineY = r;
        int cx = x + q / 2;
        // Unlike the month view, this makes no range, weekend or month test, and c is never used:
        // only k, l, j_3 and b_3 can apply.
        if (isHighlight) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
        } else if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : j_3);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : b_3);
        }
    }
}
