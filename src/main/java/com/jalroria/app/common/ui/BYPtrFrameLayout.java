package com.jalroria.app.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The app's pull-to-refresh container, inflated from layouts; the header (BYPtrHeaderView) is set by the screens.
 */
public class BYPtrFrameLayout extends PtrFrameLayout {

    public BYPtrFrameLayout(Context context) {
        super(context);
    }

    public BYPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BYPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
