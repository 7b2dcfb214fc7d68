/*
 * Drives a playlist on top of the base media player. setUp stores the list and index and starts
 * the entry at that index, while completion, next, previous and picker events decide which index
 * plays next. Automatic advance skips locked entries, then either wraps to the start in loop mode
 * or replays the current entry in single-repeat mode. Manual next and previous only report a
 * target index through OnMediaChangeListener; playAtIndex is the call that switches media and
 * refreshes the prev/next buttons. When switching to full screen, cloneParams and
 * startWindowFullscreen carry the list, adapter, listeners and button state over to the new player
 * instance.
 */
package com.jalroria.lib.biz.mediaplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moe.codeest.enviews.ENDownloadView;

public class BYListMediaPlayer<T extends BYMediaFile> extends BYBaseMediaPlayer {


    /**
     * Tells the listener whether a media change came from automatic advance after completion or
     * from a next or previous tap.
     */
    public enum PlayTriggerMode {
        Auto,
        ClickNext,
        ClickPrev
    }

    /**
     * onMediaChanged gets the target index, which for next and previous taps has not yet been
     * written to mPlayIndex; onMediaLocked gets the current index once playback starts after
     * preparation.
     */
    public interface OnMediaChangeListener {
        void onMediaChanged(int position, PlayTriggerMode playTriggerMode);
        void onMediaLocked(int position);
    }

    public interface OnUIListener {
        void onPickBtnClicked();
        void onLikeBtnClicked(int currentIndex);
        void onShareBtnClicked(int currentIndex);
        void onStarBtnClicked(int currentIndex);
        void onPlayBtnClicked(int currentIndex);
    }

    //列表循环播放
    public static final int MODE_LOOP = 1;
    //单曲重复
    public static final int MODE_SINGLE_REPEAT = 2;

    /**
     * Source-only constraint so lint checks that changePlayModeTo receives MODE_LOOP or
     * MODE_SINGLE_REPEAT.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD,ElementType.METHOD,ElementType.PARAMETER})
    @IntDef({MODE_LOOP,MODE_SINGLE_REPEAT})
    public @interface PlayMode{
    }

    public OnMediaChangeListener onMediaChangeListener;
    public OnUIListener onUIListener;

    //当前播放位置
    public int mPlayIndex = 0;
    //播放列表
    public List<T> mUriList = new ArrayList<>();
    //是否收藏
    public boolean isFavorite ;
    //当前播放模式
    public int currentPlayMode = MODE_LOOP;

    /**
     * Embedded list view looked up in the inflated layout; it is null when the layout has no
     * rl_content_list, so every use checks for null.
     */
    public RecyclerView pickerController;
    public RecyclerView.Adapter adapter;


    public BYListMediaPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public BYListMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BYListMediaPlayer(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();


        // The layout manager is set here so that setUpPickerController only has to attach an
        // adapter.
        pickerController = (RecyclerView) findViewById(R.id.rl_content_list);
        if (pickerController != null){
            pickerController.setLayoutManager(new LinearLayoutManager(getContext()));
        }

    }

    /**
     * The adapter is kept even when the list view is missing, so startWindowFullscreen and
     * cloneParams can still hand it to another player.
     */
    public void setUpPickerController( RecyclerView.Adapter adapter){
        this.adapter = adapter;
        if (pickerController != null){
            pickerController.setAdapter(adapter);
        }
    }

