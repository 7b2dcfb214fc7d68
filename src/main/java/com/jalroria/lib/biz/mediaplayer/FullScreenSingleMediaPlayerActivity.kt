/*
 * Plays one media URL straight in full-screen and returns the playback state to the caller.
 * onCreate reads the URL and title from intent extras before initVideoBuilderMode, because
 * getGSYVideoOptionBuilder reads both fields. It then starts playback and opens the full-screen
 * window, which is given the speed choices. Leaving full-screen and system back both go through
 * onBackPressed, which puts the position and speed into a RESULT_OK intent and finishes. onDestroy
 * releases the player.
 */
package com.jalroria.lib.biz.mediaplayer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder

import app.common.util.ToastUtils

/**
 * 全屏显示的多媒体播放单元
 */
open class FullScreenSingleMediaPlayerActivity : GSYBaseActivityDetail<BYSingleMediaPlayer>() {
    companion object {
        /**
         * Keys for the intent extras: the caller sends the URL and title, and this activity sends
         * back the position and speed.
         */
        const val PARA_MEDIA_URL         = "para_media_url"
        const val PARA_MEDIA_TITLE       = "para_media_title"
        const val PARA_CURRENT_POSITION  = "para_current_position"
        const val PARA_CURRENT_SPEED     = "para_current_speed"
    }

    lateinit var videoView: BYSingleMediaPlayer
    var title: String = ""
    var mediaUrl: String? = null

    /**
     * Open so subclasses can offer other rates; the full-screen player starts at the 1f entry.
     */
    open fun getSpeedUpInfoList(): List<SpeedInfo> {
        return arrayListOf(
                SpeedInfo("0.5x", 0.5f),
                SpeedInfo("0.75x", 0.75f),
                SpeedInfo("1x", 1f),
                SpeedInfo("1.25x", 1.25f),
                SpeedInfo("1.5x", 1.5f),
                SpeedInfo("2x", 2f)
        )
    }

    override fun getGSYVideoPlayer(): BYSingleMediaPlayer {
        return videoView
    }

    /**
     * Touch gestures and locking are on in full-screen; auto-rotation and the full-screen
     * animation are off.
     */
    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder {
        val imageView = ImageView(this)
        val out = GSYVideoOptionBuilder().setThumbImageView(imageView)
                .setUrl(mediaUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(title)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1f)
        return out
    }

    override fun getDetailOrientationRotateAuto(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_player)

        // Only a missing extra falls back to the default URL, so the check below fires only when
        // the caller passes an empty string.
        mediaUrl = intent.getStringExtra(PARA_MEDIA_URL) ?: "https://media.example/sample.mp4"
        videoView = findViewById(R.id.media_player)
        title = intent.getStringExtra(PARA_MEDIA_TITLE) ?: ""

        // Only warns the user; setup and playback still go ahead.
        if (mediaUrl.isNullOrEmpty()) {
            ToastUtils.show(this, R.string.text_error_empty_media_url)
        }

        initVideoBuilderMode()
        videoView.setBackFromFullScreenListener { onBackPressed() }
        videoView.startPlayLogic()
        /**
         * 此处加载的效果是，不用点按钮，默认全屏播放
         */
        orientationUtils.resolveByClick()
        // startWindowFullscreen returns a separate player, so the listener and speed list are set
        // on that returned instance rather than on videoView.
        videoView.startWindowFullscreen(this, true, true).also {
            (it as BYSingleMediaPlayer).setOnExtraUIClickedListener(object : BYBaseMediaPlayer.OnExtraUIClickerListenerAdapter() {

            })
            it.setSpeedUpInfoList(getSpeedUpInfoList(), 1f)
        }
    }

    override fun clickForFullScreen() {

    }

    override fun onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.releaseListener()
        }
        // Full-screen is left before the position and speed are read from videoView.currentPlayer.
        GSYVideoManager.backFromWindowFull(this)
        val data = Intent()
        val usingPlayer = videoView.currentPlayer
        data.putExtra(com.jalroria.lib.biz.mediaplayer.FullScreenSingleMediaPlayerActivity.PARA_CURRENT_POSITION, usingPlayer.currentPositionWhenPlaying)
        data.putExtra(com.jalroria.lib.biz.mediaplayer.FullScreenSingleMediaPlayerActivity.PARA_CURRENT_SPEED, usingPlayer.speed)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.release()
    }

}
