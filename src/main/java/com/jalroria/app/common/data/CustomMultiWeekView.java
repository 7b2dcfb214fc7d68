package com.jalroria.app.common.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MultiWeekView;

/**
 * Week version of the month view: the same drawing, but in a single row, so no y offset is ever
 * added.
 */
public class CustomMultiWeekView extends MultiWeekView {
    public int radius;
    public CustomMultiWeekView(Context context) {
        super(context);
    }

    @Override
    public void p() {
        // Same radius rule: two fifths of min(q, p), floored. A minimum of 60 gives 24.
        int w = Math.min(q, p);
        radius = w / 5 * 2;
        // 样式展示 前后都有空隙
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void x(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // With no y argument, the circle's centre height is always p / 2 measured from the top of
        // the view.
        canvas.drawCircle(x + q / 2, p / 2, radius, h);
    }

    @Override
    public boolean y(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected, boolean isNext) {
        int cx = x + this.q / 2;
        int cy = p / 2;
        // Bands span cy ± radius so rects meet the circle. Both flags draw a full strip,
        // isSelected alone a left half plus a circle, isNext alone a right half plus a circle.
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
        return false;
    }

    @Override
    public void z(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // 文本是中心坐标  以中心坐标作为绘图基准线
        float baselineY = r;
        int cx = x + this.q / 2;
        // The current day takes l ahead of the range and weekend tests, even when it is out of
        // range or falls on a weekend.
        boolean isCurrentDay = calendar.isCurrentDay();
        boolean isInRange = d(calendar);
        boolean isWeekend = e(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, isCurrentDay ? l : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? j_3 : c);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, isCurrentDay ? l : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? b_3 : c);
        }
    }

}
