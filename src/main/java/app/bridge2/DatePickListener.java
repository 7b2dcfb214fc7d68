/*
 * Turns date-dialog events into bridge results: a picked time becomes a one-entry map under
 * "selectedDate", and a dismissal sends that key with null, both through onSuccess.
 */
package app.bridge2;

import app.oss.view.bridge.ResultCallback2;
import app.picker.DatePickDialog;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class DatePickListener implements DatePickDialog.DateSelectListener {

    public final ResultCallback2 callback;

    public DatePickListener(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onSelected(long time) {
        Map<String, Object> arguments = MapsKt.mapOf(TuplesKt.to("selectedDate", Long.valueOf(time)));
        callback.onSuccess(arguments);
    }

    @Override
    public void onDismiss() {
        // A dismissal counts as a success rather than an error, so the caller can tell a cancel
        // only by the null value.
        Map<String, Object> arguments = MapsKt.mapOf(TuplesKt.to("selectedDate", null));
        callback.onSuccess(arguments);
    }
}
