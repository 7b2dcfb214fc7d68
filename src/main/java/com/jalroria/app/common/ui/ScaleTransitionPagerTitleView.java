/*
 * Pager title view that adds scaling and a bold typeface on top of the parent's color transition,
 * through its overrides of b and d.
 */
package com.jalroria.app.common.ui;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public final class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Smallest scale a title reaches; it is public, so callers can change it.
     */
    public float minScale = 0.8F;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    // 随进入比例从 minScale 放大到原始大小
    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.b(index, totalCount, enterPercent, leftToRight);
        // With minScale 0.8 and enterPercent 0.5, the scale is 0.8 + 0.2 × 0.5 = 0.9, and it
        // reaches 1.0 at enterPercent 1.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    // 随离开比例从原始大小缩小到 minScale
    @Override
    public void d(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.d(index, totalCount, leavePercent, leftToRight);
        setScaleX(1.0f - (1.0f - minScale) * leavePercent);
        setScaleY(1.0f - (1.0f - minScale) * leavePercent);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
