package com.jalroria.lib.scanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.jalroria.lib.scanner.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: a square frame to aim with, and the points where the decoder
 * has lately seen a possible code.
 */
public final class ViewfinderView extends View {
    public static final int MAX_POINTS = 20;

    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
    public CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        pointPaint.setColor(Color.YELLOW);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Called on the decode thread with a point in the frame as the decoder sees it.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
            if (possibleResultPoints.size() > MAX_POINTS) {
                possibleResultPoints.remove(0);
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, framePaint);
        if (cameraManager == null || cameraManager.previewSize == null) {
            return;
        }
        // The decoder sees the frame turned a quarter, so its width is the preview's height.
        float scaleX = getWidth() / (float) cameraManager.previewSize.height;
        float scaleY = getHeight() / (float) cameraManager.previewSize.width;
        float radius = 3 * getResources().getDisplayMetrics().density;
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY, radius, pointPaint);
            }
        }
    }
}
