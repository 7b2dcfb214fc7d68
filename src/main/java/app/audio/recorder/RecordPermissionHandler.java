/*
 * Permission callback that removes the supplied PermissionTipView once a result arrives, whether
 * granted or denied; of its constructor arguments, only the tip view is kept.
 */
package app.audio.recorder;

import com.jalroria.app.jigou.audiorecord.AudioRecordLayout;
import app.ui.PermissionTipView;
import app.permission.PermissionCallback;

import java.util.List;

public class RecordPermissionHandler implements PermissionCallback {
    public final PermissionTipView callback;

    public RecordPermissionHandler(
            AudioRecordLayout audioRecordLinearLayout,
            PermissionTipView callback) {
        this.callback = callback;
    }

    @Override
    public void onGranted(List<String> grantedList) {
        callback.remove();
    }

    @Override
    public void onDenied(List<String> deniedList, List<String> grantedList) {
        callback.remove();
    }
}
