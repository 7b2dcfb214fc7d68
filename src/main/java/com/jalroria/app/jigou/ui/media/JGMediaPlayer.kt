/*
 * Plays a video in a GSYVideoView subclass with a custom controller and loading view, backed by
 * the shared GSYVideoManager, and reports each event to a MediaPlayerListener. setUp passes the
 * address to SignedUrlPlayTask on a scheduler, and that task later calls the base setUp and
 * startPlayLogic on the main handler. onPrepared starts progressTask, which refreshes the bar,
 * buffer bar and time labels every 50 ms until completion, error, release or detach removes it.
 * The seek bar callbacks use isSeekTouch so that this loop does not overwrite a drag in progress.
 */
package com.jalroria.app.jigou.ui.media

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.storage.LogUtil
import app.storage.TimeFormatter
import app.course.GuideLayouts
import app.course.ViewIds
import task.scheduler.SchedulerProvider
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge
import kotlin.math.roundToInt

class JGMediaPlayer(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GSYVideoView(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val TAG = JGMediaPlayer::class.java.simpleName

    companion object {
        const val PROGRESS_UPDATE_INTERVAL: Long = 50
    }

    var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself on every run, whatever the state, so only removeProgressTimer stops the
     * loop; UI updates happen only while playing or paused.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setCurrentAndProgress(false)
            }
            mainHandler.postDelayed(this, PROGRESS_UPDATE_INTERVAL)
        }
    }

    interface MediaPlayerListener {

        fun onPause()

        fun onPrepare()

        fun onPrepared()

        fun onComplete()

        fun onProgressUpdate(progress: Int, durationTime: String, currentTime: String)

        fun onError(msg: String)

        fun onScreenClick()

        fun onSpeedClick()
    }

    var mediaPlayerListener: MediaPlayerListener? = null

    private var videoLoading: VideoLoadingView? = null

    private var videoController: VideoControllerView? = null

    private var isBuffering: Boolean = false

    override fun onBackFullscreen() {

    }

    /**
     * Example: progress 40 with duration 120000 seeks to 48000. At 100 or more, completion fires
     * only if playing; otherwise the release does nothing but clear isSeekTouch.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val progress = seekBar?.progress ?: 0
        if (progress >= 100) {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                onAutoCompletion()
            }
        } else {
            getGSYVideoManager()?.let {
                val time = (progress * getDuration() / 100)
                it.seekTo(time.toLong())
            }
        }
        isSeekTouch = false
    }

    /**
     * Only user drags update the current-time label, as a preview of the target time; programmatic
     * updateProgress calls are ignored here.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val isSeek = fromUser
        if (isSeek) {
            val time = (progress * getDuration() / 100)
            videoController?.setCurrent(TimeFormatter.formatDuration(time))
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeekTouch = true
    }

    private var isSeekTouch = false

    override fun getLayoutId(): Int {
        return GuideLayouts.b_c_view_media_player_layout
    }

    override fun init(context: Context) {
        super.init(context)
        videoLoading = findViewById(ViewIds.videoLoading)
        videoController = findViewById(ViewIds.videoController)
        setOnClickListener {
            mediaPlayerListener?.onScreenClick()
        }

        videoLoading?.setOnClickListener {
            mediaPlayerListener?.onScreenClick()
        }

        // Normal, error and completed states start a fresh prepare, playing pauses, and paused
        // resumes through the shared manager; preparing and buffering states ignore the tap.
        videoController?.findViewById<ImageView>(ViewIds.imgPlay)?.setOnClickListener {
            when (mCurrentState) {
                CURRENT_STATE_NORMAL, CURRENT_STATE_ERROR, CURRENT_STATE_AUTO_COMPLETE -> {
                    mediaPlayerListener?.onPrepare()
                    startPlayLogic()
                }

                CURRENT_STATE_PLAYING -> {
                    videoController?.updatePlayState(false)
                    onVideoPause()
                    setStateAndUi(CURRENT_STATE_PAUSE)
                }

                CURRENT_STATE_PAUSE -> {
                    getGSYVideoManager().start()
                    setStateAndUi(CURRENT_STATE_PLAYING)
                }
            }
        }

        videoController?.findViewById<TextView>(ViewIds.tvSpeed)?.setOnClickListener{
            mediaPlayerListener?.onSpeedClick()
        }

        videoController?.findViewById<SeekBar>(ViewIds.sbVideo)?.setOnSeekBarChangeListener(this)


    }

    private fun removeProgressTimer() {
        mainHandler.removeCallbacks(progressTask)
    }

    private fun setSecProgress(progress: Int) {
        videoController?.updateSecondaryProgress(progress)
    }

    /**
     * Example: position 30000 with duration 120000 gives 25. A zero duration divides by 1 instead
     * of failing.
     */
    private fun setCurrentAndProgress(force: Boolean) {
        val position = currentPositionWhenPlaying
        val progress: Int = (position * 100.0f / (if (getDuration() == 0) 1 else getDuration())).roundToInt()
        // While the user holds the thumb, nothing is refreshed, so the drag preview from
        // onProgressChanged stays visible.
        if (isSeekTouch) return
        // A computed 0 leaves the bar alone unless forced, as onPrepared does to reset it.
        if (progress != 0 || force) {

            videoController?.updateProgress(progress)
        }
        var secProgress = gsyVideoManager.bufferedPercentage
        if (secProgress <= 0) secProgress = 0
        // Negative buffer values are shown as empty and anything above 95 as full. The 95 matches
        // a display threshold only.
        if (secProgress > 95) secProgress = 100
        setSecProgress(secProgress)

        val durationText = TimeFormatter.formatDuration(getDuration())
        val currentText = TimeFormatter.formatDuration(position)

        videoController?.setDuration(durationText)
        videoController?.setCurrent(currentText)

        mediaPlayerListener?.onProgressUpdate(progress, durationText, currentText)
    }

    /**
     * Removing first keeps a single pending progressTask even when prepare happens again.
     */
    private fun startProgressTimer() {
        removeProgressTimer()
        mainHandler.postDelayed(progressTask, PROGRESS_UPDATE_INTERVAL)
    }

    override fun onPrepared() {
        // Runs before super so the bar and labels are reset before the listener hears onPrepared.
        setCurrentAndProgress(true)
        super.onPrepared()

        mediaPlayerListener?.onPrepared()

        hideLoadingView(true)

        videoController?.updatePlayState(true)

        startProgressTimer()

    }

    override fun setSmallVideoTextureView() {

    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
        removeProgressTimer()
        // Sets the current label to the full duration, because the removed timer will not update
        // it again.
        findViewById<TextView>(ViewIds.tvCurrent).text = TimeFormatter.formatDuration(getDuration())
        gsyVideoManager.stop()
        mediaPlayerListener?.onComplete()
    }

    override fun getGSYVideoManager(): GSYVideoViewBridge {
        // Re-initialises the shared singleton with the application context on every call, so no
        // Activity context is stored in it.
        GSYVideoManager.instance().initContext(context.applicationContext)
        return GSYVideoManager.instance()
    }

    override fun releaseVideos() {
        removeProgressTimer()
        // Releases every video on the shared manager, not just this view's.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onDetachedFromWindow() {
        removeProgressTimer()
        super.onDetachedFromWindow()
    }

    fun hideLoadingView(isHide: Boolean) {

        if (isHide) {
            videoLoading?.hide()
        } else {
            videoLoading?.show()
        }

    }

    // Playback starts once the task has resolved the address in the background
    override fun setUp(url: String, cacheWithPlay: Boolean, title: String?): Boolean {
        val task = SignedUrlPlayTask(
            url,
            this,
            cacheWithPlay, title
        )

        // Returns true before the address is resolved, so callers cannot learn from this result
        // whether setup later succeeds.
        SchedulerProvider.getScheduler(3)!!.resolveReason(task)

        return true
    }

    override fun onBufferingUpdate(percent: Int) {

        // Buffer UI is posted to the main looper; states before playback and a zero percent are
        // skipped.
        mainHandler.post {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_PREPAREING) {
                if (percent > 0) {
                    mBufferPoint = percent
                    setSecProgress(percent)
                }
            }
        }
        // isBuffering makes the listener get one onPrepare per playback stall and one onPrepared
        // per recovery.
        if (!isBuffering && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            hideLoadingView(false)
            videoController?.updatePlayState(false)
            isBuffering = true
            mediaPlayerListener?.onPrepare()
        }

        if (isBuffering && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START) {
            hideLoadingView(true)
            videoController?.updatePlayState(true)
            isBuffering = false
            mediaPlayerListener?.onPrepared()
        }
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        removeProgressTimer()

        LogUtil.i(TAG, "error：$what:$extra")
        // The pair -10000 and 0 gets its own message string; every other code gets the generic
        // one.
        if (what == -10000 && extra == 0) {
            mediaPlayerListener?.onError("资源文件缺失")
        } else {
            mediaPlayerListener?.onError("播放错误")
        }
    }

    override fun setStateAndUi(state: Int) {
        mCurrentState = state
        // Clears mHadPrepared for normal (only when this view is the manager's current listener),
        // error and completed, so the next start prepares again.
        if ((state == CURRENT_STATE_NORMAL && isCurrentMediaListener)
            || state == CURRENT_STATE_ERROR
            || state == CURRENT_STATE_AUTO_COMPLETE
        ) {
            mHadPrepared = false
        }

        when (state) {
            CURRENT_STATE_NORMAL -> {
                videoController?.updatePlayState(false)
            }

            CURRENT_STATE_PLAYING -> {
                videoController?.updatePlayState(true)
            }

            CURRENT_STATE_PAUSE -> {
                videoController?.updatePlayState(false)
                // Only pause notifies the listener from here; the other states just set the play
                // icon.
                mediaPlayerListener?.onPause()
            }

            CURRENT_STATE_ERROR, CURRENT_STATE_AUTO_COMPLETE -> {

                videoController?.updatePlayState(false)

            }

            CURRENT_STATE_PREPAREING -> {
                videoController?.updatePlayState(false)
            }

        }

    }

    fun hideSpeedBtn(){
        videoController?.hideSpeed()
    }

    fun resetController(){
        videoController?.setCurrent("00:00")
        videoController?.setDuration("00:00")
        videoController?.updateProgress(0)
    }

    fun hideController(hide:Boolean){
        if (hide){
            videoController?.visibility = GONE
        }else{
            videoController?.visibility = VISIBLE
        }
    }

    override fun backFromFull(context: Context?): Boolean {
       return false
    }

    fun updateSpeed(speed:Float){
        // Example: 1.5f shows as "1.5X".
        videoController?.setSpeedText(speed.toString() + "X")
        setSpeed(speed)
    }

    override fun startPlayLogic() {

        // Shows the loading view before preparing; onPrepared or a buffering recovery hides it.
        hideLoadingView(false)

        prepareVideo()
    }
}
