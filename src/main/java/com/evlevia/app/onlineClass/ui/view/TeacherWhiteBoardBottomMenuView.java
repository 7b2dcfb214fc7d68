/*
 * Builds the teacher's whiteboard bottom toolbar. The constructor inflates its layout, and
 * bindListeners wires each button to a static handler that receives the view explicitly. Pen and
 * eraser are exclusive modes kept in paintColor and deleteMode. The pen and colour handlers all go
 * through updatePaintColor, which redraws the pen button and colour dots and reports the colour,
 * and both the pen and eraser handlers update the eraser button through updateEraserState. The
 * other buttons forward to the MenuListener if one is set, and most also log an analytics event
 * tagged with classSectionId.
 */
package com.evlevia.app.onlineClass.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.onlineclass.res.ColorRes;
import app.onlineclass.res.DrawableRes;
import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.ViewIds;
import app.media.util.EventTracker;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class TeacherWhiteBoardBottomMenuView extends LinearLayout {
    /**
     * Only used in analytics events; if setClassSectionId is never called, 0 is sent as-is.
     */
    public int classSectionId;
    /**
     * True while eraser mode is on. The pen handler forces it false and the eraser handler toggles
     * it, so the two modes are never on together.
     */
    public boolean deleteMode;
    public MenuListener menuListener;
    /**
     * Last chosen pen colour. updatePaintColor never writes this field, so turning the pen off
     * with IDLE keeps the old colour and reopening restores it; only the colour handlers and the
     * first-open default change it.
     */
    public PaintColor paintColor = PaintColor.IDLE;

    /**
     * Every callback is optional: each handler checks for a null listener and otherwise still
     * updates the view and logs its event.
     */
    public interface MenuListener {
        void onRevoke();

        /**
         * color is a resolved colour int from the pencil colour resources, not a resource id. When
         * enabled is false, color is the red pencil colour.
         */
        void onPaintColorChanged(int color, boolean enabled);

        void onScreenshot();

        void onMore();

        void onRaise();

        void onDelete();

        void onEraserModeChanged(boolean enabled);

        void onSelectToDelete();

        void onClear();

        void onScore(View anchor);
    }

    /**
     * updatePaintColor switches on ordinal(), so the order IDLE, RED, YELLOW, GREEN must not
     * change; IDLE means the pen is off.
     */
    public enum PaintColor {
        IDLE,
        RED,
        YELLOW,
        GREEN
    }

    public static final void noOpRunnable() {
    }

    public static final void noOpClick(View view) {
    }

    /**
     * Pen button: leaves eraser mode first, then toggles the colour panel. A visible panel is
     * hidden and the pen drawn idle; a hidden one is shown and the saved colour applied, or RED on
     * first use.
     */
    public static final void onPaintClick(TeacherWhiteBoardBottomMenuView menuView, View view) {
        menuView.deleteMode = false;
        MenuListener listener = menuView.menuListener;
        if (listener != null) {
            listener.onEraserModeChanged(menuView.deleteMode);
        }
        menuView.updateEraserState(menuView.deleteMode);
        LinearLayout paintSelect = (LinearLayout) menuView.findViewById(ViewIds.ll_paint_select);
        int visibility;
        // 0 is View.VISIBLE and 8 is View.GONE; a panel in any other state counts as hidden, so
        // this tap opens it.
        if (((LinearLayout) menuView.findViewById(ViewIds.ll_paint_select)).getVisibility() == 0) {
            menuView.updatePaintColor(PaintColor.IDLE);
            visibility = 8;
        } else {
            if (menuView.paintColor == PaintColor.IDLE) {
                menuView.paintColor = PaintColor.RED;
            }
            // Runs before setVisibility below, so the paint_select event logged inside
            // updatePaintColor still sees the panel hidden and sends paintStatus 0.
            menuView.updatePaintColor(menuView.paintColor);
            visibility = 0;
        }
        paintSelect.setVisibility(visibility);
        // Visibility is read again after the change, so paintStatus is 1 when this tap opened the
        // panel and 0 when it closed it.
        EventTracker.INSTANCE.trackEvent("online_score_detail_teacher_bottom_paint_click",
                MapsKt.mapOf(TuplesKt.to("paintStatus",
                ((LinearLayout) menuView.findViewById(ViewIds.ll_paint_select)).getVisibility() == 0 ? 1 : 0),
                TuplesKt.to("classSectionId", menuView.getClassSectionId())));
    }

    public static final void onRedClick(TeacherWhiteBoardBottomMenuView menuView, View view) {
        // Tapping the dot that is already selected does nothing, so no repeated colour callback or
        // select event is sent.
        if (!menuView.findViewById(ViewIds.red).isSelected()) {
            menuView.paintColor = PaintColor.RED;
            menuView.updatePaintColor(menuView.paintColor);
        }
    }

    public static final void onYellowClick(TeacherWhiteBoardBottomMenuView menuView, View view) {
        if (!menuView.findViewById(ViewIds.yellow).isSelected()) {
            menuView.paintColor = PaintColor.YELLOW;
            menuView.updatePaintColor(menuView.paintColor);
        }
    }

    public static final void onGreenClick(TeacherWhiteBoardBottomMenuView menuView, View view) {
        if (!menuView.findViewById(ViewIds.green).isSelected()) {
            menuView.paintColor = PaintColor.GREEN;
            menuView.updatePaintColor(menuView.paintColor);
        }
    }

    /**
     * Eraser button: closes the colour panel, then turns the pen off through
     * updatePaintColor(IDLE), which reports onPaintColorChanged with enabled false. After that it
     * flips deleteMode.
     */
    public static final void onEraserClick(TeacherWhiteBoardBottomMenuView menuView, View view) {
        ((LinearLayout) menuView.findViewById(ViewIds.ll_paint_select)).setVisibility(8);
        menuView.updatePaintColor(PaintColor.IDLE);
        // XOR with true negates the flag.
        boolean deleteEnabled = menuView.deleteMode ^ true;
        menuView.deleteMode = deleteEnabled;
        MenuListener listener = menuView.menuListener;
        if (listener != null) {
            listener.onEraserModeChanged(deleteEnabled);
        }
        // The programmatic click runs onSelectToDeleteClick, so entering eraser mode also sends
        // onSelectToDelete right after onEraserModeChanged(true). Leaving eraser mode sends
        // neither.
        if (menuView.deleteMode) {
            ((LinearLayout) menuView.findViewById(ViewIds.select_to_delete)).callOnClick();
        }
        menuView.updateEraserState(menuView.deleteMode);
    }

    public static final void onSelectToDeleteClick(TeacherWhiteBoardBottomMenuView menuView, View view) {
        MenuListener listener = menuView.menuListener;
        if (listener != null) {
            listener.onSelectToDelete();
        }
    }

    public static final void onDeleteClick(TeacherWhiteBoardBottomMenuView menuView, View view) {
        MenuListener listener = menuView.menuListener;
        if (listener != null) {
            listener.onDelete();
        }
    }

    public static final void onRevokeClick(TeacherWhiteBoardBottomMenuView menuView, View view) {
        MenuListener listener = menuView.menuListener;
        if (listener != null) {
            listener.onRevoke();
        }
        EventTracker.INSTANCE.trackEvent("online_score_detail_teacher_bottom_revoke_click", MapsKt.mapOf(TuplesKt.to("classSectionId", menuView.getClassSectionId())));
    }

    public static final void onClearClick(TeacherWhiteBoardBottomMenuView menuView, View view) {
        MenuListener listener = menuView.menuListener;
        if (listener != null) {
            listener.onClear();
        }
        EventTracker.INSTANCE.trackEvent("online_score_detail_teacher_bottom_clear_click", MapsKt.mapOf(TuplesKt.to("classSectionId", menuView.getClassSectionId())));
    }

    public static final void onRaiseClick(TeacherWhiteBoardBottomMenuView menuView, View view) {
        MenuListener listener = menuView.menuListener;
        if (listener != null) {
            listener.onRaise();
        }
        EventTracker.INSTANCE.trackEvent("online_score_detail_teacher_bottom_raise_click", MapsKt.mapOf(TuplesKt.to("classSectionId", menuView.getClassSectionId())));
    }

    public static final void onScoreClick(TeacherWhiteBoardBottomMenuView menuView, View view) {
        MenuListener listener = menuView.menuListener;
        if (listener != null) {
            // The score row itself is passed as the anchor and is looked up only when a listener
            // exists; the event is logged either way.
            LinearLayout ll_score = (LinearLayout) menuView.findViewById(ViewIds.ll_score);
            listener.onScore(ll_score);
        }
        EventTracker.INSTANCE.trackEvent("online_score_detail_teacher_bottom_score_click", MapsKt.mapOf(TuplesKt.to("classSectionId", menuView.getClassSectionId())));
    }

    public static final void onScreenshotClick(TeacherWhiteBoardBottomMenuView menuView, View view) {
        MenuListener listener = menuView.menuListener;
        if (listener != null) {
            listener.onScreenshot();
        }
        EventTracker.INSTANCE.trackEvent("online_score_detail_teacher_bottom_screenshot_click", MapsKt.mapOf(TuplesKt.to("classSectionId", menuView.getClassSectionId())));
    }

    public static final void onMoreClick(TeacherWhiteBoardBottomMenuView menuView, View view) {
        MenuListener listener = menuView.menuListener;
        if (listener != null) {
            listener.onMore();
        }
        EventTracker.INSTANCE.trackEvent("online_score_detail_teacher_bottom_more_click", MapsKt.mapOf(TuplesKt.to("classSectionId", menuView.getClassSectionId())));
    }

    public final int getClassSectionId() {
        return this.classSectionId;
    }

    /**
     * Only deselects the three colour dots; the IDLE branch of updatePaintColor resets the pen
     * icon, label and background.
     */
    public final void clearPaintSelection() {
        findViewById(ViewIds.red).setSelected(false);
        findViewById(ViewIds.yellow).setSelected(false);
        findViewById(ViewIds.green).setSelected(false);
    }

    /**
     * Must run after the layout is inflated, since each lookup depends on the inflated children.
     * The first updatePaintColor draws the idle pen because paintColor starts as IDLE, and no
     * listener is set yet, so it sends no callback.
     */
    public final void bindListeners() {
        updatePaintColor(this.paintColor);
        ((LinearLayout) findViewById(ViewIds.ll_eraser_operation)).post(TeacherWhiteBoardBottomMenuView::noOpRunnable);
        // Consumes taps on the colour panel
        ((LinearLayout) findViewById(ViewIds.ll_paint_select)).setOnClickListener(TeacherWhiteBoardBottomMenuView::noOpClick);
        ((LinearLayout) findViewById(ViewIds.ll_paint)).setOnClickListener(view -> onPaintClick(this, view));
        ((FrameLayout) findViewById(ViewIds.fl_red)).setOnClickListener(view -> onRedClick(this, view));
        ((FrameLayout) findViewById(ViewIds.fl_yellow)).setOnClickListener(view -> onYellowClick(this, view));
        ((FrameLayout) findViewById(ViewIds.fl_green)).setOnClickListener(view -> onGreenClick(this, view));
        ((LinearLayout) findViewById(ViewIds.ll_eraser)).setOnClickListener(view -> onEraserClick(this, view));
        ((LinearLayout) findViewById(ViewIds.select_to_delete)).setOnClickListener(view -> onSelectToDeleteClick(this, view));
        ((LinearLayout) findViewById(ViewIds.do_delete)).setOnClickListener(view -> onDeleteClick(this, view));
        ((LinearLayout) findViewById(ViewIds.ll_revoke)).setOnClickListener(view -> onRevokeClick(this, view));
        ((LinearLayout) findViewById(ViewIds.ll_clear)).setOnClickListener(view -> onClearClick(this, view));
        ((LinearLayout) findViewById(ViewIds.ll_raise)).setOnClickListener(view -> onRaiseClick(this, view));
        ((LinearLayout) findViewById(ViewIds.ll_score)).setOnClickListener(view -> onScoreClick(this, view));
        ((LinearLayout) findViewById(ViewIds.ll_screenshot)).setOnClickListener(view -> onScreenshotClick(this, view));
        ((LinearLayout) findViewById(ViewIds.ll_more)).setOnClickListener(view -> onMoreClick(this, view));
    }

    public final void setMenuViewListener(MenuListener listener) {
        this.menuListener = listener;
    }

    /**
     * A zero or negative count leaves the label unchanged. For example, 3 shows "(3)", and a later
     * 0 still shows "(3)".
     */
    public final void setScreenshotCount(int count) {
        if (count > 0) {
            ((TextView) findViewById(ViewIds.screen_shot_count)).setText("(" + count + ")");
        }
    }

    public final void setClassSectionId(int i) {
        this.classSectionId = i;
    }

    /**
     * true shows the selected eraser icon, its highlighted background and the eraser operation
     * row. false restores the plain icon, clears the background and hides the row with GONE.
     */
    public final void updateEraserState(boolean isDelete) {
        if (isDelete) {
            ((ImageView) findViewById(ViewIds.img_eraser)).setImageResource(DrawableRes.ic_online_ai_bottom_eraser_teacher_select);
            ((LinearLayout) findViewById(ViewIds.ll_eraser_operation)).setVisibility(0);
            ((LinearLayout) findViewById(ViewIds.ll_eraser)).setBackgroundResource(DrawableRes.shape_online_eraser_enable);
            return;
        }
        ((ImageView) findViewById(ViewIds.img_eraser)).setImageResource(DrawableRes.ic_online_ai_bottom_eraser_teacher);
        ((LinearLayout) findViewById(ViewIds.ll_eraser_operation)).setVisibility(8);
        ((LinearLayout) findViewById(ViewIds.ll_eraser)).setBackground(null);
    }

    /**
     * Redraws the pen button and colour dots for the given colour and reports it. It does not
     * store color in paintColor, so callers that want the choice to persist set that field
     * themselves.
     */
    public final void updatePaintColor(PaintColor color) {
        clearPaintSelection();
        // Default kept for the IDLE branch, which still passes a colour value with its disabled
        // callback.
        int colorInt = ContextCompat.getColor(getContext(), ColorRes.pencilRed);
        // Analytics code for the colour: 0 red, 1 yellow, 2 green. Nothing is logged for IDLE.
        int colorIndex = 0;
        switch (color.ordinal()) {
            case 0:
                ((ImageView) findViewById(ViewIds.img_paint)).setImageResource(DrawableRes.ic_online_ai_bottom_paint_disable);
                ((TextView) findViewById(ViewIds.tv_paint)).setTextColor(ContextCompat.getColor(getContext(), ColorRes.onlineClassColor2B2B2D));
                ((LinearLayout) findViewById(ViewIds.ll_paint)).setBackground(null);
                break;
            case 1:
                findViewById(ViewIds.red).setSelected(true);
                ((ImageView) findViewById(ViewIds.img_paint)).setImageResource(DrawableRes.ic_online_ai_bottom_paint_red_teacher);
                colorInt = ContextCompat.getColor(getContext(), ColorRes.pencilRed);
                ((TextView) findViewById(ViewIds.tv_paint)).setTextColor(ContextCompat.getColor(getContext(), ColorRes.pencilRed));
                ((LinearLayout) findViewById(ViewIds.ll_paint)).setBackgroundResource(DrawableRes.shape_online_ai_paint_red_bg);
                colorIndex = 0;
                break;
            case 2:
                findViewById(ViewIds.yellow).setSelected(true);
                ((ImageView) findViewById(ViewIds.img_paint)).setImageResource(DrawableRes.ic_online_ai_bottom_paint_yellow_teacher);
                colorInt = ContextCompat.getColor(getContext(), ColorRes.pencilYellow);
                ((TextView) findViewById(ViewIds.tv_paint)).setTextColor(ContextCompat.getColor(getContext(), ColorRes.pencilYellow));
                ((LinearLayout) findViewById(ViewIds.ll_paint)).setBackgroundResource(DrawableRes.shape_online_ai_paint_yellow_bg);
                colorIndex = 1;
                break;
            case 3:
                findViewById(ViewIds.green).setSelected(true);
                ((ImageView) findViewById(ViewIds.img_paint)).setImageResource(DrawableRes.ic_online_ai_bottom_paint_green_teacher);
                colorInt = ContextCompat.getColor(getContext(), ColorRes.pencilGreen);
                ((TextView) findViewById(ViewIds.tv_paint)).setTextColor(ContextCompat.getColor(getContext(), ColorRes.pencilGreen));
                ((LinearLayout) findViewById(ViewIds.ll_paint)).setBackgroundResource(DrawableRes.shape_online_ai_paint_green_bg);
                colorIndex = 2;
                break;
        }
        // A real colour reports enabled true and logs a paint_select event. Its paintStatus
        // reflects the panel at this moment, for example 1 when a dot is tapped in the open panel.
        if (color != PaintColor.IDLE) {
            MenuListener listener = this.menuListener;
            if (listener != null) {
                listener.onPaintColorChanged(colorInt, true);
            }
            EventTracker.INSTANCE.trackEvent("online_score_detail_teacher_bottom_paint_select", MapsKt.mapOf(TuplesKt.to("paintStatus", ((LinearLayout) findViewById(ViewIds.ll_paint_select)).getVisibility() == 0 ? 1 : 0), TuplesKt.to("classSectionId", getClassSectionId()), TuplesKt.to("paintColor", colorIndex)));
            return;
        }
        // IDLE reports enabled false and logs nothing.
        MenuListener listener = this.menuListener;
        if (listener != null) {
            listener.onPaintColorChanged(colorInt, false);
        }
    }

    public TeacherWhiteBoardBottomMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeacherWhiteBoardBottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true makes the layout's views children of this view, which bindListeners
        // needs in order to find them.
        LayoutInflater.from(context).inflate(LayoutRes.view_online_class_teacher_white_board_bottom_layout, this, true);
        bindListeners();
    }
}
