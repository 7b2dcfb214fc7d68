package com.jalroria.app.common.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

/**
 * Range selection view: day circles joined by rectangles into one band running from start to end.
 */
public class CustomRangeMonthView extends RangeMonthView {
    public int radius;

    public CustomRangeMonthView(Context context) {
        super(context);
    }

    @Override
    public void q() {
        // The radius is two fifths of min(q, p), floored. For example, 55 / 5 = 11, then 22.
        int w = Math.min(q, p);
        radius = w / 5 * 2;
        // 样式展示 前后都有空隙
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void x(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + q / 2, y + p / 2, radius, h);
    }

    @Override
    public boolean y(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean isStart, boolean isEnd) {
        int cx = x + q / 2;
        int cy = y + p / 2;
        // Only isStart and isEnd choose the shape; isSelected is never read. Both flags draw a
        // full strip, isStart alone a left half plus a circle, isEnd alone a right half plus a
        // circle, neither a bare circle.
        if (isStart) {
            if (isEnd) {
                canvas.drawRect(x, cy - radius, x + q, cy + radius, i);
            } else {
                canvas.drawRect(x, cy - radius, cx, cy + radius, i);
                // 外圆
                canvas.drawCircle(cx, cy, radius, i);
            }
        } else {
            if (isEnd) {
                canvas.drawRect(cx, cy - radius, x + q, cy + radius, i);
            }
            canvas.drawCircle(cx, cy, radius, i);
        }

        return false;
    }

    @Override
    public void z(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // 文本是中心坐标  以中心坐标作为绘图基准线
        float baselineY = y + r;
        int cx = x + q / 2;
        boolean isInRange = d(calendar);
        boolean isWeekend = e(calendar);

        // k when selected. Otherwise l for today, then j_3 or b_3 for in-range weekdays of the
        // current month, and c for everything else.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? j_3 : c);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? b_3 : c);
        }
    }


}
