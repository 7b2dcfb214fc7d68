/*
 * Stand-in for CalendarView's com.haibin.calendarview.BaseMonthView (not served): a six-week grid
 * of the month on show; a tap on a day goes to the CalendarView's selection.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMonthView extends BaseView {
    public BaseMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureItems(width);
        setMeasuredDimension(width, mItemHeight * 6);
    }

    /** The 42 days shown for the month: the tail of the month before, the month, the next one. */
    List<Calendar> days() {
        int year = calendarView.getShownYear();
        int month = calendarView.getShownMonth();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Weeks always start on Sunday here; the library can also start them on Monday or
        // Saturday. A 1st on a Wednesday gives lead 3.
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        Calendar today = Calendar.today();
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            day.setCurrentDay(day.equals(today));
            days.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null || mItemWidth == 0) {
            return;
        }
        onPreviewHook();
        List<Calendar> days = days();
        for (int i = 0; i < days.size(); i++) {
            drawDay(canvas, days.get(i), (i % 7) * mItemWidth, (i / 7) * mItemHeight);
        }
    }

    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (calendarView == null || mItemWidth == 0 || mItemHeight == 0) {
            return false;
        }
        // Any lift selects, even after a drag; the library also reports long presses, which this
        // stub doesn't.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = Math.min(6, (int) (event.getX() / mItemWidth));
            int row = Math.min(5, (int) (event.getY() / mItemHeight));
            calendarView.onDayClick(days().get(row * 7 + column));
        }
        return true;
    }
}
