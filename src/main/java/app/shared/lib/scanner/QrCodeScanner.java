package app.shared.lib.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import scanner.decode.BitmapLuminanceSource;

/**
 * Starts a QR code scan for a result: the caller gets RESULT_OK with the decoded text in the
 * "codedContent" extra under the request code it passed to startScan.
 * The camera is a device: instead of a live preview, the scan screen here takes one picture with
 * the camera app and decodes it with ZXing. It has no album and no flash light.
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
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
    }

    /**
     * The scan screen: asks the camera app for a picture, decodes it and finishes.
     */
    public static final class ScanActivity extends Activity {
        private static final int REQUEST_CAPTURE = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                return;
            }
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (capture.resolveActivity(getPackageManager()) == null) {
                finish();
                return;
            }
            startActivityForResult(capture, REQUEST_CAPTURE);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Bundle extras = resultCode == RESULT_OK && data != null ? data.getExtras() : null;
            Bitmap bitmap = extras == null ? null : (Bitmap) extras.get("data");
            String text = bitmap == null ? null : decode(bitmap);
            if (text != null) {
                setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
            }
            finish();
        }

        static String decode(Bitmap bitmap) {
            try {
                return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap)))).getText();
            } catch (ReaderException e) {
                return null;
            }
        }
    }
}
