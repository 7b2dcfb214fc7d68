/*
 * A control bar for stepping through score material. It has previous/next "material" text buttons
 * and previous/next page image buttons with an optional page counter. init inflates the layout,
 * adjusts it for the teacher or student role, picks the highlight colours and wires the clicks.
 * Each click is forwarded to one of four methods on a single optional listener. setPageInfo and
 * updateGroupColors show the selected or highlighted state based on the caller's position and
 * total. resetState clears all of these.
 */
package com.evlevia.app.onlineClass.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.util.ClassTimeUtils;
import app.onlineclass.res.ColorRes;
import app.onlineclass.res.DrawableRes;
import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.ViewIds;

public final class OnLineClassScoreContentSwitchView extends LinearLayout {
    /**
     * activeColor depends on the role and is read when the text colours are set. normalColor is
     * the grey used when a direction is unavailable.
     */
    public int activeColor;
    public int normalColor;
    /**
     * The listener may be null. Every click handler checks for null and does nothing if no
     * listener is set.
     */
    public OnScoreContentChangedClickListener listener;

    public OnLineClassScoreContentSwitchView(Context context) {
        super(context);
        // Mask 2 tells initDefaults to pass null attributes to init.
        initDefaults(this, context, null, 2, null);
    }

    /**
     * A page click forwards only the event to the listener. Checking whether there is a previous
     * page is left to the listener.
     */
    public static void onPrePageClick(OnLineClassScoreContentSwitchView this$0, View it) {
        OnScoreContentChangedClickListener listener = this$0.getMOnScoreContentChangedClickListener();
        if (listener != null) {
            listener.onPrePageClick();
        }

    }

    /**
     * This is the same null-checked forwarding as onPrePageClick, but for the next page.
     */
    public static void onNextPageClick(OnLineClassScoreContentSwitchView this$0, View it) {
        OnScoreContentChangedClickListener listener = this$0.getMOnScoreContentChangedClickListener();
        if (listener != null) {
            listener.onNextPageClick();
        }

    }

    // Calls init, passing null attrs when bit 2 of the mask is set
    public static void initDefaults(OnLineClassScoreContentSwitchView view, Context context, AttributeSet attr, int mask, Object unused) {
        if ((mask & 2) != 0) {
            attr = null;
        }

        view.init(context, attr);
    }

    public OnLineClassScoreContentSwitchView(Context context, AttributeSet attr) {
        super(context, attr);
        this.init(context, attr);
    }

