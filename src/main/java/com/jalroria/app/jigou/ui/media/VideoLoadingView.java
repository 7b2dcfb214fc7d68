/*
 * Loading indicator that starts hidden once constructed. show loads the loading animation, gives
 * it a decelerate interpolator, starts it on the image and makes the view visible; hide clears the
 * animation and sets the view to GONE. Each show call loads a new animation instance.
 */
package com.jalroria.app.jigou.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.course.AnimResources;
import app.course.GuideLayouts;
import app.course.ViewIds;

public final class VideoLoadingView extends FrameLayout {

    /**
     * Only this constructor inflates the layout and sets loadingImage; with the three-argument
     * constructor alone, show and hide would meet a null image.
     */
    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        View view = LayoutInflater.from(context).inflate(GuideLayouts.b_c_view_video_loading_layout, null);
        this.loadingImage = view.findViewById(ViewIds.imgLoading);
        this.addView(view);
        this.setVisibility(GONE);
    }

    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView loadingImage;

    public void show() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), AnimResources.b_c_anim_video_loading);
        // Setting the interpolator here overrides any interpolator declared in the animation
        // resource.
        animation.setInterpolator(new DecelerateInterpolator());
        this.loadingImage.startAnimation(animation);
        setVisibility(VISIBLE);
    }

    public void hide() {
        loadingImage.clearAnimation();
        setVisibility(GONE);
    }
}
