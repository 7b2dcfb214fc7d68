/*
 * A LinearLayout that fills itself with one layout resource at construction. Each of its three
 * constructors checks its parameters for null and then calls inflateLayout, which inflates the
 * layout as this view's children. The one-argument constructor goes through the static helper with
 * mask 2, so it passes a null attribute set. inflateLayout ignores the attribute set it receives.
 */
package com.jalroria.app.jigou.course.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalroria.app.jigou.R;

import kotlin.jvm.internal.Intrinsics;

public final class CourseCommentContentInput extends LinearLayout {
    public CourseCommentContentInput(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 2 has bit 2 set, so the helper replaces the null attribute set with null again. The
        // trailing marker argument is never read.
        inflateLayoutWithDefaults(this, context, null, 2, null);
    }

    // Applies the default attribute set when bit 2 of the mask is set.
    public static void inflateLayoutWithDefaults(CourseCommentContentInput input, Context context, AttributeSet attributeSet, int mask, Object marker) {
        input.inflateLayout(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public final void inflateLayout(Context context, AttributeSet attributeSet) {
        // Passing true for attachToRoot adds the inflated views straight under this LinearLayout,
        // with no extra wrapper.
        LayoutInflater.from(context).inflate(R.layout.layout_ss, this, true);
    }

    public CourseCommentContentInput(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // Unlike the one-argument path, the two- and three-argument constructors reject a null
        // attribute set and report it under the name "attr".
        Intrinsics.checkNotNullParameter(attributeSet, "attr");
        inflateLayout(context, attributeSet);
    }

    public CourseCommentContentInput(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attr");
        inflateLayout(context, attributeSet);
    }
}
