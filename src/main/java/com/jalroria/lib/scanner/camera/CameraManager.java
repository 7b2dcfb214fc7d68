package com.jalroria.lib.scanner.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The back camera of the scan screen: shows its preview on the screen's surface, in portrait, and
 * hands single preview frames (NV21, landscape) to a handler.
 */
public final class CameraManager {
    public Camera camera;
    public Camera.Size previewSize;
    public boolean previewing;

    /**
     * Opens the back camera onto the surface. Throws when there is none, or when it is in use or
     * not permitted.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            previewSize = camera.getParameters().getPreviewSize();
        }
        camera.setPreviewDisplay(holder);
        // The decoder turns each frame a quarter clockwise, so the preview is shown the same way.
        camera.setDisplayOrientation(90);
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * Sends the next preview frame to the handler as message what, with the frame's width in arg1,
     * its height in arg2 and its bytes in obj.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback((data, camera) ->
                    handler.obtainMessage(what, previewSize.width, previewSize.height, data).sendToTarget());
        }
    }

    /**
     * The luminance of a whole frame: its first width * height bytes (NV21's Y plane).
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
