package app.shared.lib.scanner;

import android.app.Activity;
import android.content.Intent;

import com.jalroria.lib.scanner.android.CaptureActivity;

/**
 * Starts a QR code scan for a result: the caller gets RESULT_OK with the decoded text in the
 * "codedContent" extra under the request code it passed to startScan. The scan screen
 * ({@link CaptureActivity}) decodes the camera's preview; it has no album and no flash light.
 */
public final class QrCodeScanner {
    public static final int REQUEST_CODE = 1011;

    private final Activity activity;

    private QrCodeScanner(Activity activity) {
        this.activity = activity;
    }

    public static QrCodeScanner with(Activity activity) {
        return new QrCodeScanner(activity);
    }

    public QrCodeScanner setShowAlbum(boolean showAlbum) {
        return this;
    }

    public QrCodeScanner setShowFlashLight(boolean showFlashLight) {
        return this;
    }

    public void startScan(int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }
}
