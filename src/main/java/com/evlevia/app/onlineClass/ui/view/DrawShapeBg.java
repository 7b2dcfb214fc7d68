/*
 * A ConstraintLayout that sets up a white fill Paint with a stroke width of 10 and a Path when it
 * is constructed. On each draw pass it resets the path and restarts it at startX on the top edge.
 */
package com.evlevia.app.onlineClass.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DrawShapeBg extends ConstraintLayout {
    public Path path;
    /**
     * This is the x coordinate, in pixels, where the outline starts on each draw.
     */
    public int startX = 30;
    public Paint paint;

    public DrawShapeBg(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public DrawShapeBg(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path is used here, so initPaint must already have run. Both constructors call
        // initPaint, which guarantees this.
        super.onDraw(canvas);

        // Restart the outline at startX on the top edge
        path.reset();
        path.moveTo(startX, 0.0f);
    }

    public final void initPaint() {
        paint = new Paint();
        // The ARGB int -1 is opaque white.
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10.0f);
        this.path = new Path();
    }
}
