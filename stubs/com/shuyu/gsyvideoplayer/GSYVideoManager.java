/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (not served): the shared
 * player core. A plain renderer stand-in: it decodes nothing; it keeps the source, the play/pause state
 * and a position that advances with the clock while playing (at the set speed), and reports "prepared"
 * on the main thread after prepare. The duration of a source it can't read is 0. Released, it tells the
 * view it played for (onCompletion). backFromWindowFull leaves an activity's full-screen player.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static GSYVideoManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private GSYMediaPlayerListener listener;
    private String url;
    private boolean prepared;
    private boolean playing;
    private float speed = 1f;
    private boolean needMute;
    private long basePosition;
    private long startedAt;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public static void releaseAllVideos() {
        instance().releaseMediaPlayer();
    }

    /** Leaves full screen if the activity shows a full-screen player: true if it did. */
    public static boolean backFromWindowFull(Context context) {
        View full = ((Activity) context).findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID);
        return full instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) full).backFromFull(context);
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public void initContext(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public void prepare(String url, float speed) {
        this.url = url;
        this.speed = speed;
        prepared = false;
        playing = false;
        basePosition = 0;
        final String preparing = url;
        mainHandler.post(() -> {
            if (preparing != null && preparing.equals(this.url)) {
                prepared = true;
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
    }

    @Override
    public void start() {
        if (prepared && !playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    @Override
    public void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
        }
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void seekTo(long position) {
        basePosition = Math.max(0, position);
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        return basePosition + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getBufferedPercentage() {
        return prepared ? 100 : 0;
    }

    @Override
    public void releaseMediaPlayer() {
        GSYMediaPlayerListener released = listener;
        listener = null;
        if (released != null) {
            released.onCompletion();
        }
        url = null;
        prepared = false;
        playing = false;
        basePosition = 0;
    }
}
