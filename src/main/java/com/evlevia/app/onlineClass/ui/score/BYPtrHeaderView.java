/*
 * Drives the pull-to-refresh header's label and icon from the callbacks of a PtrFrameLayout that
 * has this view registered as its UI handler. The constructors inflate view_ptr_header_layout into
 * this view and keep the result in headerView, and every callback finds tv_refresh and img_refresh
 * through it. onUIReset restores the pull text and start image, and onUIPositionChange swaps the
 * label when the drag crosses the refresh offset. onUIRefreshBegin shows either the release text
 * or an animated GIF with the refreshing text, and onUIRefreshComplete sets the completion text.
 */
package com.evlevia.app.onlineClass.ui.score;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import com.evlevia.app.onlineClass.R;

public final class BYPtrHeaderView extends FrameLayout implements PtrUIHandler {
    /**
     * Holds what inflate returns when this view is the parent, which is this view itself, so child
     * lookups search the inflated layout.
     */
    public View headerView;

    public BYPtrHeaderView(Context context) {
        this(context, null);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        ((TextView) this.headerView.findViewById(R.id.tv_refresh)).setText(getResources().getString(R.string.txt_common_refresh_complete));
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        boolean crossedUpward = false;
        if (ptrFrameLayout != null) {
            int offsetToRefresh = ptrFrameLayout.getOffsetToRefresh();
            // Without an indicator both positions are 0, so both crossing tests fail and the
            // method does nothing.
            int previousPos = indicator != null ? indicator.getLastPosY() : 0;
            int currentPos = indicator != null ? indicator.getCurrentPosY() : 0;
            // Pulled down past the refresh offset
            boolean crossedDownward = previousPos + 1 <= offsetToRefresh && offsetToRefresh <= currentPos;
            // Example: offset 100, last 95 and current 103 give 96 <= 100 <= 103, a downward
            // crossing. The method returns here whatever the touch state, so the upward test is
            // skipped.
            if (crossedDownward) {
                if (isUnderTouch && status == 2) {
                    if (ptrFrameLayout.isPullToRefresh()) {
                        ((TextView) this.headerView.findViewById(R.id.tv_refresh)).setText(getResources().getString(R.string.txt_common_release_fresh));
                        return;
                    } else {
                        ((TextView) this.headerView.findViewById(R.id.tv_refresh)).setText(getResources().getString(R.string.txt_common_pull_refresh));
                        return;
                    }
                }
                return;
            }
            // Upward crossing: last 105 and current 98 give 98 <= 100 < 105. Landing exactly on
            // the offset counts, but starting on it does not count as a downward crossing, because
            // last + 1 must not exceed the offset.
            if (currentPos <= offsetToRefresh && offsetToRefresh < previousPos) {
                crossedUpward = true;
            }
            // The label changes only while a finger is down, status is 2 and pull-to-refresh mode
            // is off.
            if (crossedUpward && isUnderTouch && status == 2 && !ptrFrameLayout.isPullToRefresh()) {
                ((TextView) this.headerView.findViewById(R.id.tv_refresh)).setText(getResources().getString(R.string.txt_common_release_fresh));
            }
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        ((TextView) this.headerView.findViewById(R.id.tv_refresh)).setText(getResources().getString(R.string.txt_common_pull_refresh));
        Glide.with(getContext()).load(R.drawable.common_online_class_ptr_start).into((ImageView) this.headerView.findViewById(R.id.img_refresh));
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // In pull-to-refresh mode only the label changes and the icon is left as it is. Otherwise
        // the GIF is loaded before the refreshing text is set.
        if (ptrFrameLayout != null && ptrFrameLayout.isPullToRefresh()) {
            ((TextView) this.headerView.findViewById(R.id.tv_refresh)).setText(getResources().getString(R.string.txt_common_release_fresh));
            return;
        }
        Glide.with(getContext()).asGif().load(R.drawable.loading).into((ImageView) this.headerView.findViewById(R.id.img_refresh));
        ((TextView) this.headerView.findViewById(R.id.tv_refresh)).setText(getResources().getString(R.string.txt_common_refreshing));
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
    }

    public BYPtrHeaderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BYPtrHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_ptr_header_layout, this);
        this.headerView = inflate;
    }
}