    public OnLineClassScoreContentSwitchView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.init(context, attr);
    }

    //初始化
    public final void init(Context context, AttributeSet attr) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_score_switch_view, this, true);
        // Students get the student arrow images, and the page counter text is hidden. INVISIBLE
        // keeps the space they take in the layout, unlike GONE.
        if (!ClassTimeUtils.INSTANCE.isTeacher()) {
            ((ImageView) this.findViewById(ViewIds.iv_score_switch_page_pre)).setImageResource(DrawableRes.selector_online_class_score_pre_page_student);
            ((ImageView) this.findViewById(ViewIds.iv_score_switch_page_next)).setImageResource(DrawableRes.selector_online_class_score_next_page_student);
            ((TextView) this.findViewById(ViewIds.tv_score_switch_page_total_slash)).setVisibility(INVISIBLE);
            ((TextView) this.findViewById(ViewIds.tv_score_switch_page_current)).setVisibility(INVISIBLE);
            ((TextView) this.findViewById(ViewIds.tv_score_switch_page_total)).setVisibility(INVISIBLE);
        }

        // This is read once during init. A role change after construction does not update the
        // colour.
        this.activeColor = ClassTimeUtils.INSTANCE.isTeacher()
                ?
                this.getResources().getColor(ColorRes.onlineClassColor00A58A) :
                this.getResources().getColor(ColorRes.onlineClassColorFF5F4D);

        this.normalColor = this.getResources().getColor(ColorRes.onlineClassColorD1D4D9);
        // The listeners are set after inflation because findViewById needs the inflated children.
        this.setClickListeners();
    }

    public final void setClickListeners() {
        ((TextView) this.findViewById(ViewIds.score_switch_next_score)).setOnClickListener(v -> onNextScoreClick(this, v));
        ((TextView) this.findViewById(ViewIds.score_switch_pre_score)).setOnClickListener(v -> onPreScoreClick(this, v));
        ((ImageView) this.findViewById(ViewIds.iv_score_switch_page_pre)).setOnClickListener(v -> onPrePageClick(this, v));
        ((ImageView) this.findViewById(ViewIds.iv_score_switch_page_next)).setOnClickListener(v -> onNextPageClick(this, v));
    }

    /**
     * This is the same null-checked forwarding, for the next-material text button.
     */
    public static void onNextScoreClick(OnLineClassScoreContentSwitchView this$0, View it) {
        OnScoreContentChangedClickListener listener = this$0.getMOnScoreContentChangedClickListener();
        if (listener != null) {
            listener.onNextScoreClick();
        }

    }

    //设置翻页信息
    public final void setPageInfo(int currentPage, int totalPage) {
        // Only teachers see the page numbers. For students, only the arrow selection below is
        // updated.
        if (ClassTimeUtils.INSTANCE.isTeacher()) {
            //设置当前页显示
            if (currentPage == 0) {
                ((TextView) this.findViewById(ViewIds.tv_score_switch_page_current)).setVisibility(INVISIBLE);
            } else {
                ((TextView) this.findViewById(ViewIds.tv_score_switch_page_current)).setVisibility(VISIBLE);
            }
            //总页数显示
            if (totalPage == 0) {
                ((TextView) this.findViewById(ViewIds.tv_score_switch_page_total)).setVisibility(INVISIBLE);
            } else {
                ((TextView) this.findViewById(ViewIds.tv_score_switch_page_total)).setVisibility(VISIBLE);
            }
            ((TextView) this.findViewById(ViewIds.tv_score_switch_page_current)).setText(String.valueOf(currentPage));
            ((TextView) this.findViewById(ViewIds.tv_score_switch_page_total)).setText(String.valueOf(totalPage));
        }

        ((ImageView) this.findViewById(ViewIds.iv_score_switch_page_pre)).setSelected(currentPage > 1);
        ((ImageView) this.findViewById(ViewIds.iv_score_switch_page_next)).setSelected(currentPage < totalPage);
    }

    /**
     * This is the same null-checked forwarding, for the previous-material text button.
     */
    public static void onPreScoreClick(OnLineClassScoreContentSwitchView this$0, View it) {
        OnScoreContentChangedClickListener listener = this$0.getMOnScoreContentChangedClickListener();
        if (listener != null) {
            listener.onPreScoreClick();
        }

    }

    //根据分组位置设置上一个/下一个按钮的文字颜色
    public final void updateGroupColors(int currentGroupIndex, int totalGroupCount) {
        Log.d("TAG", "setScoreGroupPageInfo: currentGroupIndex " + currentGroupIndex + "  totalGroupCount " + totalGroupCount);
        // This uses the same 1-based rule as setPageInfo. For group 2 of 2, previous gets
        // activeColor and next gets normalColor.
        if (currentGroupIndex > 1) {
            ((TextView) this.findViewById(ViewIds.score_switch_pre_score)).setTextColor(this.activeColor);
        } else {
            ((TextView) this.findViewById(ViewIds.score_switch_pre_score)).setTextColor(this.normalColor);
        }

        if (currentGroupIndex < totalGroupCount) {
            ((TextView) this.findViewById(ViewIds.score_switch_next_score)).setTextColor(this.activeColor);
        } else {
            ((TextView) this.findViewById(ViewIds.score_switch_next_score)).setTextColor(this.normalColor);
        }

    }

    //默认名字
    public final void setDefaultLabels() {
        ((TextView) this.findViewById(ViewIds.score_switch_next_score)).setText("下一资料");
        ((TextView) this.findViewById(ViewIds.score_switch_pre_score)).setText("上一资料");
    }

    /**
     * Both text buttons go back to grey and both arrows are unselected. The page counter text and
     * its visibility are left unchanged.
     */
    public final void resetState() {
        ((TextView) this.findViewById(ViewIds.score_switch_pre_score)).setTextColor(this.normalColor);
        ((TextView) this.findViewById(ViewIds.score_switch_next_score)).setTextColor(this.normalColor);
        ((ImageView) this.findViewById(ViewIds.iv_score_switch_page_pre)).setSelected(false);
        ((ImageView) this.findViewById(ViewIds.iv_score_switch_page_next)).setSelected(false);
    }

    /**
     * Both setters below write the same field, so whichever is called last replaces the earlier
     * listener.
     */
    public final OnScoreContentChangedClickListener getMOnScoreContentChangedClickListener() {
        return this.listener;
    }

    public final void setMOnScoreContentChangedClickListener(OnScoreContentChangedClickListener listener) {
        this.listener = listener;
    }

    public final void setOnScoreContentChangedListener(OnScoreContentChangedClickListener onScoreContentChangedClickListener) {
        this.listener = onScoreContentChangedClickListener;
    }

    /**
     * The four callbacks match the two text buttons and the two page arrows.
     */
    public interface OnScoreContentChangedClickListener {
        void onPreScoreClick();

        void onNextScoreClick();

        void onPrePageClick();

        void onNextPageClick();
    }
}
