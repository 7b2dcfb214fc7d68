/*
 * A LinearLayout that inflates one fixed layout into itself. The inflated views become its
 * children, and every constructor does this.
 */
package com.evlevia.app.onlineClass.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.onlineclass.res.LayoutRes;

public final class ExitOnlinePracticeView extends LinearLayout {
    public ExitOnlinePracticeView(Context context) {
        super(context);
        this.inflateLayout(context);
    }

    /**
     * Because attachToRoot is true, the inflated views are added as children of this view. Calling
     * this again after construction would append a second copy of them.
     */
    public final void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_exit_onlie_practice_view, this, true);
    }

    public ExitOnlinePracticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflateLayout(context);
    }

    public ExitOnlinePracticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inflateLayout(context);
    }
}
