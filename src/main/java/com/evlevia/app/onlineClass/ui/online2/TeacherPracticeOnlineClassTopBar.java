/*
 * Teacher's top bar with four controls: student painting, student score operation, own microphone
 * and exit. The three toggles share one pattern: on click, the icon's current selected state picks
 * the disable or enable callback on ControlListener, and the icon is flipped afterwards, so a
 * selected icon stands for enabled. Exit only forwards exitClass. The two setters let the caller
 * sync the paint and score icons to outside state without firing any callback.
 */
package com.evlevia.app.onlineClass.ui.online2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlevia.app.onlineClass.ui.view.ExitOnlinePracticeView;

import app.onlineclass.res.ViewIds;
import app.onlineclass.res.LayoutRes;

public final class TeacherPracticeOnlineClassTopBar extends LinearLayout {

    public ControlListener controlListener;

    public TeacherPracticeOnlineClassTopBar(Context context) {
        super(context);
        inflateLayout(context, null);
    }

    public TeacherPracticeOnlineClassTopBar(Context context, AttributeSet attr) {
        super(context, attr);
        inflateLayout(context, attr);
    }

    public TeacherPracticeOnlineClassTopBar(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        inflateLayout(context, attr);
    }

    public final void inflateLayout(Context context, AttributeSet attr) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_online_class_teacher_practive_online_class_top_bar, this, true);
        // Binding must follow inflation because the handlers' target views come from the inflated
        // layout.
        bindClickListeners();
    }

    public final void bindClickListeners() {
        ((LinearLayout) findViewById(ViewIds.ll_practice_online_class_student_paint)).setOnClickListener(view -> {
            // The callback is chosen from the state before the click, and the icon is flipped even
            // when no listener is set, e.g. a selected icon with no listener becomes unselected
            // and nothing is reported.
            if (((ImageView) findViewById(ViewIds.iv_practice_online_class_student_paint)).isSelected()) {
                ControlListener listener = getControlListener();
                if (listener != null) {
                    listener.disablePaint();
                }
            } else {
                ControlListener listener = getControlListener();
                if (listener != null) {
                    listener.enablePaint();
                }
            }
            ((ImageView) findViewById(ViewIds.iv_practice_online_class_student_paint)).setSelected(!((ImageView) findViewById(ViewIds.iv_practice_online_class_student_paint)).isSelected());
        });

        ((LinearLayout) findViewById(ViewIds.ll_practice_online_class_enable_student_operate_score)).setOnClickListener(view -> {
            if (((ImageView) findViewById(ViewIds.iv_practice_online_class_enable_student_operate_score)).isSelected()) {
                ControlListener listener = getControlListener();
                if (listener != null) {
                    listener.disableScoreOperate();
                }
            } else {
                ControlListener listener = getControlListener();
                if (listener != null) {
                    listener.enableScoreOperate();
                }
            }
            ((ImageView) findViewById(ViewIds.iv_practice_online_class_enable_student_operate_score)).setSelected(!((ImageView) findViewById(ViewIds.iv_practice_online_class_enable_student_operate_score)).isSelected());
        });

        ((LinearLayout) findViewById(ViewIds.ll_practice_online_class_self_micro_phone_control)).setOnClickListener(view -> {
            // The microphone icon changes only through these clicks, as no method of this class
            // sets it directly.
            if (((ImageView) findViewById(ViewIds.iv_practice_online_class_self_micro_phone_control)).isSelected()) {
                ControlListener listener = getControlListener();
                if (listener != null) {
                    listener.disableMicroPhone();
                }
            } else {
                ControlListener listener = getControlListener();
                if (listener != null) {
                    listener.enableMicroPhone();
                }
            }
            ((ImageView) findViewById(ViewIds.iv_practice_online_class_self_micro_phone_control)).setSelected(!((ImageView) findViewById(ViewIds.iv_practice_online_class_self_micro_phone_control)).isSelected());
        });

        ((ExitOnlinePracticeView) findViewById(ViewIds.view_practice_online_class_exit)).setOnClickListener(view -> {
            // Exit carries no state, so each click calls exitClass again whenever a listener is
            // set.
            ControlListener listener = getControlListener();
            if (listener != null) {
                listener.exitClass();
            }
        });
    }

    /**
     * A selected icon means painting is enabled, matching the click handler, so passing isDisable
     * true unselects the icon and the next click calls enablePaint.
     */
    public final void setStudentPaintEnableState(boolean isDisable) {
        ((ImageView) findViewById(ViewIds.iv_practice_online_class_student_paint)).setSelected(!isDisable);
    }

    /**
     * Sets the score icon to the negation of the argument: passing false leaves it selected, so
     * the next click calls disableScoreOperate, and passing true leaves it unselected, so the next
     * click calls enableScoreOperate.
     */
    public final void setStudentStudentOperateScoreState(boolean enableOperateScore) {
        ((ImageView) findViewById(ViewIds.iv_practice_online_class_enable_student_operate_score)).setSelected(!enableOperateScore);
    }

    public final ControlListener getControlListener() {
        return controlListener;
    }

    public final void setControlListener(ControlListener listener) {
        controlListener = listener;
    }

    /**
     * Receives the bar's requests; the bar keeps no state for them beyond the icons' selected
     * flags.
     */
    public interface ControlListener {

        void disablePaint();

        void enablePaint();

        void disableMicroPhone();

        void enableMicroPhone();

        void enableScoreOperate();

        void disableScoreOperate();

        void exitClass();
    }


}
