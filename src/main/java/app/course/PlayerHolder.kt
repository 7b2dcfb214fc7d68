/*
 * Keeps one lazily created, app-wide video player that plays one URL at a time and reports start
 * and stop to a single listener. playVideo releases earlier playback before attaching the new
 * listener and URL. pauseAndRelease pauses, which fires onStop, then releases the player and drops
 * the listener.
 */
package app.course

import android.content.Context
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import app.common.util.AppContextHolder

/**
 * ClassName:      PlayerHolder
 */
object PlayerHolder {
    interface PlayerListener {
        fun onStart()
        fun onStop()
    }

    /**
     * 自动播放完成和暂停时都会回调 onStop
     */
    class VideoPlayer(context: Context = AppContextHolder.getContext()) : StandardGSYVideoPlayer(context) {
        @JvmField
        var listener: PlayerListener? = null

        /**
         * Returns the player itself so setUp can be chained.
         */
        fun setListener(listener: PlayerListener?) = apply { this.listener = listener }

        override fun onAutoCompletion() {
            listener?.onStop()
            super.onAutoCompletion()
        }

        override fun onVideoPause() {
            listener?.onStop()
            super.onVideoPause()
        }

        /**
         * onStart fires when playback begins after preparation, before the base start runs.
         */
        override fun startAfterPrepared() {
            listener?.onStart()
            super.startAfterPrepared()
        }
    }

    val player: VideoPlayer by lazy { VideoPlayer() }


    fun playVideo(url: String, listener: PlayerListener?) {
        player.release()
        player.setListener(listener).setUp(url, true, "")
        player.startPlayLogic()
    }

    fun pauseAndRelease() {
        player.onVideoPause()
        player.release()
        // Cleared only after pause, so the old listener still gets onStop but nothing afterwards.
        player.listener = null
    }
}
