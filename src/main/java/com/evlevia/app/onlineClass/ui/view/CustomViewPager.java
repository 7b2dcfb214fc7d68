/*
 * A ViewPager whose swipe paging can be switched off at runtime through a public flag. Both touch
 * overrides check the flag before they delegate to ViewPager.
 */
package com.evlevia.app.onlineClass.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class CustomViewPager extends ViewPager {
    // When false, swiping between pages is disabled
    public boolean scanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The flag is checked first, so when it is false the super call is skipped and the pager
        // never starts a drag. Events then pass to the children or back up to the parent.
        return scanScroll && super.onInterceptTouchEvent(event);
    }

    @Override

    public boolean onTouchEvent(MotionEvent event) {
        return scanScroll && super.onTouchEvent(event);
    }

    /**
     * Assigning the public field directly has the same effect. The new value applies to the next
     * touch event.
     */
    public final void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }
}
