/*
 * Passive video control bar: the two-argument constructor inflates its layout, and public setters
 * push play state, seek progress, times and speed text into child views found by ID. No listeners
 * are attached here, so the player code that owns this view must wire input and call these
 * setters.
 */
package com.jalroria.app.jigou.ui.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.course.GuideLayouts;
import shared.common.app.main.course.StyleableIds;
import app.course.ViewIds;

public final class VideoControllerView extends FrameLayout {

    /**
     * As in AudioPlayerView, only this constructor inflates the layout; the three-argument
     * constructor alone leaves the view empty and every setter's lookup returns null.
     */
    public VideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.VideoControllerView);
        typedArray.getBoolean(StyleableIds.VideoControllerView_show_speed, false);
        // The TypedArray is recycled straight after reading, as the framework requires for arrays
        // from obtainStyledAttributes.
        typedArray.recycle();
        addView(LayoutInflater.from(context).inflate(GuideLayouts.b_c_view_video_controller, null));
    }

    public VideoControllerView(@NonNull Context context,
          @Nullable AttributeSet attrs,
          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hideSpeed() {
        // INVISIBLE keeps the speed label's space, so the other controls do not shift.
        findViewById(ViewIds.tvSpeed).setVisibility(INVISIBLE);
    }

    public void updatePlayState(boolean playing) {
        ((ImageView) findViewById(ViewIds.imgPlay))
              .setSelected(playing);
    }

    public void updateProgress(int progress) {
        // 99 and above are shown as 100, one point later than the 98 cutoff in AudioPlayerView.
        if (progress >= 99) {
            progress = 100;
        }
        ((SeekBar) findViewById(ViewIds.sbVideo))
              .setProgress(progress);
    }

    public void updateSecondaryProgress(int progress) {
        ((SeekBar) findViewById(ViewIds.sbVideo))
              .setSecondaryProgress(progress);
    }

    public void setSpeedText(@NonNull String speed) {
        ((TextView) findViewById(ViewIds.tvSpeed))
              .setText(speed);
    }

    public void setCurrent(@NonNull String current) {
        ((TextView) findViewById(ViewIds.tvCurrent))
              .setText(current);
    }

    public void setDuration(@NonNull String duration) {
        ((TextView) findViewById(ViewIds.tvDuration))
              .setText(duration);
    }
}
