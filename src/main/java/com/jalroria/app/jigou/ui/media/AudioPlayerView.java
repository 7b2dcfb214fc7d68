/*
 * Compact audio player bar that inflates its own layout and drives a JGMediaPlayer passed in
 * through setPlayer. Control runs both ways: clicks and seek bar drags go to the player, while the
 * listener installed in setPlayer sends play state, times and progress back into the views. The
 * seek bar works in percent from 0 to 100, which is turned into a player position by scaling the
 * player's duration. mPosition holds a resume point used as the seek-on-start offset when playback
 * is started again. The buttons and seek bar do nothing until setPlayer has been called.
 */
package com.jalroria.app.jigou.ui.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalroria.lib.imageloader.framework.ImageRequest;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import app.config2.EnvConfig;
import app.storage.TimeFormatter;
import shared.common.app.main.course.DrawableResources;
import app.course.GuideLayouts;
import app.course.ViewIds;
import app.image.loader.ImageLoader;

public class AudioPlayerView extends FrameLayout implements
      SeekBar.OnSeekBarChangeListener {

    /**
     * The inflated content; every child lookup in this class goes through it.
     */
    public View view;
    public JGMediaPlayer mPlayer;
    /**
     * Resume point; written through setCurrentPosition and read only when playback is started from
     * onPlayClick.
     */
    public int mPosition;

    /**
     * Chains to the three-argument constructor first, so inflation and wiring happen only on this
     * path; a view built directly with the three-argument constructor has no content and a null
     * view field.
     */
    public AudioPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

        View contentView = LayoutInflater.from(context).inflate(GuideLayouts.b_c_view_audio_player_layout, null);
        view = contentView;
        addView(view);

        contentView.findViewById(ViewIds.imgClose)
                .setOnClickListener(this::onCloseClick);
        contentView.findViewById(ViewIds.imgPlay)
                .setOnClickListener(this::onPlayClick);
        ((SeekBar) contentView.findViewById(ViewIds.sbProgress))
                .setOnSeekBarChangeListener(this);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the whole bar and stops the player's manager, but keeps the mPlayer reference so a
     * later show can play again.
     */
    private void onCloseClick(View view) {
        setVisibility(GONE);
        if (mPlayer != null) {
            GSYVideoViewBridge videoManager = mPlayer.getGSYVideoManager();
            if (videoManager != null) {
                videoManager.stop();
            }
        }
    }

    private void onPlayClick(View view) {
        if (mPlayer == null) {
            return;
        }
        // Normal, completed and error states start playback from scratch, playing pauses, and
        // pause resumes; any other player state falls through and the click does nothing.
        switch (mPlayer.getCurrentState()) {
            case GSYVideoView.CURRENT_STATE_NORMAL:
            case GSYVideoView.CURRENT_STATE_AUTO_COMPLETE:
            case GSYVideoView.CURRENT_STATE_ERROR:
                // Calls the listener's onPrepare first, which, with the listener from setPlayer,
                // shows the not-playing icon until onPrepared arrives.
                JGMediaPlayer.MediaPlayerListener listener = mPlayer.getMediaPlayerListener();
                if (listener != null) {
                    listener.onPrepare();
                }
                // Only a positive resume point becomes a seek-on-start offset, so 0 starts from
                // the beginning.
                if (getCurrentPosition() > 0) {
                    mPlayer.setSeekOnStart(getCurrentPosition());
                }
                mPlayer.startPlayLogic();
                break;
            case GSYVideoView.CURRENT_STATE_PLAYING:
                updatePlayState(false);
                mPlayer.onVideoPause();
                break;
            case GSYVideoView.CURRENT_STATE_PAUSE:
                updatePlayState(true);
                mPlayer.onVideoResume();
                break;
        }
    }

    /**
     * Resets only this view's stored position and displays; the player itself is left alone.
     */
    public final void resetPlayback() {
        setCurrentPosition(0);
        setCurrent("00:00");
        setDuration("00:00");
        updateProgress(0);
        updateSecondaryProgress(0);
    }

    public final void onSeekChanged(boolean fromUser, int progress) {
        GSYVideoView player = mPlayer;
        // Only user drags update the current-time text here; the real seek waits for
        // onStopTrackingTouch.
        if (player != null && fromUser) {
            int duration = player.getDuration();
            // Percent to position, for example 50 percent of a 240000 duration gives 120000; the
            // product is computed in int, so it stays exact only while duration times 100 fits in
            // an int.
            int position = progress * duration / 100;
            String current = TimeFormatter.instance.formatDuration(position);
            setCurrent(current);
        }
    }

    public final void updatePlayState(boolean playing) {
        ((ImageView) view.findViewById(ViewIds.imgPlay))
                .setSelected(playing);
    }

    public final void updateProgress(int progress) {
        // 98 and 99 are shown as 100, so the bar looks full near the end; for example 98 becomes
        // 100.
        if (progress >= 98) {
            progress = 100;
        }
        ((SeekBar) view.findViewById(ViewIds.sbProgress))
                .setProgress(progress);
    }

    public final void updateSecondaryProgress(int progress) {
        ((SeekBar) view.findViewById(ViewIds.sbProgress))
                .setSecondaryProgress(progress);
    }

    public final void setCover(String coverUrl) {
        // A null or empty URL loads an empty string, so the placeholder drawable stays on screen;
        // otherwise the address goes through toStaticUrl.
        String cover = TextUtils.isEmpty(coverUrl) ? "" :
              EnvConfig.INSTANCE.toStaticUrl(coverUrl);
        ImageRequest.Builder builder = ImageLoader.INSTANCE.builder(getContext());
        builder.url(cover);
        builder.placeholder(DrawableResources.b_c_img_classroom_placeholder);
        builder.cacheToDisk();
        builder.height(3);
        builder.into((ImageView) view.findViewById(ViewIds.imgCover));
    }

    public final void setCurrent(@NonNull String time) {
        ((TextView) view.findViewById(ViewIds.tvCurrent))
                .setText(time);
    }

    public final void setDuration(@NonNull String time) {
        ((TextView) view.findViewById(ViewIds.tvDuration))
                .setText(time);
    }

    public final void setTitle(@NonNull String title) {
        ((TextView) view.findViewById(ViewIds.tvTitle))
                .setText(title);
    }

    public final void setCurrentPosition(int position) {
        this.mPosition = position;
    }

    public final int getCurrentPosition() {
        return mPosition;
    }

    /**
     * Replaces any listener already on the player; from now on the player's callbacks drive this
     * view's icon, times and seek bar.
     */
    public final void setPlayer(@NonNull JGMediaPlayer player) {
        this.mPlayer = player;
        this.mPlayer.setMediaPlayerListener(
              new JGMediaPlayer.MediaPlayerListener() {

                  @Override public void onPrepare() {
                      updatePlayState(false);
                  }

                  @Override public void onPrepared() {
                      updatePlayState(true);
                  }

                  @Override public void onError(String msg) {
                      updatePlayState(false);
                  }

                  @Override public void onComplete() {
                      // Setting the resume point back to 0 makes the next play start from the
                      // beginning.
                      setCurrentPosition(0);
                      updatePlayState(false);
                  }

                  // progress is a percent and goes through updateProgress, so 98 and above show as
                  // full.
                  @Override public void onProgressUpdate(int progress, String total, String current) {
                      setDuration(total);
                      setCurrent(current);
                      updateProgress(progress);
                  }

                  @Override public void onScreenClick() {

                  }

                  @Override public void onPause() {

                  }

                  @Override public void onSpeedClick() {

                  }

              }
        );
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onSeekChanged(fromUser, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks when the user lets go of the thumb; a null seek bar counts as 0 and seeks to the
     * start.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mPlayer != null) {
            int progress = seekBar == null ? 0 : seekBar.getProgress();
            // A release at 100 ends playback through onAutoCompletion only while playing; in any
            // other state the release does nothing.
            if (progress >= 100) {
                if (mPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
                    mPlayer.onAutoCompletion();
                }
            } else {
                if (mPlayer.getGSYVideoManager() != null) {
                    int duration = mPlayer.getDuration();
                    // Same percent scaling as onSeekChanged: for example 25 percent of a 200000
                    // duration seeks to 50000.
                    int position = progress * duration / 100;
                    mPlayer.getGSYVideoManager().seekTo(position);
                }
            }
        }
    }
}
