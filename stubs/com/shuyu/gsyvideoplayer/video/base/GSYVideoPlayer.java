/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer (not served): full screen
 * in a window. startWindowFullscreen hides the action bar and the status bar, puts a copy of this player
 * (the same class, made with its (Context, Boolean) constructor) over the activity's content and hands it
 * the state and the player core; leaving (its back button, or GSYVideoManager.backFromWindowFull) hands
 * both back, removes the copy and shows the bars again. Nothing is drawn (a renderer stand-in).
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {
    private GSYVideoPlayer mNormalPlayer;
    private ActionBar mHiddenActionBar;
    private boolean mHidStatusBar;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = (Activity) context;
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            return null;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            full.mHiddenActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (full.mHiddenActionBar != null) {
                full.mHiddenActionBar.hide();
            }
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mHidStatusBar = true;
        }
        full.setId(FULLSCREEN_ID);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(full,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boolean playsHere = isCurrentMediaListener();
        cloneParams(this, full);
        if (playsHere) {
            getGSYVideoManager().setListener(full);
        }
        full.mNormalPlayer = this;
        mFullPlayer = full;
        View back = full.findViewById(getResources().getIdentifier("back", "id", context.getPackageName()));
        if (back != null) {
            back.setOnClickListener(v -> {
                if (full.mBackFromFullScreenListener != null) {
                    full.mBackFromFullScreenListener.onClick(v);
                } else {
                    full.onBackFullscreen();
                }
            });
        }
        return full;
    }

    /** On the full-screen copy: leaves full screen. */
    @Override
    public boolean backFromFull(Context context) {
        if (mNormalPlayer == null) {
            return false;
        }
        onBackFullscreen();
        return true;
    }

    @Override
    protected void onBackFullscreen() {
        GSYVideoPlayer normal = mNormalPlayer;
        if (normal == null) {
            return;
        }
        mNormalPlayer = null;
        if (mHiddenActionBar != null) {
            mHiddenActionBar.show();
        }
        if (mHidStatusBar) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        normal.resolveNormalVideoShow(this, (ViewGroup) getParent(), this);
    }

    /** On the player that went full screen: removes the copy (oldF from vp) and takes back its state. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
        mFullPlayer = null;
        if (gsyVideoPlayer != null) {
            boolean playsThere = gsyVideoPlayer.isCurrentMediaListener();
            cloneParams(gsyVideoPlayer, this);
            if (playsThere) {
                getGSYVideoManager().setListener(this);
            }
        }
    }
}
