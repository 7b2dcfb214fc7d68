/*
 * Shows a single expand/collapse icon and reports taps to an optional ControlListener. Each
 * constructor inflates the layout and binds the click handler through initView. The icon's
 * selected state is the only record of whether the view is expanded.
 */
package com.evlevia.app.onlineClass.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.ViewIds;

public final class VideoExpendControlView extends LinearLayout {
    /**
     * May stay null; taps still flip the icon's selected state. A listener set after an odd number
     * of earlier taps therefore gets onCollapse on its first tap.
     */
    public ControlListener controlListener;

    public interface ControlListener {
        void onExpand();

        void onCollapse();
    }

    public VideoExpendControlView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Called from every constructor; inflating with attachToRoot true must come before
     * bindListeners so the icon can be found.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_video_expend_control_view, this, true);
        bindListeners();
    }

    public final void bindListeners() {
        ((ImageView) findViewById(ViewIds.iv_practice_online_class_video_expend_control)).setOnClickListener(view -> onExpendControlClick(this, view));
    }

    public final ControlListener getControlListener() {
        return this.controlListener;
    }

    public final void setControlListener(ControlListener listener) {
        this.controlListener = listener;
    }

    public VideoExpendControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoExpendControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // A selected icon reports collapse, an unselected one expand; the state flips on every tap
    public static final void onExpendControlClick(VideoExpendControlView controlView, View view) {
        // The state is read before it is flipped, so the first tap on a fresh, unselected icon
        // sends onExpand and then selects it.
        if (((ImageView) controlView.findViewById(ViewIds.iv_practice_online_class_video_expend_control)).isSelected()) {
            ControlListener listener = controlView.getControlListener();
            if (listener != null) {
                listener.onCollapse();
            }
        } else {
            ControlListener listener = controlView.getControlListener();
            if (listener != null) {
                listener.onExpand();
            }
        }
        ((ImageView) controlView.findViewById(ViewIds.iv_practice_online_class_video_expend_control)).setSelected(!((ImageView) controlView.findViewById(ViewIds.iv_practice_online_class_video_expend_control)).isSelected());
    }
}
