package app.common.lib.core.picker;

import com.haibin.calendarview.Calendar;

/**
 * Turns a point in time into the calendar day (local time zone) the date pickers work with.
 */
public final class CalendarUtils {
    public static final CalendarUtils INSTANCE = new CalendarUtils();

    private CalendarUtils() {
    }

    public final Calendar getFormatDate(long millis) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.setTimeInMillis(millis);
        return new Calendar(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1,
                date.get(java.util.Calendar.DAY_OF_MONTH));
    }
}
