/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): the view a room is shown in (a web view in the SDK). Nothing is drawn in it.
 */
package com.herewhite.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WhiteboardView extends FrameLayout {
    private boolean destroyed;

    public WhiteboardView(Context context) {
        super(context);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
