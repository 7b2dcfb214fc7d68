/*
 * Requests transient exclusive audio focus for the music stream and later releases it, using one
 * shared listener whose callbacks do nothing.
 */
package app.classroom.device

import android.app.Activity
import android.content.Context
import android.media.AudioManager

class AudioFocusHelper(val activity: Activity) {

    var audioManager: AudioManager? = null

    val focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        onFocusChanged(focusChange)
    }

    // Focus changes are ignored.
    fun onFocusChanged(focusChange: Int) {
    }

    fun requestFocus() {
        audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager?.requestAudioFocus(
            focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
        )
    }

    /**
     * Does nothing until requestFocus has stored the AudioManager; the same listener instance must
     * reach both calls for the release to match the request.
     */
    fun abandonFocus() {
        audioManager?.abandonAudioFocus(focusListener)
    }
}
