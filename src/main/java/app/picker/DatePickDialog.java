/*
 * Wraps the platform DatePickerDialog. Callers set the starting day, optional bounds and a
 * listener, then call show(), which opens on selectedTime's day and reports one result. That
 * result is either the picked day or a dismissal without a pick.
 */
package app.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

/**
 * Picks one day. The listener gets the picked day (local midnight, in milliseconds), or onDismiss
 * when the dialog closes without a pick.
 */
public final class DatePickDialog {

    public interface DateSelectListener {
        void onSelected(long selectDate);

        void onDismiss();
    }

    private final Activity activity;
    /**
     * Defaults to now, so show() opens on today unless setSelectedTime ran first.
     */
    private long selectedTime = System.currentTimeMillis();
    private Long minDate;
    private Long maxDate;
    private DateSelectListener listener;

    public DatePickDialog(Activity activity) {
        this.activity = activity;
    }

    public void setSelectedTime(long selectedTime) {
        this.selectedTime = selectedTime;
    }

    /** A null bound leaves that side open. */
    public void setDateRange(Long minDate, Long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public void setOnSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        Calendar initial = Calendar.getInstance();
        initial.setTimeInMillis(selectedTime);
        // A one-element array, because the lambda cannot reassign a local. The date callback sets
        // it before the dialog dismisses, which lets the dismiss listener tell a pick from a
        // cancel.
        final boolean[] picked = {false};
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            picked[0] = true;
            Calendar day = Calendar.getInstance();
            // clear() drops the current time of day. Without it, the result would carry the
            // current hour, minute and second instead of local midnight.
            day.clear();
            day.set(year, month, dayOfMonth);
            if (listener != null) {
                listener.onSelected(day.getTimeInMillis());
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate);
        }
        dialog.setOnDismissListener(d -> {
            if (!picked[0] && listener != null) {
                listener.onDismiss();
            }
        });
        dialog.show();
    }
}
