/*
 * Stand-in for CalendarView's com.haibin.calendarview.MultiMonthView (not served): a month grid for
 * multiple selection; like RangeMonthView, onDrawSelected learns whether the neighbouring days are
 * selected too, so a view can join them into one band.
 */
package com.haibin.calendarview;

import android.content.Context;

public abstract class MultiMonthView extends RangeMonthView {
    public MultiMonthView(Context context) {
        super(context);
    }
}