    @Override
    public void prepareVideo() {
        super.prepareVideo();
        // Once something has played and the index lies inside the list, the loading indicator is
        // shown, and its animation is started when it is an ENDownloadView.
        if (mHadPlay && mPlayIndex < mUriList.size()){
            setViewShowState(mLoadingProgressBar, VISIBLE);

            if (mLoadingProgressBar instanceof ENDownloadView){
                ((ENDownloadView)mLoadingProgressBar).start();
            }

        }
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        if (onMediaChangeListener != null) {
            onMediaChangeListener.onMediaLocked(mPlayIndex);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();

        // While a later entry is being loaded, the normal state hides the thumbnail, bars, start
        // button and lock, and shows loading instead of the idle screen.
        if (mHadPlay && mPlayIndex < mUriList.size()){

            setViewShowState(mThumbImageViewLayout, GONE);
            setViewShowState(mTopContainer, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, GONE);
            setViewShowState(mLoadingProgressBar, VISIBLE);
            setViewShowState(mBottomProgressBar, INVISIBLE);
            setViewShowState(mLockScreen, GONE);

            if (mLoadingProgressBar instanceof ENDownloadView){
                ((ENDownloadView)mLoadingProgressBar).start();
            }
        }



    }

    //复制列表播放状态到新的播放器（如全屏切换时）
    @Override
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // Both players must be BYListMediaPlayer or these casts throw ClassCastException; the
        // list, adapter and listeners are assigned by reference, so both players then share the
        // same list object.
        BYListMediaPlayer sourcePlayer = (BYListMediaPlayer) from;
        BYListMediaPlayer targetPlayer = (BYListMediaPlayer) to;
        targetPlayer.mPlayIndex = sourcePlayer.mPlayIndex;
        targetPlayer.mUriList = sourcePlayer.mUriList;
        targetPlayer.adapter = sourcePlayer.adapter;
        targetPlayer.speedUpInfoList = sourcePlayer.speedUpInfoList;
        targetPlayer.currentPlayMode = sourcePlayer.currentPlayMode;
        targetPlayer.onUIListener = sourcePlayer.onUIListener;
        targetPlayer.isFavorite = sourcePlayer.isFavorite;
        targetPlayer.onMediaChangeListener = sourcePlayer.onMediaChangeListener;
    }

    @Override
    public void onBtnPickerClicked() {

        //全屏，拉起播放列表
        if (mIfCurrentIsFullscreen){
            // In full screen the embedded list toggles: showing it hides the other controls and
            // stops the auto-hide timer, and hiding it restarts that timer. Outside full screen
            // the tap goes to onUIListener.
            if (pickerController!=null){
                if (pickerController.getVisibility() == View.VISIBLE){
                    pickerController.setVisibility(GONE);
                    startDismissControlViewTimer();
                }else {
                    pickerController.setVisibility(VISIBLE);
                    hideAllWidget();
                    cancelDismissControlViewTimer();
                }
            }
        }else {
            if (onUIListener != null){
                onUIListener.onPickBtnClicked();
            }
        }

    }

    @Override
    public void onBtnShareClicked() {
        // Share, star, like and play taps all pass mPlayIndex, the entry currently set up.
        if (onUIListener != null){
            onUIListener.onShareBtnClicked(mPlayIndex);
        }
    }

    @Override
    public void onBtnStarClicked() {
        if (onUIListener != null){
            onUIListener.onStarBtnClicked(mPlayIndex);
        }
    }

    @Override
    public void onBtnLikeClicked() {
        if (onUIListener != null){
            onUIListener.onLikeBtnClicked(mPlayIndex);
        }
    }

    @Override
    public void onBtnPlayClicked() {
        if (onUIListener != null){
            onUIListener.onPlayBtnClicked(mPlayIndex);
        }
    }

    public void hidePickerController(){
        if (pickerController!=null){
            pickerController.setVisibility(GONE);
        }
    }

    @Override
    public void onPlayModeControllerClicked() {

        // Toggles between the two modes; any other stored value is left unchanged.
        switch (currentPlayMode){
            case MODE_LOOP:
                changePlayModeTo(MODE_SINGLE_REPEAT);
                break;
            case MODE_SINGLE_REPEAT:
                changePlayModeTo(MODE_LOOP);
                break;
        }


    }

