/*
 * A video view built on the GSY standard player that uses its own layout and starts playback of a
 * URL half a second after playUrl sets it up. Most UI-state overrides run the base behaviour first
 * and then force the start button visible in the show, paused, error and normal states, or
 * invisible in the clear and hidden states. The queued start task is shared state between playUrl
 * and release, and release cancels it before the base teardown runs.
 */
package com.jalroria.app.jigou.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

import com.jalroria.app.jigou.R;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.common.util.ToastUtils;

/**
 * 功能: 简易视频播放器
 *
 */

public final class BYSimpleVideoPlayer extends StandardGSYVideoPlayer {
    public BYSimpleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor swaps the start button's background to the small play selector; views
     * inflated from XML go through the two-argument constructor and keep whatever the layout gives
     * them.
     */
    public BYSimpleVideoPlayer(Context context) {
        this(context, null);
        mStartButton.setBackgroundResource(R.drawable.common_selector_video_play_small);
    }

    /**
     * Held in a field so the exact instance posted by playUrl can later be removed by release,
     * since removeCallbacks matches the Runnable by identity.
     */
    private final Runnable startPlayTask = () -> startPlayLogic();

    /**
     * Sets up the source without caching, then defers startPlayLogic by 500 ms on this view's
     * message queue instead of starting at once.
     */
    public final void playUrl(String url, String title) {
        setUp(url, false, title);
        postDelayed(startPlayTask, 500);
    }

    @Override
    public void release() {
        // A start still queued would play again after the screen has gone.
        removeCallbacks(startPlayTask);
        super.release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_simple_video_layout;
    }

    @Override
    public void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(mStartButton, View.INVISIBLE);
    }

    @Override
    public void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mStartButton, View.INVISIBLE);
    }

    @Override
    public void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(mStartButton, View.VISIBLE);
    }

    /**
     * 播放错误显示UI
     */
    @Override
    public void changeUiToError() {
        // Unlike the other state overrides this one skips the base method, so only the start
        // button and a toast saying the video failed to load change the UI.
        setViewShowState(mStartButton, View.VISIBLE);
        Context context = getContext();
        ToastUtils.show(context, "视频加载失败");
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // Beyond the base normal state, the bottom control bar is forced visible here.
        setViewShowState(mBottomContainer, View.VISIBLE);
        setViewShowState(mStartButton, View.VISIBLE);
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        setViewShowState(mStartButton, View.VISIBLE);
    }

    /**
     * 暂停显示UI
     */
    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mStartButton, View.VISIBLE);
    }

    @Override
    public void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mStartButton, View.INVISIBLE);
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mStartButton, View.VISIBLE);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(mStartButton, View.INVISIBLE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mStartButton, View.VISIBLE);
    }

    @Override
    public void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(mStartButton, View.INVISIBLE);
    }

    /**
     * 显示开始播放时的UI
     */
    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mStartButton, View.VISIBLE);
    }

    /**
     * Looks the view up on every call; findViewById returns null if the current layout lacks this
     * id.
     */
    public final View getBottomLayout() {
        View view = findViewById(R.id.layout_bottom);
        return view;
    }

    public final View getTopLayout() {
        View view = findViewById(R.id.layout_top);
        return view;
    }

    @Override
    public void hideAllWidget() {
        super.hideAllWidget();
        // Applied after the base hides its widgets, so the start button ends up invisible too.
        mStartButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        GSYVideoType.getRenderType();
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
    }

    @Override
    public void updateStartImage() {
        // Marks the button selected only while playing, letting a selector drawable switch icons;
        // the base image update is not called.
        mStartButton.setSelected(mCurrentState == CURRENT_STATE_PLAYING);
    }
}
