/*
 * Ties the scan screen's lifecycle to the camera and the decode loop. The camera opens only once
 * the activity is resumed and the preview surface exists, and whichever event comes second calls
 * initCamera. Frames pass in a loop between CameraManager and the decode thread, and messages come
 * back to a main-thread handler. onPause stops the decode thread, drops pending messages and
 * closes the camera, and onResume builds it all again.
 */
package com.jalroria.lib.scanner.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.jalroria.app.jigou.R;
import com.jalroria.lib.scanner.camera.CameraManager;
import com.jalroria.lib.scanner.view.ViewfinderView;

import java.io.IOException;

import scanner.callback.ViewfinderCallback;
import scanner.decode.DecodeLooperThread;

/**
 * The QR code scan screen: the back camera's preview under a viewfinder. Each preview frame goes
 * to the decode thread (message 1); a frame without a code asks for the next one (2), the first
 * code found (3) ends the screen with RESULT_OK and its text in the "codedContent" extra.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    public final ScanConfig config = new ScanConfig();
    public CameraManager cameraManager;
    public ViewfinderView viewfinderView;
    public SurfaceHolder surfaceHolder;
    /**
     * Set when the preview surface is created and cleared when it is destroyed. onResume opens the
     * camera only while it is true.
     */
    public boolean hasSurface;
    public DecodeLooperThread decodeThread;
    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        cameraManager = new CameraManager();
        viewfinderView = findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            initCamera();
        }
    }

    @Override
    protected void onPause() {
        if (decodeThread != null) {
            // Message 5 is sent to the decode thread, then the join waits at most 500 ms. The
            // thread reference is dropped even if the thread has not ended.
            Message.obtain(decodeThread.getHandler(), 5).sendToTarget();
            try {
                decodeThread.join(500L);
            } catch (InterruptedException e) {
                // continue
            }
            decodeThread = null;
        }
        if (handler != null) {
            // Discards any frame request or result already queued, so nothing reaches a paused
            // screen.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The camera is closed last, after the decode loop has stopped and the handler is gone.
        cameraManager.closeDriver();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceCreated can come after onResume, so it also starts the camera. The flag stops a
        // second start for the same surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public void initCamera() {
        // Returns early if the loop is already running, since both onResume and surfaceCreated
        // call this method.
        if (decodeThread != null) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            // No camera, or it is in use or not permitted.
            e.printStackTrace();
            // The screen closes without setting a result, so the caller gets RESULT_CANCELED.
            finish();
            return;
        }
        // Messages arrive on the main looper, so setResult and finish run on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this::handleDecodeMessage);
        decodeThread = new DecodeLooperThread(this, new ViewfinderCallback(viewfinderView));
        decodeThread.start();
        cameraManager.startPreview();
        // This is the first frame request. Later ones come only after message 2, so one frame at a
        // time is in flight.
        cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
    }

    public boolean handleDecodeMessage(Message message) {
        if (message.what == 3) {
            Result result = (Result) message.obj;
            setResult(RESULT_OK, new Intent().putExtra("codedContent", result.getText()));
            finish();
        } else if (message.what == 2 && decodeThread != null) {
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
        }
        // Every message, including unknown codes, is reported as handled.
        return true;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }
}
