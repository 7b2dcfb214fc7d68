/*
 * Stand-in for CalendarView's com.haibin.calendarview.RangeWeekView (not served): the one-row
 * (week) form of RangeMonthView. This CalendarView keeps the week view class it is given but
 * always shows the month grid, so a week view only draws when a caller places it itself.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class RangeWeekView extends BaseView {
    public RangeWeekView(Context context) {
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
            boolean isSelected = calendarView.isSelected(day);
            if (isSelected) {
                onDrawSelected(canvas, day, i * mItemWidth, false,
                        calendarView.isSelected(calendarView.offset(day, -1)), calendarView.isSelected(calendarView.offset(day, 1)));
            }
            onDrawText(canvas, day, i * mItemWidth, false, isSelected);
        }
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
