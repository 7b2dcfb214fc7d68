/*
 * Full-screen video player built on the GSY standard player that wires extra buttons (speed,
 * previous, next, repeat, share, star, pick, like) and a playback-speed picker panel. After the
 * superclass constructor builds the layout named by getLayoutId, initViews looks up whichever
 * buttons the layout contains and attaches one shared click listener, which dispatches by view id
 * to overridable hook methods. Star and share are also forwarded to an optional
 * OnExtraUIClickerListener. setSpeedUpInfoList fills the speed panel with one row per speed, and
 * toggleSpeedUpController shows or hides that panel while pausing or restarting the superclass
 * auto-hide timer for the other controls.
 */
package com.jalroria.lib.biz.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * 默认的Player，增加了一些自定义按钮的处理
 */
public class BYBaseMediaPlayer extends StandardGSYVideoPlayer {

    /**
     * Each button field stays null when the layout has no view with its id, so every use checks
     * for null first.
     */
    public View btnSpeedUp;
    public View btnNext;
    public View btnRepeat;
    public View btnShare;
    public View btnStar;
    public View btnPick;
    public View btnPrev;
    public View btnLike;

    public LinearLayout speedUpController;
    /**
     * Kept even when the layout has no speed panel.
     */
    public List<SpeedInfo> speedUpInfoList;

    public OnExtraUIClickerListener onUIClickedListener;

    public BYBaseMediaPlayer(Context context, Boolean fullFlag) {
        // Each constructor calls initViews after super, so the lookups run against the view tree
        // the superclass constructor has built.
        super(context, fullFlag);
        initViews();
    }

    public BYBaseMediaPlayer(Context context) {
        super(context);
        initViews();
    }

    public BYBaseMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void initViews() {
        btnSpeedUp = findViewById(R.id.tv_speed_up);
        btnNext = findViewById(R.id.btn_next);
        btnRepeat = findViewById(R.id.btn_repeat);
        btnShare = findViewById(R.id.btn_share);
        btnStar = findViewById(R.id.btn_star);
        btnPick = findViewById(R.id.tv_pick);
        btnPrev = findViewById(R.id.btn_prev);
        btnLike = findViewById(R.id.btn_like);

        // The onClickListener field initializer runs after super returns and before this method is
        // called from a constructor body, so the listener attached here is never null.
        if(btnSpeedUp != null){
            btnSpeedUp.setOnClickListener(onClickListener);
        }
        if(btnNext != null){
            btnNext.setOnClickListener(onClickListener);
        }
        if(btnRepeat != null){
            btnRepeat.setOnClickListener(onClickListener);
        }
        if(btnShare != null){
            btnShare.setOnClickListener(onClickListener);
        }
        if(btnStar != null){
            btnStar.setOnClickListener(onClickListener);
        }
        if(btnPick != null){
            btnPick.setOnClickListener(onClickListener);
        }
        if(btnPrev != null){
            btnPrev.setOnClickListener(onClickListener);
        }
        if(btnLike != null){
            btnLike.setOnClickListener(onClickListener);
        }

        speedUpController = (LinearLayout) findViewById(R.id.ll_speed_up);
    }

