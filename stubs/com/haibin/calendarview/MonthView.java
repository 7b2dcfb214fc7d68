/*
 * Stand-in for CalendarView's com.haibin.calendarview.MonthView (not served): a month grid for
 * single or multiple selection, drawn through the three hooks.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseMonthView {
    public MonthView(Context context) {
        super(context);
    }

    @Override
    final void drawDay(Canvas canvas, Calendar calendar, int x, int y) {
        onLoopStart(x, y);
        // This calendar keeps no schemes (marked days), so onDrawScheme is not reached.
        boolean isSelected = calendarView.isSelected(calendar);
        if (isSelected) {
            onDrawSelected(canvas, calendar, x, y, false);
        }
        onDrawText(canvas, calendar, x, y, false, isSelected);
    }

    /** Called for each day before it is drawn. */
    protected void onLoopStart(int x, int y) {
    }

    /** Returns whether the scheme is drawn on top of the selection. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