    public void changePlayModeTo(@PlayMode int playMode){
        // The mode is stored before the icon update, so it changes even when btnRepeat is missing
        // or is not an ImageView.
        this.currentPlayMode = playMode;

        switch (playMode){
            case MODE_LOOP:
                if (btnRepeat!=null && btnRepeat instanceof ImageView){
                    ((ImageView)btnRepeat).setImageResource(R.drawable.ic_list_playback);
                }
                break;
            case MODE_SINGLE_REPEAT:
                if (btnRepeat!=null && btnRepeat instanceof ImageView){
                    ((ImageView)btnRepeat).setImageResource(R.drawable.ic_full_screen_loop_playback);
                }
                break;
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();

        //判断当前播放模式效果
        switch (currentPlayMode){
            // Looks for the next unlocked entry after the current one. If there is none,
            // mPlayIndex becomes -1 so the search restarts at 0; for example, 3 entries at index 2
            // tries 0, then 1. If every entry is locked, the old index is restored. A found entry
            // is only reported through onMediaChanged with Auto.
            case MODE_LOOP:
                if (!playNextUnlock()) {
                    int lastIndex = mPlayIndex;
                    mPlayIndex = -1;
                    if (!playNextUnlock()) {
                        mPlayIndex = lastIndex;
                    }
                }
                break;

            case MODE_SINGLE_REPEAT:
                // Sets up the same index again from the stored list, which restarts it.
                playAtIndex(mPlayIndex);
                break;
        }
    }

    @Override
    public void onPrevBtnClicked() {


        // The first entry has no predecessor, so a toast is shown instead of a change event.
        if (mPlayIndex > 0) {
            playPrev();
        }else {
            Toast.makeText(getContext(),R.string.text_hint_already_first,Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onNextBtnClicked() {
        // At the last entry, or with an empty list where size minus one is -1, a toast is shown
        // instead.
        if (mPlayIndex < mUriList.size() - 1) {
            playNext();
        }else {
            Toast.makeText(getContext(),R.string.text_hint_already_last,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The shorter overloads fill in no cache path, an empty header map and changeState true.
     */
    public boolean setUp(List<T> uriList, boolean cacheWithPlay, int index) {
        return setUp(uriList, cacheWithPlay, index, null, new HashMap<String, String>());
    }


    public boolean setUp(List<T> uriList, boolean cacheWithPlay, int index, File
            cachePath) {
        return setUp(uriList, cacheWithPlay, index, cachePath, new HashMap<String, String>());
    }

    public boolean setUp(List<T> uriList, boolean cacheWithPlay, int index, File
            cachePath, Map<String, String> mapHeadData) {
        return setUp(uriList, cacheWithPlay, index, cachePath, mapHeadData, true);
    }

    public boolean setUp(List<T> uriList, boolean cacheWithPlay, int index, File
            cachePath, Map<String, String> mapHeadData, boolean changeState) {
        // The list and index are assigned before get(index), which throws
        // IndexOutOfBoundsException for an index outside the list.
        mUriList = uriList;
        mPlayIndex = index;
        this.mMapHeadData = mapHeadData;
        T file = uriList.get(index);

        boolean isSuccess = setUp(file.getStaticUrl(), cacheWithPlay, cachePath, file.getTitle(), changeState);
        // An empty title leaves the previously shown text in place.
        if (!TextUtils.isEmpty(file.getTitle())) {
            mTitleTextView.setText(file.getTitle());
        }
        // Playback is started even when the base setUp reports failure; that result is only
        // returned to the caller.
        startPlayLogic();

        return isSuccess;
    }

    public void setOnMediaChangeListener(OnMediaChangeListener onMediaChangeListener) {
        this.onMediaChangeListener = onMediaChangeListener;
    }

    public void setOnUIListener(OnUIListener onUIListener) {
        this.onUIListener = onUIListener;
    }

    public int getPlayIndex() {
        return mPlayIndex;
    }

    /**
     * Advances mPlayIndex to the next unlocked entry, recursing past locked ones. On success it
     * notifies onMediaChanged with Auto and returns true. On failure mPlayIndex ends where it
     * started and it returns false.
     */
    public boolean playNextUnlock(){
        if (mPlayIndex < mUriList.size() - 1) {
            int nextIndex = ++mPlayIndex;

            if (mUriList.get(nextIndex).isLock()){
                if (playNextUnlock()) {
                    return true;
                }
                // Unwinds the index one frame at a time. Example: 4 entries at index 1 with
                // entries 2 and 3 locked. The call for 3 finds no successor, the frame for 3
                // resets the index to 2, and the frame for 2 resets it to 1.
                mPlayIndex = nextIndex - 1;
                return false;
            }

            Log.i("media_player---------",""+mPlayIndex);

            if (onMediaChangeListener != null) {
                onMediaChangeListener.onMediaChanged(mPlayIndex, PlayTriggerMode.Auto);
            }

            return true;
        }
        return false;
    }

    /**
     * Neither changes mPlayIndex nor starts playback; it only reports index plus one with
     * ClickNext, so the switch is left to the listener. Nothing happens at the last entry or
     * without a listener.
     */
    public void playNext() {
        if (mPlayIndex < mUriList.size() - 1) {
            int nextIndex = mPlayIndex + 1;

            if (onMediaChangeListener != null) {
                onMediaChangeListener.onMediaChanged(nextIndex, PlayTriggerMode.ClickNext);
            }
        }
    }

    /**
     * Mirror of playNext: reports index minus one with ClickPrev and changes nothing itself.
     */
    public void playPrev() {
        if (mPlayIndex > 0) {
            int prevIndex = mPlayIndex - 1;

            if (onMediaChangeListener != null) {
                onMediaChangeListener.onMediaChanged(prevIndex, PlayTriggerMode.ClickPrev);
            }
        }
    }

    public void playAtIndex(int index){
        // Out-of-range indexes are ignored without any message, so an empty list rejects every
        // index.
        if (index > mUriList.size() - 1 || index < 0) {
            return;
        }

        mSaveChangeViewTIme = 0;
        // changeState false is passed through to the base setUp, unlike the public overloads.
        setUp(mUriList,mCache,index,null,mMapHeadData,false);

        // Runs after setUp so that the buttons reflect the new mPlayIndex.
        updateNextAndPrevBtnStatus();

    }

    /**
     * Example: a single entry disables both buttons; index 0 of 5 disables only prev.
     */
    public void updateNextAndPrevBtnStatus() {
        setNextBtnEnable(true);
        setPrevBtnEnable(true);
        if (mPlayIndex == 0) {
            setPrevBtnEnable(false);
        }
        if (mPlayIndex == mUriList.size() - 1) {
            setNextBtnEnable(false);
        }
    }

    public void setNextBtnEnable(boolean isEnable) {
        if (btnNext != null) {
            btnNext.setEnabled(isEnable);
        }
    }

    public void setPrevBtnEnable(boolean isEnable) {
        if (btnPrev != null) {
            btnPrev.setEnabled(isEnable);
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The base class creates the full-screen player. The following steps redo the view state
        // there: title, picker adapter, speed list, repeat icon and star selection.
        // mUriList.get(mPlayIndex) requires the index to be inside the list.
        BYListMediaPlayer videoPlayer = (BYListMediaPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        if (videoPlayer != null) {

            T file = mUriList.get(mPlayIndex);
            if (!TextUtils.isEmpty(file.getTitle())) {
                videoPlayer.mTitleTextView.setText(file.getTitle());
            }

            videoPlayer.setUpPickerController(adapter);
            videoPlayer.setSpeedUpInfoList(speedUpInfoList,videoPlayer.getSpeed());
            videoPlayer.changePlayModeTo(videoPlayer.currentPlayMode);

            if (videoPlayer.btnStar != null){
                videoPlayer.btnStar.setSelected(isFavorite);
            }
        }

        return videoPlayer;
    }

    @Override
    public int getLayoutId() {
        // The same class inflates a different layout depending on whether this instance is the
        // full-screen one.
        if (mIfCurrentIsFullscreen) {
            return getFullScreenLayoutId();
        }
        return getNormalLayoutId();
    }

    public int getNormalLayoutId() {
        return R.layout.layout_media_player_normal;
    }
    public int getFullScreenLayoutId() {
        return R.layout.layout_video_player_full_screen;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.ic_album_details_full_screen;
    }

    @Override
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer
            gsyVideoPlayer) {
        // When leaving full screen, the title is reapplied on this normal-size player from the
        // current entry before the base class restores the view.
        if (gsyVideoPlayer != null) {
            BYListMediaPlayer videoPlayer = (BYListMediaPlayer) gsyVideoPlayer;
            T file = mUriList.get(mPlayIndex);
            if (!TextUtils.isEmpty(file.getTitle())) {
                mTitleTextView.setText(file.getTitle());
            }
        }

        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    @Override
    public void onCompletion() {
        // Network state is released before the list check, so this happens on every completion.
        releaseNetWorkState();
        if (mPlayIndex < mUriList.size()){
            return;
        }
        super.onCompletion();
    }
}
