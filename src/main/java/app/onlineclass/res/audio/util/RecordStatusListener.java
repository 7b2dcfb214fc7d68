package app.onlineclass.res.audio.util;

import com.evlevia.app.onlineClass.record.RecordHelper;

/** Hears RecordHelper's changes of state. */
public interface RecordStatusListener {
    void onStatusChanged(RecordHelper.RecordStatus status);
}
