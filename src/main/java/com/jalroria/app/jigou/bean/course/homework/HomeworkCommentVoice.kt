/*
 * Voice comment data: duration, audio URL, signed URL and playback flags.
 */
package com.jalroria.app.jigou.bean.course.homework

import com.jalroria.app.jigou.bean.aip.comment.OSSVoice
import java.io.Serializable

data class HomeworkCommentVoice(
    val duration: Long,
    val audioUrl: String = "",
    var signedAudioUrl: String = "",
    var isPlayed: Boolean? = false, //是否播过
    var isPlaying: Boolean? = false
) : Serializable {

    /**
     * Drops the signed URL and resets both playback flags to their defaults.
     */
    fun copyWithoutSignData() = HomeworkCommentVoice(duration, audioUrl)

    fun toOSSVoice() = OSSVoice(duration, audioUrl)
}
