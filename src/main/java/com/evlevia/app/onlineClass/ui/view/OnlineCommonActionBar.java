/*
 * A title bar with a back button and one action text, configured from XML attributes or defaults
 * and then adjusted for the user's role. Both clicks go to a single optional Function1 listener as
 * integer codes. Back reports 0. The action reports 2 or 1 depending on the text it currently
 * shows, and it reports nothing for any other text. setTitle and setActionText return this, so
 * calls can be chained.
 */
package com.evlevia.app.onlineClass.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.media.util.ClassTimeUtils;
import app.onlineclass.res.ColorRes;
import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.StyleableRes;
import app.onlineclass.res.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OnlineCommonActionBar extends RelativeLayout {
    /**
     * This may be null. The click handlers check for null before invoking it.
     */
    public Function1<? super Integer, Unit> actionListener;
    public String title;
    /**
     * 1 means the student styling. initView sets it from the role, which replaces any value read
     * from attributes.
     */
    public int actionRoleType;
    public String actionText;

    public OnlineCommonActionBar(Context context) {
        // Both shorter constructors delegate to the three-argument one, so the defaults, the
        // attribute read and initView always run in that order.
        this(context,null);
    }

    public OnlineCommonActionBar(Context context, AttributeSet attr) {
        this(context, attr,0);
    }

    public OnlineCommonActionBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // The defaults are set before readAttributes, so they remain when no AttributeSet is
        // passed.
        this.title = "曲谱名称";
        this.actionText = "选择";
        this.readAttributes(context, attr);
        this.initView(context);
    }

    public final void readAttributes(Context context, AttributeSet attr) {
        if (attr != null) {
            // The TypedArray is recycled at the end of this block. A missing string attribute
            // falls back to the same default as the constructor.
            TypedArray taa = context.obtainStyledAttributes(attr, StyleableRes.CommonActionBarStyle);
            this.actionRoleType = taa.getInt(StyleableRes.CommonActionBarStyle_actionRoleType, 0);
            String text = taa.getString(StyleableRes.CommonActionBarStyle_actionTitle);
            if (text == null) {
                text = "曲谱名称";
            }

            this.title = text;
            text = taa.getString(StyleableRes.CommonActionBarStyle_actionStr);
            if (text == null) {
                text = "选择";
            }

            this.actionText = text;
            taa.recycle();
        }

    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.view_online_common_action_bar, this, true);
        ((TextView) this.findViewById(ViewIds.tv_title)).setText(this.title);
        ((AppCompatTextView) this.findViewById(ViewIds.tv_action)).setText(this.actionText);
        // The student role gets the red action text. Teachers keep the layout's default colour.
        this.actionRoleType = !ClassTimeUtils.INSTANCE.isTeacher() ? 1 : 0;
        if (this.actionRoleType == 1) {
            ((AppCompatTextView) this.findViewById(ViewIds.tv_action)).setTextColor(ContextCompat.getColor(context, ColorRes.onlineClassColorFF5F4D));
        }

        this.setClickListeners();
    }

    public final void setClickListeners() {
        ((AppCompatImageView) this.findViewById(ViewIds.img_back)).setOnClickListener(
                v -> onBackClick(this, v));
        ((AppCompatTextView) this.findViewById(ViewIds.tv_action)).setOnClickListener(
                v -> onActionClick(this, v));
    }

    /**
     * Back always reports 0 when a listener is set.
     */
    public static void onBackClick(OnlineCommonActionBar this$0, View it) {
        Function1<? super Integer, Unit> listener = this$0.actionListener;
        if (listener != null) {
            listener.invoke(0);
        }

    }

    // "选择" reports 2, "删除曲谱" reports 1 to the action listener
    public static void onActionClick(OnlineCommonActionBar this$0, View it) {
        // The code is chosen by an exact match on the current action text. With "选择" or any other
        // text, the click reports nothing.
        String action = this$0.actionText;
        Function1<? super Integer, Unit> listener;
        if ("选择".equals(action)) {
            listener = this$0.actionListener;
            if (listener != null) {
                listener.invoke(2);
            }

        } else if ("删除曲谱".equals(action)) {
            listener = this$0.actionListener;
            if (listener != null) {
                listener.invoke(1);
            }

        }
    }

    /**
     * Only the TextView changes. The title field keeps the value from construction.
     */
    public final OnlineCommonActionBar setTitle(String title) {
        ((TextView) this.findViewById(ViewIds.tv_title)).setText(title);
        return this;
    }

    /**
     * Changing the text also changes which code a later action click reports.
     */
    public final OnlineCommonActionBar setActionText(String action) {
        this.actionText = action;
        ((AppCompatTextView) this.findViewById(ViewIds.tv_action)).setText(this.actionText);
        return this;
    }

    /**
     * This replaces any earlier listener. Passing null stops all callbacks.
     */
    public final void setActionListener(Function1<? super Integer, Unit> actionListener) {
        this.actionListener = actionListener;
    }
}