    /**
     * Each enable method uses GONE rather than INVISIBLE, so a disabled button takes no layout
     * space; a button missing from the layout is skipped.
     */
    public void enableSpeedUp(boolean enable) {
        if(btnSpeedUp != null){
            btnSpeedUp.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    public void enableNext(boolean enable) {
        if(btnNext != null){
            btnNext.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    public void enableRepeat(boolean enable) {
        if(btnRepeat != null){
            btnRepeat.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    public void enableShare(boolean enable) {
        if(btnShare != null){
            btnShare.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    public void enableStar(boolean enable) {
        if(btnStar != null){
            btnStar.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    public void enablePick(boolean enable) {
        if(btnPick != null){
            btnPick.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    @Override
    public void updateStartImage() {
        //GSY 针对播放状态的定义不在使用，我们自己处理ICON的变更
        if(mStartButton!=null&& mStartButton instanceof ImageView){
            ImageView imageView = (ImageView) mStartButton;
            // Every state other than playing (paused, error, completed and so on) shows the play
            // icon, and only the playing state shows pause. A start button that is not an
            // ImageView is left unchanged.
            if(mCurrentState != CURRENT_STATE_PLAYING){
                imageView.setImageResource(R.drawable.ic_full_screen_play);
            }else {
                imageView.setImageResource(R.drawable.ic_full_screen_pause);
            }
        }
    }

    @Override
    public void clickStartIcon() {
        // The superclass handles the start or pause first, so the hook runs after the playback
        // state has changed.
        super.clickStartIcon();
        onBtnPlayClicked();
    }

    public OnClickListener onClickListener  = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The speed button opens the panel directly instead of calling a hook. Views whose id
            // matches no branch are ignored.
            if(v.getId() == R.id.tv_speed_up){
                toggleSpeedUpController();
            }else if(v.getId() == R.id.btn_next){
                onNextBtnClicked();
            }else if(v.getId() == R.id.tv_pick){
                onBtnPickerClicked();
            }else if(v.getId() == R.id.btn_star){
                onBtnStarClicked();
            }else if(v.getId() == R.id.btn_share){
                onBtnShareClicked();
            }else if(v.getId() == R.id.btn_repeat){
                onPlayModeControllerClicked();
            }else if(v.getId() == R.id.btn_prev){
                onPrevBtnClicked();
            }else if(v.getId() == R.id.btn_like){
                onBtnLikeClicked();
            }
        }
    };

    /**
     * The hooks below do nothing here and are meant to be overridden; only star and share also
     * forward to the listener.
     */
    public void onBtnPlayClicked(){
    }

    public void onNextBtnClicked(){
    }

    public void onBtnPickerClicked(){
    }

    public void onBtnStarClicked(){
        if(onUIClickedListener != null){
            onUIClickedListener.onStarButtonClicked();
        }
    }

    public void onBtnShareClicked(){
        if(onUIClickedListener != null){
            onUIClickedListener.onShareButtonClicked();
        }
    }

    public void onPlayModeControllerClicked(){
    }

    public void onPrevBtnClicked(){
    }

    public void onBtnLikeClicked(){
    }

    /**
     * 多倍速的视图
     */
    public void setSpeedUpInfoList(List<SpeedInfo> list, float currentSpeed){
        speedUpInfoList = list;
        if(speedUpController == null){
            return;
        }
        // A null or empty list hides the panel, but a non-empty list does not make it visible; the
        // panel only appears through toggleSpeedUpController.
        if(list == null || list.size() == 0){
            speedUpController.setVisibility(GONE);
        }
        // Old rows are removed first, so calling this again replaces the rows instead of adding
        // more.
        speedUpController.removeAllViews();
        if(list == null){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final SpeedInfo speedUpInfo = list.get(i);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with no parent, so the row takes its size from params when it is added
            // below.
            final TextView textView = (TextView) inflater.inflate(R.layout.textview_speed_info,
                    null);
            textView.setText(speedUpInfo.getSpeedText());
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The speed goes to getCurrentPlayer, not to this instance. Then the selection
                    // moves to this row and the panel is hidden with INVISIBLE.
                    getCurrentPlayer().setSpeedPlaying(speedUpInfo.getSpeedValue(), true);
                    cleanSpeedInfoSelectedStatus();
                    textView.setSelected(true);
                    speedUpController.setVisibility(INVISIBLE);
                }
            });

            // Exact float comparison: with currentSpeed 1.0f, only a row whose speed value is 1.0f
            // is selected. If no value matches, no row is selected, and duplicate values are both
            // selected.
            if(currentSpeed == speedUpInfo.getSpeedValue()){
                textView.setSelected(true);
            }
            speedUpController.addView(textView, params);
        }
    }

    public void toggleSpeedUpController(){
        if(speedUpController != null) {
            // Any state other than VISIBLE counts as closed, including the INVISIBLE left by a row
            // click, so the next toggle opens the panel again.
            if (speedUpController.getVisibility() == VISIBLE) {
                speedUpController.setVisibility(GONE);
                startDismissControlViewTimer();
            } else {
                speedUpController.setVisibility(VISIBLE);
                // While the panel is open, the other controls are hidden and their auto-hide timer
                // is stopped, so the panel stays until it is toggled again.
                hideAllWidget();
                cancelDismissControlViewTimer();
            }
        }

    }

    public void hideSpeedUpController(){
        if(speedUpController != null){
            speedUpController.setVisibility(GONE);
        }
    }

    private void cleanSpeedInfoSelectedStatus(){
        if(speedUpController == null){
            return;
        }
        // Clears every row so that only the row selected next remains highlighted.
        for (int i = 0; i < speedUpController.getChildCount(); i++) {
            View child = speedUpController.getChildAt(i);
            child.setSelected(false);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_video_player_full_screen;
    }

    public void setOnExtraUIClickedListener(OnExtraUIClickerListener listener){
        // Replaces any earlier listener; passing null stops the star and share callbacks.
        this.onUIClickedListener = listener;
    }

    public interface OnExtraUIClickerListener {
        void onShareButtonClicked();
        void onStarButtonClicked();
    }

    /**
     * Empty implementations, so a subclass only needs to override the callback it uses.
     */
    public static abstract class OnExtraUIClickerListenerAdapter implements OnExtraUIClickerListener {
        @Override
        public void onShareButtonClicked() {

        }

        @Override
        public void onStarButtonClicked() {

        }
    }
}
