/*
 * A FrameLayout that plays a three-line audio animation. The two-argument constructor inflates a
 * child layout, keeps it in rootView and schedules each line's animation with its own delay. The
 * static start methods each load a fresh Animation and start it on the matching line, found
 * through rootView, and clearAnimations stops all three. rootView is set only by the two-argument
 * constructor, so every method that reads it throws when the view was made through the
 * three-argument constructor alone.
 */
package com.jalroria.app.jigou.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import app.course.AnimResources;
import app.course.GuideLayouts;
import app.course.ViewIds;

import kotlin.jvm.internal.Intrinsics;

/*
 * 声音动画控件
 */
public final class AudioAnimView extends FrameLayout {
    /**
     * Holds the inflated child layout. It stays null until the two-argument constructor runs, and
     * each reader checks it and throws rather than going on.
     */
    public View rootView;

    /*
     * 创建动画控件
     */
    public AudioAnimView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Only calls the superclass, so a view built through this constructor alone is an empty
        // frame.
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /*
     * 创建动画控件，并延时启动三条线的动画
     */
    public AudioAnimView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // No parent is passed, so the layout root's own layout attributes are not applied. addView
        // below then gives it FrameLayout's default parameters.
        View view = LayoutInflater.from(context).inflate(GuideLayouts.view_audio_anim_layout, null);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…_audio_anim_layout, null)");
        this.rootView = view;
        if (view != null) {
            addView(view);
            View view2 = this.rootView;
            if (view2 != null) {
                // The delays count from construction: line0 after 700 ms, line2 after 1200 ms and
                // line1 after 1500 ms. The lines therefore start in the order 0, 2, 1. Each
                // runnable is posted on its own line view.
                view2.findViewById(ViewIds.line0).postDelayed(() -> AudioAnimView.startLine0Animation(context, this), 700L);
                View view3 = this.rootView;
                if (view3 != null) {
                    view3.findViewById(ViewIds.line1).postDelayed(() -> AudioAnimView.startLine1Animation(context, this), 1500L);

                    View view4 = this.rootView;
                    if (view4 != null) {
                        view4.findViewById(ViewIds.line2).postDelayed(() -> AudioAnimView.startLine2Animation(context, this), 1200L);
                        return;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    /*
     * 启动动画
     */
    public static final void startLine0Animation(Context context, AudioAnimView animView) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(animView, "");
        // A new Animation is loaded on each call, so the three lines never share one Animation
        // object.
        Animation animation = AnimationUtils.loadAnimation(context, AnimResources.anim_audio_playing0);
        View view = animView.rootView;
        if (view != null) {
            // The line is looked up through rootView when the runnable fires, not when it was
            // posted.
            view.findViewById(ViewIds.line0).startAnimation(animation);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    /*
     * 启动动画
     */
    public static final void startLine1Animation(Context context, AudioAnimView animView) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(animView, "");
        Animation animation = AnimationUtils.loadAnimation(context, AnimResources.anim_audio_playing1);
        View view = animView.rootView;
        if (view != null) {
            view.findViewById(ViewIds.line1).startAnimation(animation);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    /*
     * 启动动画
     */
    public static final void startLine2Animation(Context context, AudioAnimView animView) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(animView, "");
        Animation animation = AnimationUtils.loadAnimation(context, AnimResources.anim_audio_playing2);
        View view = animView.rootView;
        if (view != null) {
            view.findViewById(ViewIds.line2).startAnimation(animation);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    /*
     * 停止三条线的动画
     */
    public final void clearAnimations() {
        // Stops only animations that have already started. Runnables still waiting from the
        // constructor stay queued and start their line when due.
        View view = this.rootView;
        if (view != null) {
            view.findViewById(ViewIds.line0).clearAnimation();
            View view2 = this.rootView;
            if (view2 != null) {
                view2.findViewById(ViewIds.line1).clearAnimation();
                View view3 = this.rootView;
                if (view3 != null) {
                    view3.findViewById(ViewIds.line2).clearAnimation();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }
}
