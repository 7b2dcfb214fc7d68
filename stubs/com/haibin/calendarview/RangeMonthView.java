/*
 * Stand-in for CalendarView's com.haibin.calendarview.RangeMonthView (not served): a month grid for
 * range selection. onDrawSelected learns whether the day before and the day after are selected
 * too, so a view can join the days of the range into one band.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class RangeMonthView extends BaseMonthView {
    public RangeMonthView(Context context) {
        super(context);
    }

    @Override
    final void drawDay(Canvas canvas, Calendar calendar, int x, int y) {
        // This calendar keeps no schemes (marked days), so onDrawScheme is not reached.
        boolean isSelected = calendarView.isSelected(calendar);
        if (isSelected) {
            boolean selectedPre = calendarView.isSelected(calendarView.offset(calendar, -1));
            boolean selectedNext = calendarView.isSelected(calendarView.offset(calendar, 1));
            onDrawSelected(canvas, calendar, x, y, false, selectedPre, selectedNext);
        }
        onDrawText(canvas, calendar, x, y, false, isSelected);
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    /** Returns whether the scheme is drawn on top of the selection. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
