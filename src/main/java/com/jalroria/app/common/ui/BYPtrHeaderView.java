/*
 * Pull-to-refresh header for PtrFrameLayout. It inflates a layout holding a text and an image and
 * updates them from the PtrUIHandler callbacks. Reset shows the pull prompt and the start image.
 * Refresh begin shows either the release prompt or an animated loading GIF with refreshing text,
 * and completion shows the complete text. Position changes switch between the pull and release
 * prompts as the header crosses the refresh offset. Each callback looks its views up again by id
 * through rootView.
 */
package com.jalroria.app.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.studio.app.common.R;

import com.bumptech.glide.Glide;

import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public final class BYPtrHeaderView extends FrameLayout implements PtrUIHandler {
    public View rootView;

    public BYPtrHeaderView(Context context) {
        this(context, null);
    }

    public BYPtrHeaderView(Context context, AttributeSet attr, int defAttr) {
        super(context, attr, defAttr);
        // Inflating with this as root attaches the layout to this view and returns the root, so
        // rootView ends up being the header itself.
        View rootView1 = LayoutInflater.from(context).inflate(R.layout.view_ptr_header_layout, this);
        rootView = rootView1;
    }

    public BYPtrHeaderView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * Only the text changes here; the loading GIF stays until onUIReset restores the start image.
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        ((TextView)(this.rootView.findViewById(R.id.tv_refresh))).setText(getResources().getString(R.string.txt_common_refresh_complete));
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (ptrFrameLayout != null) {
            int offsetToRefresh = ptrFrameLayout.getOffsetToRefresh();
            // A null indicator counts both positions as 0, so with a non-negative refresh offset
            // neither branch below matches.
            int currentPos = ptrIndicator == null ?  0 : ptrIndicator.getCurrentPosY();
            int lastPos = ptrIndicator == null ?  0 : ptrIndicator.getLastPosY();

            // The first branch handles moving back below the offset (current < offset <= last,
            // e.g. offset 100, last 105, current 95). The else-if handles moving up past it (last
            // <= offset < current, e.g. last 95, current 105).
            if (currentPos + 1 <= offsetToRefresh && offsetToRefresh <= lastPos) {
                // The text changes only while the finger is down and status equals 2; otherwise
                // the current prompt is kept.
                if (isUnderTouch && status == 2) {
                    if (ptrFrameLayout.isPullToRefresh()) {
                        ((TextView)(this.rootView.findViewById(R.id.tv_refresh))).setText(getResources().getString(R.string.txt_common_release_fresh));
                    } else {
                        ((TextView)(this.rootView.findViewById(R.id.tv_refresh))).setText(getResources().getString(R.string.txt_common_pull_refresh));
                    }
                }
            } else if (lastPos <= offsetToRefresh && offsetToRefresh < currentPos && isUnderTouch && status == 2 && !ptrFrameLayout.isPullToRefresh()) {
                ((TextView)(this.rootView.findViewById(R.id.tv_refresh))).setText(getResources().getString(R.string.txt_common_release_fresh));
            }
        }

    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        ((TextView)(this.rootView.findViewById(R.id.tv_refresh))).setText(getResources().getString(R.string.txt_common_pull_refresh));
        // This restores the static start image, replacing the loading image that onUIRefreshBegin sets.
        Glide.with(getContext()).load(R.drawable.common_ptr_start).into((ImageView)(this.rootView.findViewById(R.id.img_refresh)));
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {

        // A null ptrFrameLayout falls into the else branch and starts the loading GIF.
        if (ptrFrameLayout != null && ptrFrameLayout.isPullToRefresh()) {
            ((TextView)(this.rootView.findViewById(R.id.tv_refresh))).setText(getResources().getString(R.string.txt_common_release_fresh));
        } else {
            // When isPullToRefresh() is false, the loading image and the refreshing text replace the release
            // prompt.
            Glide.with(getContext()).asGif().load(R.drawable.loading).into((ImageView)(this.rootView.findViewById(R.id.img_refresh)));
            ((TextView)(this.rootView.findViewById(R.id.tv_refresh))).setText(getResources().getString(R.string.txt_common_refreshing));
        }
    }

    /**
     * Nothing is prepared here; text and image are set in onUIReset and onUIRefreshBegin.
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
    }
}
