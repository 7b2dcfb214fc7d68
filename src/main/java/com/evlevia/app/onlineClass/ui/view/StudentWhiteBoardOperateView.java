/*
 * A smaller student whiteboard bar with only paint and revoke items, built the same way as the
 * bottom menu. paintStatus holds the paint state, and setPaintEnable redraws the paint icon, label
 * color and selection, then notifies the optional MenuViewListener. The click handlers route
 * through setPaintEnable and log tracking events tagged with classSectionId, reusing the bottom
 * menu's event names.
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

public final class StudentWhiteBoardOperateView extends LinearLayout {
    public interface MenuViewListener {
        void onPaintStatusChanged(int iconColor, boolean enable);
        void onRevokeClicked();
    }

    /**
     * IDLE can be toggled on, Enable is drawing, and Disable locks the paint item until
     * setPaintEnable is called with another state.
     */
    public enum PaintStatus {
        IDLE, Enable, Disable
    }
    public MenuViewListener menuViewListener;
    /**
     * Included in every tracking event; it is 0 until setClassSectionId is called.
     */
    public int classSectionId;

    public PaintStatus paintStatus = PaintStatus.IDLE;

    public final void setMenuViewListener(MenuViewListener listener) {
        menuViewListener = listener;
    }

    /**
     * True only for Enable; IDLE and Disable both give false.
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
     * The listener always receives the pencilBlue color, and enable is true only for Enable.
     * Calling this directly logs no event, which lets callers such as a teacher-driven Disable
     * change the look silently.
     */
    public final void setPaintEnable(PaintStatus paintStatus) {
        this.paintStatus = paintStatus;
        ((LinearLayout)findViewById(ViewIds.ll_paint)).setSelected(false);
        // The paint item was deselected just above, so only the Enable branch ends with it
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

    public StudentWhiteBoardOperateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentWhiteBoardOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view before initListeners looks up its children by id.
        LayoutInflater.from(context).inflate(LayoutRes.view_online_class_student_whiteboard_operate_layout, this, true);
        // menuViewListener is still null here, so the initial setPaintEnable only draws and does
        // not notify.
        initListeners();
    }

    public final void initListeners() {
        ((LinearLayout)findViewById(ViewIds.ll_paint)).setOnClickListener((View view) -> {
            // While Disable holds, a click shows a toast and returns, with no toggle and no event.
            if (paintStatus == PaintStatus.Disable) {
                ToastUtils.showToast(getContext(), "老师已禁用画笔，如需使用，请联系老师开启");
                return;
            }
            // Flips IDLE to Enable and back; for example, a click from IDLE notifies enable=true
            // and logs paintStatus 0, and the next click logs 1.
            paintStatus = paintStatus == PaintStatus.IDLE ? PaintStatus.Enable : PaintStatus.IDLE;
            StudentWhiteBoardOperateView.this.setPaintEnable(paintStatus);
            EventTracker.INSTANCE.trackEvent("online_score_detail_student_bottom_paint_click",
                    MapsKt.mapOf(
                            TuplesKt.to("paintStatus", paintStatus == PaintStatus.IDLE ? 1 : 0),
                            TuplesKt.to("classSectionId", classSectionId)
                    ));
        });
        ((LinearLayout)findViewById(ViewIds.ll_revoke)).setOnClickListener((View view) -> {
            // Read at click time, so a listener attached after construction still gets revoke
            // clicks.
            MenuViewListener menuViewListener = StudentWhiteBoardOperateView.this.menuViewListener;
            if (menuViewListener != null) {
                menuViewListener.onRevokeClicked();
            }
            EventTracker.INSTANCE.trackEvent("online_score_detail_student_bottom_revoke_click", MapsKt.mapOf(TuplesKt.to("classSectionId", classSectionId)));
        });
        // Draws the starting IDLE state, because only setPaintEnable sets the paint item's look.
        setPaintEnable(paintStatus);
    }
}
