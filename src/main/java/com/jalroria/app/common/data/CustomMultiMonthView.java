package com.jalroria.app.common.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MultiMonthView;

/**
 * Draws each day as a circle; rectangles of height 2 × radius join it to neighbouring cells so
 * that selected days form one band.
 */
public class CustomMultiMonthView extends MultiMonthView {
    public int radius;

    public CustomMultiMonthView(Context context) {
        super(context);
    }

    @Override
    public void q() {
        // The radius is two fifths of the smaller of q and p, floored at each step by integer
        // division. A minimum of 47 gives 47 / 5 = 9, then 9 × 2 = 18.
        int w = Math.min(this.q, this.p);
        radius = w / 5 * 2;
        // 样式展示 前后都有空隙
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void x(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // h is set to STROKE in q(), so this circle is only an outline.
        canvas.drawCircle(x + q / 2, y + p / 2, radius, h);
    }

    @Override
    public boolean y(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected, boolean isNext) {
        int cx = x + this.q / 2;
        int cy = y + this.p / 2;
        // Each rect spans cy ± radius, matching the circle's height, so their edges meet. Both
        // flags draw a full-width strip, isSelected alone a left half plus a circle, isNext alone
        // a right half plus a circle, and neither a bare circle.
        if (isSelected) {
            if (isNext) {
                canvas.drawRect(x, cy - radius, x + this.q, cy + radius, i);
            } else {
                canvas.drawRect(x, cy - radius, cx, cy + radius, i);
                // 外圆
                canvas.drawCircle(cx, cy, radius, i);
            }
        } else {
            // 非选中状态
            if (isNext) {
                canvas.drawRect(cx, cy - radius, x + this.q, cy + radius, i);
            }
            canvas.drawCircle(cx, cy, radius, i);
        }

        // Every branch returns false.
        return false;
    }

    @Override
    public void z(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // 文本是中心坐标  以中心坐标作为绘图基准线
        float baselineY = y + r;
        int cx = x + this.q / 2;
        // Paint order: k when selected. Otherwise l for the current day, tested before range and
        // weekend. Then j_3 with a scheme, or b_3 without, for in-range weekdays of the current
        // month. c for all the rest.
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
