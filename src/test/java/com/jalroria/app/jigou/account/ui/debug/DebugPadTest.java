/*
 * Drives the debug pad opened through UriDelegateActivity by its route. One test checks the texts
 * the pad shows, then types a route into the route dialog and expects the partner screen with its
 * query parameter as an extra. The other scans: the pad starts the capture screen for a result, a
 * synthetic NV21 camera frame holding a QR code of a route is fed to its preview, and the returned
 * result must reopen the route dialog filled with that route. openPad and nv21Frame serve the
 * tests.
 */
package com.jalroria.app.jigou.account.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.ui.partner.PartnerActivity;
import com.jalroria.lib.push.UriDelegateActivity;
import com.jalroria.lib.scanner.android.CaptureActivity;
import com.jalroria.lib.storage.kv.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;

import app.res.ids.ResourceIds;
import app.route.dialog.RouteParamDialog;

/** The debug pad, opened by its route; its route tester opens a typed route through the router, its scan a scanned one. */
@RunWith(RobolectricTestRunner.class)
public class DebugPadTest {

    @Test
    public void debugPadRouteOpensThePadWhoseRouteTesterOpensATypedRoute() {
        // Stored before the pad opens, since the pad's push code text must show this value.
        StorageManager.Companion.getInstance().put("regId", "reg-42");
        DebugPadActivity pad = openPad();
        assertEquals("pushCode: reg-42", ((TextView) pad.findViewById(ResourceIds.tv_push_code)).getText().toString());
        assertEquals("0", ((TextView) pad.findViewById(ResourceIds.tv_jenkins_build_number)).getText().toString());
        assertEquals("main", ((TextView) pad.findViewById(ResourceIds.tv_jenkins_build_git_branch)).getText().toString());

        pad.findViewById(ResourceIds.cl_router_test).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RouteParamDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(app.route.ResourceIds.et_url_input)).setText("jalroria-jigou://partner/main?from=debugpad");
        dialog.findViewById(app.route.ResourceIds.tv_jump).performClick();

        // The intent is read from the pad, which the router's jump must start from.
        Intent next = shadowOf(pad).getNextStartedActivity();
        assertEquals(PartnerActivity.class.getName(), next.getComponent().getClassName());
        // The query parameter must arrive as a string extra of the started screen.
        assertEquals("debugpad", next.getStringExtra("from"));
        assertTrue(!dialog.isShowing());
    }

    /** The pad's scan: the scan screen decodes a QR code in a frame of the host's camera, and the pad offers its route. */
    @Test
    public void scanDecodesAQrCodeFromTheCameraAndOffersItsRoute() throws Exception {
        // Both permissions are granted up front so the capture screen opens the camera without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        DebugPadActivity pad = openPad();
        pad.findViewById(ResourceIds.cl_scanner_router_test).performClick();
        // The scan is started for a result, so the pad can later receive it through receiveResult.
        ShadowActivity.IntentForResult scan = shadowOf(pad).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup();
        CaptureActivity capture = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // Calls every surface callback by hand, as Robolectric creates no surface; the list is
        // copied in case a callback changes it while it is walked.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera camera = capture.getCameraManager().camera;
        assertTrue(shadowOf(camera).isPreviewing());

        String route = "jalroria-jigou://partner/main?from=scan";
        // The frame is built for the preview size the camera reports, so its length matches what
        // the decoder expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(nv21Frame(route, size.width, size.height));
        // Decoding may finish off the main thread, so the loop sleeps and runs the looper up to
        // 100 times until the screen finishes.
        for (int i = 0; i < 100 && !capture.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        controller.pause().stop().destroy();
        // Taking the screen through pause, stop and destroy must release the camera.
        assertTrue(shadowOf(camera).isReleased());

        // The capture screen's result is handed to the pad as if the system returned it.
        shadowOf(pad).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RouteParamDialog && dialog.isShowing());
        assertEquals(route, ((EditText) dialog.findViewById(app.route.ResourceIds.et_url_input)).getText().toString());
    }

    /**
     * The route goes through UriDelegateActivity as a deep link would; the pad is then built from
     * the intent it started.
     */
    private static DebugPadActivity openPad() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalroria-jigou://debug/pad"));
        UriDelegateActivity delegate = Robolectric.buildActivity(UriDelegateActivity.class, link).setup().get();
        Intent intent = shadowOf(delegate).getNextStartedActivity();
        assertEquals(DebugPadActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DebugPadActivity.class, intent).setup().get();
    }

    /** An NV21 preview frame, landscape, with the QR code of the text in its middle on white. */
    private static byte[] nv21Frame(String text, int width, int height) throws Exception {
        // The QR code's side is three quarters of the frame height, e.g. 360 for a 480-high frame.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height * 3 / 4, height * 3 / 4);
        // NV21 is a full-size luma plane followed by an interleaved chroma plane at half that
        // size, so 640 by 480 needs 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Filling with 128 leaves the chroma plane neutral, which makes the image grey-scale; the
        // luma bytes are overwritten below.
        Arrays.fill(frame, (byte) 128);
        // Centres the code: a 360-wide code in a 640-wide frame starts at (640 - 360) / 2 = 140.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A pixel is dark only inside the code's square and where the code has a set
                // module.
                boolean dark = x >= left && y >= top && x < left + code.getWidth() && y < top + code.getHeight() && code.get(x - left, y - top);
                // Only the luma plane is written: 0 for dark, 255 for the white around and between
                // the modules.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
