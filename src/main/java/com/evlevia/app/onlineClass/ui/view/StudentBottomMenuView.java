/*
 * A student's bottom menu bar. It inflates its layout and wires click handlers on the help,
 * detect, microphone, paint, revoke and score items. Each click is passed to an optional
 * MenuViewListener and logged as a tracking event tagged with classSectionId. The paint state
 * lives in paintStatus, and setPaintEnable is the one place that redraws the paint item and
 * notifies the listener; the paint click handler toggles the state through it. The listener and
 * the section id can be set any time after construction, and events logged before
 * setClassSectionId carry 0.
 */
package com.evlevia.app.onlineClass.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.util.ToastUtils;
import app.onlineclass.res.ColorRes;
import app.onlineclass.res.DrawableRes;
import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.ViewIds;
import app.media.util.EventTracker;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class StudentBottomMenuView extends LinearLayout {
    /**
     * Every call site reads this listener at click time and checks it for null, so leaving it
     * unset only drops the callbacks while the tracking events still fire.
     */
    public interface MenuViewListener {
        void onPaintStatusChanged(int iconColor, boolean enable);
        void onRevokeClicked();
        void onHelpClicked();
        void onMicrophoneToggled(boolean on);
        void onDetectClicked();
        void onScoreClicked();
    }

    /**
     * IDLE is off but can be switched on, Enable means drawing is on, and Disable is locked: while
     * Disable holds, the paint click only shows a toast until setPaintEnable is called with
     * another state.
     */
    public enum PaintStatus {
        IDLE, Enable, Disable;
    }
    public MenuViewListener menuViewListener;
    /**
     * Sent with every tracking event; it stays 0 until setClassSectionId is called.
     */
    public int classSectionId;

    public PaintStatus paintStatus = PaintStatus.IDLE;

    public final void setMenuViewListener(MenuViewListener listener) {
        menuViewListener = listener;
    }

    /**
     * Only Enable counts as enabled; IDLE and Disable both return false.
     */
    public final boolean getPaintEnable() {
        switch (paintStatus) {
            case Enable:
                return true;
            case Disable:
            case IDLE:
            default:
                return false;
        }
    }

    /**
     * Stores the state, redraws the paint icon, label color and selection, then notifies the
     * listener. The color passed is pencilBlue in every state, so only the enable flag tells
     * Enable apart from IDLE and Disable. No tracking event is logged here.
     */
    public final void setPaintEnable(PaintStatus paintStatus) {
        this.paintStatus = paintStatus;
        ((LinearLayout)findViewById(ViewIds.ll_paint)).setSelected(false);
        // Selection was cleared just above so that only the Enable branch leaves the paint item
        // selected.
        boolean enable = false;
        switch (paintStatus) {
            case IDLE:
                ((ImageView)findViewById(ViewIds.img_paint)).setBackgroundResource(DrawableRes.ic_online_ai_bottom_paint_disable);
                ((TextView)findViewById(ViewIds.tv_paint)).setTextColor(ContextCompat.getColor(getContext(), ColorRes.onlineClassColor2B2B2D));
                break;
            case Disable:
                ((ImageView)findViewById(ViewIds.img_paint)).setBackgroundResource(DrawableRes.ic_online_ai_bottom_paint_invalid);
                ((TextView)findViewById(ViewIds.tv_paint)).setTextColor(ContextCompat.getColor(getContext(), ColorRes.onlineClassColor2B2B2D));
                break;
            case Enable:
                ((ImageView)findViewById(ViewIds.img_paint)).setBackgroundResource(DrawableRes.ic_online_ai_bottom_paint_blue_student);
                ((TextView)findViewById(ViewIds.tv_paint)).setTextColor(ContextCompat.getColor(getContext(), ColorRes.pencilBlue));
                ((LinearLayout)findViewById(ViewIds.ll_paint)).setSelected(true);
                enable = true;
                break;
        }
        MenuViewListener listener = menuViewListener;
        if (listener != null) {
            listener.onPaintStatusChanged(ContextCompat.getColor(getContext(), ColorRes.pencilBlue), enable);
        }
    }

    public final void setClassSectionId(int classSectionId) {
        this.classSectionId = classSectionId;
    }

    public final int getClassSectionId() {
        return this.classSectionId;
    }

    public StudentBottomMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentBottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching with true makes this view the parent, so the findViewById calls in
        // initListeners find the inflated children.
        LayoutInflater.from(context).inflate(LayoutRes.view_online_ai_student_bottom_layout, this, true);
        // This runs during construction, while menuViewListener is still null, so the closing
        // setPaintEnable call only draws the IDLE look and notifies no one.
        initListeners();
    }

    public final void initListeners() {
        ((ImageView)findViewById(ViewIds.img_microphone)).setSelected(true);
        ((LinearLayout)findViewById(ViewIds.ll_helper)).setOnClickListener((View view) -> {
            // Reading the field at click time lets a listener set after construction still receive
            // clicks.
            MenuViewListener menuViewListener = StudentBottomMenuView.this.menuViewListener;
            if (menuViewListener != null) {
                menuViewListener.onHelpClicked();
            }
            EventTracker.INSTANCE.trackEvent("online_score_detail_student_bottom_help_click", MapsKt.mapOf(TuplesKt.to("classSectionId", classSectionId)));
        });
        ((LinearLayout)findViewById(ViewIds.ll_detect)).setOnClickListener((View view) -> {
            MenuViewListener menuViewListener = StudentBottomMenuView.this.menuViewListener;
            if (menuViewListener != null) {
                menuViewListener.onDetectClicked();
            }
            EventTracker.INSTANCE.trackEvent("online_score_detail_student_bottom_detect_click", MapsKt.mapOf(TuplesKt.to("classSectionId", classSectionId)));
        });
        ((LinearLayout)findViewById(ViewIds.ll_microphone)).setOnClickListener((View view) -> {
            ((ImageView)StudentBottomMenuView.this.findViewById(ViewIds.img_microphone)).setSelected(!((ImageView)findViewById(ViewIds.img_microphone)).isSelected());
            // The icon's selected flag is the microphone state. It starts true in initListeners
            // and is flipped before the listener is told, so the first click reports false and the
            // second reports true.
            MenuViewListener menuViewListener = StudentBottomMenuView.this.menuViewListener;
            if (menuViewListener != null) {
                menuViewListener.onMicrophoneToggled(((ImageView)findViewById(ViewIds.img_microphone)).isSelected());
            }
        });
        ((LinearLayout)findViewById(ViewIds.ll_paint)).setOnClickListener((View view) -> {
            // Disable blocks toggling: the user gets a toast and no state change or event follows.
            if (paintStatus == PaintStatus.Disable) {
                ToastUtils.showToast(getContext(), "老师已禁用画笔，如需使用，请联系老师开启");
                return;
            }
            // Toggles between IDLE and Enable. For example, from IDLE a click moves to Enable, the
            // listener gets enable=true and the event logs paintStatus 0; the next click returns
            // to IDLE and logs 1.
            paintStatus = paintStatus == PaintStatus.IDLE ? PaintStatus.Enable : PaintStatus.IDLE;
            StudentBottomMenuView.this.setPaintEnable(paintStatus);
            EventTracker.INSTANCE.trackEvent("online_score_detail_student_bottom_paint_click",
                    MapsKt.mapOf(
                            TuplesKt.to("paintStatus", paintStatus == PaintStatus.IDLE ? 1 : 0),
                            TuplesKt.to("classSectionId", classSectionId)
                    ));
        });
        ((LinearLayout)findViewById(ViewIds.ll_revoke)).setOnClickListener((View view) -> {
            MenuViewListener menuViewListener = StudentBottomMenuView.this.menuViewListener;
            if (menuViewListener != null) {
                menuViewListener.onRevokeClicked();
            }
            EventTracker.INSTANCE.trackEvent("online_score_detail_student_bottom_revoke_click", MapsKt.mapOf(TuplesKt.to("classSectionId", classSectionId)));
        });
        ((LinearLayout)findViewById(ViewIds.ll_score)).setOnClickListener((View view) -> {
            MenuViewListener menuViewListener = StudentBottomMenuView.this.menuViewListener;
            if (menuViewListener != null) {
                menuViewListener.onScoreClicked();
            }
            EventTracker.INSTANCE.trackEvent("online_score_detail_student_bottom_score_click", MapsKt.mapOf(TuplesKt.to("classSectionId", classSectionId)));
        });
        // Applies the initial IDLE look, because the paint item's appearance is set nowhere but
        // setPaintEnable.
        setPaintEnable(paintStatus);
    }
}
