/*
 * Inflates a layout that contains a FrameLayout and exposes that FrameLayout through
 * getVideoContainer so callers can place content in it. Every constructor runs initView, so the
 * container is set once construction finishes.
 */
package com.evlevia.app.onlineClass.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class TeacherShowToStudentVideoView extends LinearLayout {
    public FrameLayout videoContainer;

    public TeacherShowToStudentVideoView(Context context) {
        super(context);
        initView(context);
    }

    public TeacherShowToStudentVideoView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public TeacherShowToStudentVideoView(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.student_view_video_window_view, this, true);
        View view = findViewById(ViewIds.videoContainer);
        // Fails right away if the inflated layout has no view with that id, instead of failing
        // later at the cast or on use.
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.videoContainer)");
        videoContainer = (FrameLayout) view;
    }

    public final FrameLayout getVideoContainer() {
        FrameLayout frameLayout = videoContainer;
        // All three constructors call initView, so this throw fires only if initView did not
        // complete.
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoContainer");
        }
        return frameLayout;
    }
}
