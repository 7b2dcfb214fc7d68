/*
 * Stand-in for CalendarView's com.haibin.calendarview.BaseWeekView (not served): one row of days,
 * the week that holds the first day of the month on show. This CalendarView keeps the week view
 * class it is given but always shows the month grid, so a week view only draws when a caller
 * places it itself.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class BaseWeekView extends BaseView {
    public BaseWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureItems(width);
        setMeasuredDimension(width, mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null || mItemWidth == 0) {
            return;
        }
        onPreviewHook();
        Calendar first = calendarView.weekStart(new Calendar(calendarView.getShownYear(), calendarView.getShownMonth(), 1));
        for (int i = 0; i < 7; i++) {
            Calendar day = calendarView.offset(first, i);
            day.setCurrentMonth(day.getMonth() == calendarView.getShownMonth());
            drawDay(canvas, day, i * mItemWidth);
        }
    }

    abstract void drawDay(Canvas canvas, Calendar calendar, int x);
}
