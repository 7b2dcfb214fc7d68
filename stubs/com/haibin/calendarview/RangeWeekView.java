/*
 * Stand-in for CalendarView's com.haibin.calendarview.RangeWeekView (not served): the one-row
 * (week) form of RangeMonthView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class RangeWeekView extends BaseWeekView {
    public RangeWeekView(Context context) {
        super(context);
    }

    /**
     * Passes hasScheme as false and never calls onDrawScheme, unlike CalendarView, which draws
     * days that have a scheme.
     */
    @Override
    final void drawDay(Canvas canvas, Calendar day, int x) {
        boolean isSelected = calendarView.isSelected(day);
        if (isSelected) {
            onDrawSelected(canvas, day, x, false,
                    calendarView.isSelected(calendarView.offset(day, -1)), calendarView.isSelected(calendarView.offset(day, 1)));
        }
        onDrawText(canvas, day, x, false, isSelected);
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
