/*
 * A RecyclerView that decides once per gesture whether the touch is a horizontal drag, and if so
 * asks its parent to stop intercepting so an enclosing scroller does not take the swipe.
 * dispatchTouchEvent keeps the last recorded position in lastX and lastY, waits until the finger
 * has moved far enough relative to the touch slop, then fixes the direction with
 * orientationConfirmed until the next down. horizontalScrolling exposes the result; up and cancel
 * clear it and let the parent intercept again.
 */
package com.jalroria.app.jigou.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalRecyclerView extends RecyclerView {
    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    /**
     * Returns whether the RecyclerView thinks the user is actively
     * horizontally scrolling.
     */
    public final boolean isHorizontalScrolling() {
        return horizontalScrolling;
    }

    /**
     * Starts each gesture as true on down and stays so until the first qualifying move decides the
     * direction.
     */
    public boolean horizontalScrolling = false;
    public int lastX;
    public int lastY;
    public boolean orientationConfirmed = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        final int eventX = (int) e.getX();
        final int eventY = (int) e.getY();
        final int other = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the direction lock; lastX and lastY are set from this down
                // event after the switch, so the first move is measured from here.
                orientationConfirmed = false;
                horizontalScrolling = true;
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                horizontalScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final int dx = Math.abs(eventX - lastX);
                final int dy = Math.abs(eventY - lastY);
                // Compares the squared distance with half the squared slop, i.e. distance above
                // slop divided by root two; with slop 16 the bound is 128, so dx 8, dy 8 fails and
                // dx 12, dy 0 passes.
                boolean isMovedEnough = dx * dx + dy * dy > other * other / 2;
                // Returning here skips the lastX and lastY update, so small steps add up against
                // the last recorded point until they pass the bound.
                if (!isMovedEnough) {
                    return super.dispatchTouchEvent(e);
                }
                if (!orientationConfirmed) {
                    // Horizontal wins unless the move is steeper than about 68 degrees: dx 5, dy
                    // 10 counts as horizontal (5 > 4), while dx 3, dy 10 counts as vertical.
                    if (dx > dy * 0.4) {
                        horizontalScrolling = true;
                        orientationConfirmed = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        horizontalScrolling = false;
                        orientationConfirmed = true;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            // Treated like up: the parent may intercept again and the gesture is no longer
            // reported as horizontal.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                horizontalScrolling = false;

        }
        lastX = eventX;
        lastY = eventY;
        return super.dispatchTouchEvent(e);
    }

    public final int getLastX() {
        return lastX;
    }

    public final int getLastY() {
        return lastY;
    }

    public final void setHorizontalScrolling(boolean horizontalScrolling) {
        this.horizontalScrolling = horizontalScrolling;
    }

    public final void setLastX(int lastX) {
        this.lastX = lastX;
    }

    public final void setLastY(int lastY) {
        this.lastY = lastY;
    }

    public final void setOrientationConfirmed(boolean orientationConfirmed) {
        this.orientationConfirmed = orientationConfirmed;
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
