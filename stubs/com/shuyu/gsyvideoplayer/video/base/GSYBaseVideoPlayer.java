/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer (not served): the
 * player view's full-screen side. A player shown full screen is a second player of the same class over the
 * activity's content (GSYVideoPlayer.startWindowFullscreen); getCurrentPlayer is that copy while it is shown,
 * and cloneParams hands the source, the state and the speed from one to the other.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    /** The id of the full-screen copy in the activity's content. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    protected long mSaveChangeViewTIme;
    protected GSYBaseVideoPlayer mFullPlayer;
    protected View.OnClickListener mBackFromFullScreenListener;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public abstract GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar);

    /** The full-screen copy while it is shown, else this player. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    /** Called by the full-screen copy's back button in place of leaving full screen. */
    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        mBackFromFullScreenListener = listener;
    }

    /** soundTouch (keeping the pitch) means nothing here: nothing is decoded. */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        setSpeed(speed);
    }

    /** The icon of the full-screen button; 0 keeps the layout's. */
    public int getEnlargeImageRes() {
        return 0;
    }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.setUp(from.mUrl, from.mCache, from.mCachePath, from.mTitle, false);
        to.mSpeed = from.mSpeed;
        to.mMapHeadData = from.mMapHeadData;
        to.mBackFromFullScreenListener = from.mBackFromFullScreenListener;
        to.mHadPlay = from.mHadPlay;
        to.mHadPrepared = from.mHadPrepared;
        to.setStateAndUi(from.mCurrentState);
    }
}
