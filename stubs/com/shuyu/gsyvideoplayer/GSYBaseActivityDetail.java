/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYBaseActivityDetail (not served): the base of a
 * screen with one player. initVideoBuilderMode makes the screen's OrientationUtils, sets its player up with
 * the subclass's options and joins the player's full-screen button (id fullscreen) to clickForFullScreen.
 * getDetailOrientationRotateAuto (turn with the device) is the subclass's to say; there is no sensor here.
 */
package com.shuyu.gsyvideoplayer;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public abstract class GSYBaseActivityDetail<T extends GSYBaseVideoPlayer> extends AppCompatActivity {
    protected OrientationUtils orientationUtils;

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    public abstract boolean getDetailOrientationRotateAuto();

    public abstract void clickForFullScreen();

    public void initVideoBuilderMode() {
        T player = getGSYVideoPlayer();
        orientationUtils = new OrientationUtils(this);
        getGSYVideoOptionBuilder().build(player);
        View fullscreenButton = player.findViewById(getResources().getIdentifier("fullscreen", "id", getPackageName()));
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(v -> clickForFullScreen());
        }
    }
}
