/*
 * Overlay that shows one of three states (a loading image, a no-content panel or a network-error
 * panel) or hides itself. Every constructor ends in init, which inflates loading_view_layout into
 * this view, binds the child views into their fields, starts the image request for the loading
 * image and wires the retry button. Callers pick a state with the show and hide methods, or by
 * code through setLoadingStatus. A retry click switches back to loading before notifying the
 * OnRetryListener.
 */
package com.jalroria.app.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalroria.lib.imageloader.framework.ImageRequest;

import app.image.loader.ImageLoader;

import com.evlevia.app.onlineClass.R;

public final class BYLoadingView extends RelativeLayout {
    public View btnRetry;
    public int currentStatus;
    public ImageView ivLoading;
    public View llNetworkError;
    public View llNoContent;
    /**
     * May be null, and then a retry click only shows the loading state.
     */
    public OnRetryListener onRetryListener;

    /**
     * Called after the retry click has already switched the view to its loading state.
     */
    public interface OnRetryListener {
        void onRetry();
    }

    public BYLoadingView(Context context) {
        super(context);
        // Mask 2 forces a null AttributeSet before init runs.
        initWithDefaults$default(this, context, null, 2, null);
    }

    public static void initWithDefaults$default(BYLoadingView loadingView, Context context, AttributeSet attributeSet, int mask, Object marker) {
        // Bit 2 of mask replaces the passed attributeSet with null. Other bits and marker are
        // ignored.
        if ((mask & 2) != 0) {
            attributeSet = null;
        }
        loadingView.init(context, attributeSet);
    }

    /**
     * Loading is shown before the listener runs, so a listener that reports its result
     * synchronously can replace it. currentStatus is not updated here.
     */
    public static final void onRetryClick$lambda$3(BYLoadingView loadingView, View view) {
        loadingView.showLoading();
        OnRetryListener retryListener = loadingView.getOnRetryListener();
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    public final void init(Context context, AttributeSet attributeSet) {
        // Attaching to this view puts the layout's children under it, so the findViewById calls
        // below search the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.loading_view_layout, this, true);
        View findViewById = findViewById(R.id.iv_loading);
        setIvLoading((ImageView) findViewById);
        View findViewById2 = findViewById(R.id.ll_no_content);
        setLlNoContent(findViewById2);
        View findViewById3 = findViewById(R.id.ll_network_error);
        setLlNetworkError(findViewById3);
        View findViewById4 = findViewById(R.id.btn_retry);
        setBtnRetry(findViewById4);

        // Builds an image request with the loading drawable id passed to width and sends it into
        // ivLoading, which must already be bound.
        ImageRequest.Builder builder = ImageLoader.builder(context);
        builder.width(R.drawable.loading);
        builder.into(getIvLoading());

        getBtnRetry().setOnClickListener(view -> onRetryClick$lambda$3(this, view));
    }

    /**
     * The whole view becomes GONE, and the children are set INVISIBLE so a later show call only
     * needs to reveal one of them.
     */
    public final void hide() {
        setVisibility(8);
        getIvLoading().setVisibility(4);
        getLlNoContent().setVisibility(4);
        getLlNetworkError().setVisibility(4);
    }

    /**
     * Each show method makes the root VISIBLE and exactly one child VISIBLE, leaving the other two
     * INVISIBLE.
     */
    public final void showLoading() {
        setVisibility(0);
        getIvLoading().setVisibility(0);
        getLlNoContent().setVisibility(4);
        getLlNetworkError().setVisibility(4);
    }

    public final void showNetworkError() {
        setVisibility(0);
        getIvLoading().setVisibility(4);
        getLlNoContent().setVisibility(4);
        getLlNetworkError().setVisibility(0);
    }

    public final void showNoContent() {
        setVisibility(0);
        getIvLoading().setVisibility(4);
        getLlNoContent().setVisibility(0);
        getLlNetworkError().setVisibility(4);
    }

    public final View getBtnRetry() {
        return this.btnRetry;
    }

    public final int getCurrentStatus() {
        return this.currentStatus;
    }

    public final ImageView getIvLoading() {
        return this.ivLoading;
    }

    public final View getLlNetworkError() {
        return this.llNetworkError;
    }

    public final View getLlNoContent() {
        return this.llNoContent;
    }

    public final OnRetryListener getOnRetryListener() {
        return this.onRetryListener;
    }

    public final void setBtnRetry(View view) {
        this.btnRetry = view;
    }

    public final void setCurrentStatus(int status) {
        this.currentStatus = status;
    }

    public final void setIvLoading(ImageView imageView) {
        this.ivLoading = imageView;
    }

    public final void setLlNetworkError(View view) {
        this.llNetworkError = view;
    }

    public final void setLlNoContent(View view) {
        this.llNoContent = view;
    }

    /**
     * Stores status before dispatching: 0 shows loading, 1 network error, 2 no content and 11
     * hides. Any other value is stored but leaves the display as it was, and the direct show and
     * hide methods never update currentStatus.
     */
    public final void setLoadingStatus(int status) {
        this.currentStatus = status;
        if (status == 0) {
            showLoading();
        } else if (status == 1) {
            showNetworkError();
        } else if (status == 2) {
            showNoContent();
        } else if (status == 11) {
            hide();
        }
    }

    public final void setOnRetryListener(OnRetryListener retryListener) {
        this.onRetryListener = retryListener;
    }

    public BYLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public BYLoadingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }
}
