/*
 * Serializable correction payload for one homework submission in a class section, bundling comment
 * text, pictures, voice clips and a star count.
 */
package com.jalroria.app.jigou.bean.course.homework

import java.io.Serializable

data class HomeworkCorrectInfo(
    val customerId:Int?,
    val classSectionId: Int,//班次id
    val homeworkSubmissionId: Int? = null,//作业记录id
    val correctContent: String? = "",//点评文本
    val correctMedias: List<HomeworkCommentPicture>?,//点评图片
    val correctAudios: List<HomeworkCommentVoice>?,//点评语音
    val starCount: Int//星星个数
) : Serializable
