/*
 * Formats a class's start and end timestamps into a short label: the start date as today, tomorrow
 * or month-day, then the start and end clock times. It returns empty text when either timestamp is
 * missing. Dates use the device's default time zone, and the formatters are created on each call.
 */
package app.workbench.adapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.text.StringsKt;

public final class DateRangeFormatter {

    public static final DateRangeFormatter instance = new DateRangeFormatter();

    public final String formatTimeRange(Long startTime, Long endTime) {
        if (startTime == null || endTime == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        String nowDateStr = sdf.format(new Date(now));
        // Tomorrow is now plus 24 hours; dates are compared as yyyy-MM-dd strings.
        String tomorrowDateStr = sdf.format(new Date(now + 86400_000));

        String dataStartStr = sdf.format(new Date(startTime));
        if (dataStartStr.equals(nowDateStr)) {
            result.append("今天");
        } else if (dataStartStr.equals(tomorrowDateStr)) {
            result.append("明天");
        } else {
            // Other dates drop the year: substringAfter at the first "-" turns yyyy-MM-dd into
            // MM-dd.
            result.append(StringsKt.substringAfter(dataStartStr, "-", dataStartStr));
        }
        result.append(" ");

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        result.append(timeFormat.format(new Date(startTime)));
        // Only the end's clock time is shown, giving a label such as "今天 09:00-10:30" even when
        // the end falls on another day.
        result.append("-").append(timeFormat.format(new Date(endTime)));

        return result.toString();
    }
}
