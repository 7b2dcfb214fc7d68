/*
 * Subclasses the youth Banner without adding behaviour. Its three constructors pass straight to
 * Banner's, so it can be built in code or inflated with attributes and a style.
 */
package com.jalroria.app.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The app's banner view, inflated from layouts (view_fragment_home_banner_layout).
 */
public class BYBannerView extends Banner {

    public BYBannerView(Context context) {
        super(context);
    }

    public BYBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BYBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
