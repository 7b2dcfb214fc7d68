/*
 * Stand-in for CalendarView's com.haibin.calendarview.WeekView (not served): the one-row (week)
 * form of MonthView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseWeekView {
    public WeekView(Context context) {
        super(context);
    }

    @Override
    final void drawDay(Canvas canvas, Calendar day, int x) {
        boolean isSelected = calendarView.isSelected(day);
        if (isSelected) {
            onDrawSelected(canvas, day, x, false);
        }
        onDrawText(canvas, day, x, false, isSelected);
    }

    /** Returns whether the scheme is drawn on top of the selection. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
