package com.jalroria.app.common.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeWeekView;

/**
 * Single-row range view; vertical positions are measured from the top of the view, since no y is
 * passed in.
 */
public class CustomRangeWeekView extends RangeWeekView {
    public int radius;

    public CustomRangeWeekView(Context context) {
        super(context);
    }

    @Override
    public void p() {
        int w = Math.min(q, p);
        // Two fifths of min(q, p), floored: 33 gives 6 × 2 = 12.
        radius = w / 5 * 2;
        // 样式展示 前后都有空隙
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void x(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + q / 2, p / 2, radius, h);
    }

    @Override
    public boolean y(Canvas canvas, Calendar calendar, int x, boolean isSelected, boolean isStart, boolean isEnd) {
        int cx = x + this.q / 2;
        int cy = p / 2;

        // isSelected is never read here; the start and end flags alone decide between full strip,
        // half strip plus circle, or bare circle.
        if (isStart) {
            if (isEnd) {
                canvas.drawRect(x, cy - radius, x + this.q, cy + radius, i);
            } else {
                canvas.drawRect(x, cy - radius, cx, cy + radius, i);
                // 外圆
                canvas.drawCircle(cx, cy, radius, i);
            }
        } else {
            if (isEnd) {
                canvas.drawRect(cx, cy - radius, x + this.q, cy + radius, i);
            }
            canvas.drawCircle(cx, cy, radius, i);
        }
        return false;
    }

    @Override
    public void z(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // 文本是中心坐标  以中心坐标作为绘图基准线
        float baselineY = r;
        int cx = x + this.q / 2;
        boolean isInRange = d(calendar);
        boolean isWeekend = e(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? j_3 : c);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? b_3 : c);
        }
    }

}
