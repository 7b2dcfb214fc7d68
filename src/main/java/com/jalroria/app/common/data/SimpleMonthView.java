package com.jalroria.app.common.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 简单选择
 */
public class SimpleMonthView extends MonthView {
    /**
     * 空心圆半径
     */
    public int radius;
    /**
     * Single-day month view: selected days and scheme days are each drawn as one circle, with no
     * joining band.
     */
    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    public void q() {
        int w = Math.min(q, p);
        // Two fifths of min(q, p), floored: 48 / 5 = 9, then 18.
        radius = w / 5 * 2;
        // 样式展示 前后都有空隙
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void p(int w, int h) {

    }

    @Override
    public void u(Canvas canvas, Calendar calendar, int x, int y) {
        // h is STROKE after q(), so scheme days get an outlined circle.
        canvas.drawCircle(x + q / 2, y + p / 2, radius, h);
    }

    @Override
    public boolean v(Canvas canvas, Calendar calendar, int x, int y, boolean selected) {
        // Always returns false; the selected argument is never read.
        canvas.drawCircle(x + q / 2, y + p / 2, radius, i);
        return false;
    }

    @Override
    public void w(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean isHighlight) {
        // 文本是中心坐标  以中心坐标作为绘图基准线
        float baselineY = y + r;
        int cx = x + q / 2;
        boolean isInRange = d(calendar);
        boolean isWeekend = e(calendar);
        // isHighlight is tested before isSelected, so a highlighted day always uses k. In the
        // isSelected branch, isInRange and isWeekend are ignored and every current-month day gets
        // j_3.
        if (isHighlight) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
        } else if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? j_3 : c);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? b_3 : c);
        }
    }
}
