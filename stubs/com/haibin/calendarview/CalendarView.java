/*
 * Stand-in for CalendarView's com.haibin.calendarview.CalendarView (not served). A small working
 * month calendar: it shows one month at a time (the month view class it is given draws the days),
 * pages by month within the selectable range, and selects one day, a range (first tap the start,
 * a later day the end, an earlier day a new start) or several days (taps toggle), telling the
 * listeners as the library does. Months are 1-12.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends FrameLayout {
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_RANGE = 1;
    private static final int MODE_MULTI = 2;

    private int selectMode = MODE_DEFAULT;
    private Class<?> monthViewClass = DefaultMonthView.class;
    private Class<?> weekViewClass;
    private BaseMonthView monthView;

    private int shownYear;
    private int shownMonth;
    private Calendar minDate = new Calendar(1971, 1, 1);
    private Calendar maxDate = new Calendar(2055, 12, 31);

    private Calendar selectedDay;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private final List<Calendar> multiSelected = new ArrayList<>();

    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarRangeSelectListener rangeSelectListener;
    private OnCalendarMultiSelectListener multiSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.today();
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        buildMonthView();
    }

    private void buildMonthView() {
        try {
            monthView = (BaseMonthView) monthViewClass.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month view needs a (Context) constructor: " + monthViewClass, e);
        }
        monthView.attach(this);
        removeAllViews();
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMonthView(Class<?> cls) {
        monthViewClass = cls;
        buildMonthView();
    }

    /** Kept for the week (collapsed) form, which this calendar doesn't show. */
    public void setWeekView(Class<?> cls) {
        weekViewClass = cls;
    }

    public void setSelectRangeMode() {
        selectMode = MODE_RANGE;
        clearSelectRange();
    }

    public void setSelectMultiMode() {
        selectMode = MODE_MULTI;
        multiSelected.clear();
        monthView.invalidate();
    }

    public void clearSelectRange() {
        rangeStart = null;
        rangeEnd = null;
        monthView.invalidate();
    }

    public int getCurYear() {
        return Calendar.today().getYear();
    }

    public int getCurMonth() {
        return Calendar.today().getMonth();
    }

    public int getShownYear() {
        return shownYear;
    }

    public int getShownMonth() {
        return shownMonth;
    }

    public Calendar getSelectedCalendar() {
        return selectedDay;
    }

    public List<Calendar> getSelectCalendarRange() {
        List<Calendar> days = new ArrayList<>();
        if (rangeStart != null && rangeEnd != null) {
            for (Calendar day = rangeStart; day.compareTo(rangeEnd) <= 0; day = offset(day, 1)) {
                days.add(day);
            }
        }
        return days;
    }

    public List<Calendar> getMultiSelectCalendars() {
        return new ArrayList<>(multiSelected);
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeSelectListener = listener;
    }

    public void setOnCalendarMultiSelectListener(OnCalendarMultiSelectListener listener) {
        multiSelectListener = listener;
    }

    /** The selectable days, both ends included. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = new Calendar(minYear, minMonth, minDay);
        maxDate = new Calendar(maxYear, maxMonth, maxDay);
        monthView.invalidate();
    }

    /**
     * smoothScroll is ignored: the month changes at once, where the library pages with an
     * animation.
     */
    public void scrollToPre(boolean smoothScroll) {
        int year = shownMonth == 1 ? shownYear - 1 : shownYear;
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        if (year * 100 + month >= minDate.getYear() * 100 + minDate.getMonth()) {
            showMonth(year, month);
        }
    }

    public void scrollToNext(boolean smoothScroll) {
        int year = shownMonth == 12 ? shownYear + 1 : shownYear;
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        if (year * 100 + month <= maxDate.getYear() * 100 + maxDate.getMonth()) {
            showMonth(year, month);
        }
    }

    public void scrollToCurrent(boolean smoothScroll) {
        Calendar today = Calendar.today();
        if (selectMode == MODE_DEFAULT && isInRange(today)) {
            selectedDay = today;
        }
        showMonth(today.getYear(), today.getMonth());
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = new Calendar(year, month, day);
        if (selectMode == MODE_DEFAULT && isInRange(target)) {
            selectedDay = target;
        }
        showMonth(year, month);
    }

    private void showMonth(int year, int month) {
        boolean yearChanged = year != shownYear;
        boolean monthChanged = yearChanged || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        monthView.invalidate();
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** A tap on a day of the grid. */
    public void onDayClick(Calendar day) {
        // An out-of-range tap in the default mode is dropped silently; the library tells its
        // select listener, which this stub lacks, as it lacks any report of a plain selection.
        if (!isInRange(day)) {
            if (selectMode == MODE_RANGE && rangeSelectListener != null) {
                rangeSelectListener.onCalendarSelectOutOfRange(day);
            } else if (selectMode == MODE_MULTI && multiSelectListener != null) {
                multiSelectListener.onCalendarMultiSelectOutOfRange(day);
            }
            return;
        }
        if (selectMode == MODE_RANGE) {
            // No limit on range length: onSelectOutOfRange is never called here, while the library
            // calls it when a range is shorter or longer than its set bounds.
            boolean isEnd = rangeStart != null && rangeEnd == null && day.compareTo(rangeStart) >= 0;
            if (isEnd) {
                rangeEnd = day;
            } else {
                rangeStart = day;
                rangeEnd = null;
            }
            monthView.invalidate();
            if (rangeSelectListener != null) {
                rangeSelectListener.onCalendarRangeSelect(day, isEnd);
            }
        } else if (selectMode == MODE_MULTI) {
            if (!multiSelected.remove(day)) {
                multiSelected.add(day);
            }
            monthView.invalidate();
            if (multiSelectListener != null) {
                // No cap on the count: maxSize is always Integer.MAX_VALUE and
                // onMultiSelectOutOfSize is never called, unlike the library, which stops at a set
                // maximum.
                multiSelectListener.onCalendarMultiSelect(day, multiSelected.size(), Integer.MAX_VALUE);
            }
        } else {
            selectedDay = day;
            monthView.invalidate();
        }
        if (!day.isCurrentMonth()) {
            showMonth(day.getYear(), day.getMonth());
        }
    }

    boolean isInRange(Calendar day) {
        return day.compareTo(minDate) >= 0 && day.compareTo(maxDate) <= 0;
    }

    boolean isSelected(Calendar day) {
        if (selectMode == MODE_RANGE) {
            if (rangeStart == null) {
                return false;
            }
            Calendar end = rangeEnd == null ? rangeStart : rangeEnd;
            return day.compareTo(rangeStart) >= 0 && day.compareTo(end) <= 0;
        } else if (selectMode == MODE_MULTI) {
            return multiSelected.contains(day);
        }
        return day.equals(selectedDay);
    }

    /** The day that lies the given number of days after (or before) day. */
    Calendar offset(Calendar day, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** The Sunday that starts the week of day. */
    Calendar weekStart(Calendar day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return offset(day, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);
    }

    public interface OnCalendarMultiSelectListener {
        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);

        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onMultiSelectOutOfSize(Calendar calendar, int maxSize);
    }
}
