/*
 * Stand-in for CalendarView's com.haibin.calendarview.MultiWeekView (not served): the one-row
 * (week) form of MultiMonthView, drawn like RangeWeekView.
 */
package com.haibin.calendarview;

import android.content.Context;

public abstract class MultiWeekView extends RangeWeekView {
    public MultiWeekView(Context context) {
        super(context);
    }
}
