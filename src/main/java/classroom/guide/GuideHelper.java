/*
 * Shows a five-step overlay guide on top of an activity, guarded by a stored "show_guide" flag.
 * showGuideIfNeeded clears the flag before adding the first step, so the guide is not offered
 * again even if the user leaves partway through. Each step inflates its own layout into the
 * activity's content FrameLayout. Its next button removes that overlay and adds the following
 * step, and the fifth step only removes itself.
 */
package classroom.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalroria.lib.storage.kv.StorageManager;

import app.course.GuideLayouts;
import app.course.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GuideHelper {
    public final Activity activity;

    public GuideHelper(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final boolean isGuideEnabled() {
        // The flag reads as true when no value has been stored yet, so the guide shows on first
        // use.
        StorageManager instance = StorageManager.Companion.getInstance();
        Boolean bool = Boolean.TRUE;
        return instance.get("show_guide", bool).booleanValue();
    }

    public final void showGuideIfNeeded() {
        if (isGuideEnabled()) {
            StorageManager.Companion companion = StorageManager.Companion;
            // Written before any view is added, so leaving mid-guide still counts as shown.
            companion.getInstance().put("show_guide", Boolean.FALSE);
            showGuide0();
        }
    }

    public final void showGuide0() {
        final FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        // Inflated without a parent; FrameLayout.addView then gives it default match-parent layout
        // params, so the overlay covers the whole content area.
        final View guide0View = LayoutInflater.from(activity).inflate(GuideLayouts.view_classroom_course_ppt_guide0, null);
        // consume taps so they don't reach the screen below
        guide0View.setOnClickListener(it -> {
        });
        final TextView skipBtn = guide0View.findViewById(ViewIds.tv_next);
        // The current overlay is removed before the next one is added, so only one step is on
        // screen at a time.
        skipBtn.setOnClickListener(it -> {
            contentView.removeView(guide0View);
            showGuide1();
        });
        contentView.addView(guide0View);
    }

    /**
     * Same pattern as showGuide0 with the second layout. Each showGuide method is public, so the
     * chain can also start at any step.
     */
    public final void showGuide1() {
        final FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        final View guide1View = LayoutInflater.from(activity).inflate(GuideLayouts.view_classroom_course_ppt_guide1, null);
        // consume taps so they don't reach the screen below
        guide1View.setOnClickListener(it -> {
        });
        final TextView skipBtn = guide1View.findViewById(ViewIds.tv_next);
        skipBtn.setOnClickListener(it -> {
            contentView.removeView(guide1View);
            showGuide2();
        });
        contentView.addView(guide1View);
    }

    public final void showGuide2() {
        final FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        final View guide2View = LayoutInflater.from(activity).inflate(GuideLayouts.view_classroom_course_ppt_guide2, null);
        // consume taps so they don't reach the screen below
        guide2View.setOnClickListener(it -> {
        });
        final TextView skipBtn = guide2View.findViewById(ViewIds.tv_next);
        skipBtn.setOnClickListener(it -> {
            contentView.removeView(guide2View);
            showGuide3();
        });
        contentView.addView(guide2View);
    }

    public final void showGuide3() {
        final FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        final View guide3View = LayoutInflater.from(activity).inflate(GuideLayouts.view_classroom_course_ppt_guide3, null);
        // consume taps so they don't reach the screen below
        guide3View.setOnClickListener(it -> {
        });
        TextView skipBtn = guide3View.findViewById(ViewIds.tv_next);
        skipBtn.setOnClickListener(it -> {
            contentView.removeView(guide3View);
            showGuide4();
        });
        contentView.addView(guide3View);
    }

    public final void showGuide4() {
        final FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        final View guide4View = LayoutInflater.from(activity).inflate(GuideLayouts.view_classroom_course_ppt_guide4, null);
        // consume taps so they don't reach the screen below
        guide4View.setOnClickListener(it -> {
        });
        TextView skipBtn = guide4View.findViewById(ViewIds.tv_next);
        // Last step: removes the overlay and starts nothing further.
        skipBtn.setOnClickListener(it -> {
            contentView.removeView(guide4View);
        });
        contentView.addView(guide4View);
    }
}
