/*
 * Serializable data for one student's completed after-class comment, carrying nullable lists of
 * audio and picture attachments alongside text and attendance.
 */
package com.jalroria.app.jigou.bean.course.comment

import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentPicture
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentVoice
import java.io.Serializable

/**
 * <p>完成的课后点评</p>
 */
data class CompletedComment(
    var classSectionId: Int? = 0,
    val studentId: Int?=0,
    val attendanceStatus: Int? = -1,
    val audios: List<HomeworkCommentVoice>?,
    val avatarUrl: String? = null,
    val commentId: Int? = null,
    val content: String?,
    val medias: List<HomeworkCommentPicture>?,
    val studentName: String? = ""
) : Serializable{
    /**
     * Maps each attachment through its copyWithoutSignData and copies every other field unchanged;
     * a null list stays null because of the safe call.
     */
    fun copyWithOutSignData():CompletedComment{
        val copyMedias = medias?.map { it.copyWithoutSignData() }
        val copyAudios = audios?.map { it.copyWithoutSignData() }
        return this.copy(medias = copyMedias, audios = copyAudios)
    }
}
