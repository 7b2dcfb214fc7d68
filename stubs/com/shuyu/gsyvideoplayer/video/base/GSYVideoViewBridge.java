/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge (not served):
 * the player core a GSYVideoView drives.
 */
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public interface GSYVideoViewBridge {
    void setListener(GSYMediaPlayerListener listener);

    GSYMediaPlayerListener listener();

    void prepare(String url, float speed);

    void start();

    void pause();

    void stop();

    void seekTo(long position);

    void setSpeed(float speed);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();

    void releaseMediaPlayer();
}
