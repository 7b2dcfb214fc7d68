/*
 * Decides once per touch gesture whether the parent may intercept it, before the RecyclerView
 * handles the event. dispatchTouchEvent keeps the last recorded position in lastX and lastY and
 * the per-gesture decision in orientationConfirmed. ACTION_DOWN clears the decision, the first
 * move beyond a slop radius sets it, and ACTION_UP or ACTION_CANCEL hands interception back to the
 * parent. Every event is still passed to the superclass.
 */
package com.evlevia.app.onlineClass.ui.score;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public final class SeriesBookGroupRecyclerView extends RecyclerView {
    public int lastX;
    public int lastY;
    public boolean orientationConfirmed;

    public final int getLastX() {
        return this.lastX;
    }

    public final int getLastY() {
        return this.lastY;
    }

    public final void setHorizontalScrolling(boolean horizontalScrolling) {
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

    public SeriesBookGroupRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The action is not masked: 0 is down, 1 up, 2 move and 3 cancel. Pointer actions carry
        // extra bits and match none of these, so they only update the stored position.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    int abs = Math.abs(x - this.lastX);
                    int abs2 = Math.abs(y - this.lastY);
                    // Moves inside a circle of radius slop/sqrt(2) return early without updating
                    // lastX and lastY, so small steps add up from the last recorded point. With
                    // slop 8, a move of (4,3) gives 25 <= 32 and is ignored.
                    if ((abs * abs) + (abs2 * abs2) <= (scaledTouchSlop * scaledTouchSlop) / 2) {
                        return super.dispatchTouchEvent(motionEvent);
                    }
                    // Decide once per gesture whether the parent may intercept: mostly horizontal drags stay here
                    if (!this.orientationConfirmed) {
                        // Example: dx 5 and dy 10 give 5 > 4.0, so the list keeps the gesture.
                        // Only moves where dx is at most 0.4 times dy let the parent intercept.
                        if (abs > abs2 * 0.4d) {
                            this.orientationConfirmed = true;
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            this.orientationConfirmed = true;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } else if (action == 3) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            this.orientationConfirmed = false;
        }
        this.lastX = x;
        this.lastY = y;
        return super.dispatchTouchEvent(motionEvent);
    }

    public SeriesBookGroupRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SeriesBookGroupRecyclerView(Context context) {
        super(context);
    }
}
