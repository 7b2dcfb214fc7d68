/*
 * Serializable homework for a class section, holding text, media and audio attachments, optional
 * submissions and counts; needSubmission takes a companion flag.
 */
package com.jalroria.app.jigou.bean.course.homework

import java.io.Serializable

data class Homework(
    val customerId: Int,
    val classSectionId: Int,
    val content: String? = "",
    val medias: List<HomeworkCommentPicture>,
    val audios: List<HomeworkCommentVoice>,
    val homeworkSubmissionList: List<HomeworkSubmission>? = null,
    val needSubmission: Int?,
    val studentCount: Int? = null,
    val submissionCount: Int? = null,
    val correctCount: Int? = null
) : Serializable {
    /**
     * Values for needSubmission: 1 means submission is required, 0 means it is not.
     */
    companion object {
        const val NEED_SUBMISSION = 1 // 1需要提交
        const val NEEDDOT_SUBMISSION = 0 // 0不需要提交
    }
}
