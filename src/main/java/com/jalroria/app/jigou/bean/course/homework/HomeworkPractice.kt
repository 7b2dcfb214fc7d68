/*
 * Serializable homework assignment holding a time window, content text, pictures, voice clips,
 * target user ids and a mutable student list defaulting to null.
 */
package com.jalroria.app.jigou.bean.course.homework

import java.io.Serializable

data class HomeworkPractice(
    val beginDate: Long?,//开始时间
    val endDate: Long?,//接收结束时间
    val content: String? = "",
    val mediaUrls: List<HomeworkCommentPicture>?,
    val audioUrls: List<HomeworkCommentVoice>?,
    val userId: List<Int>?,
    var studentList: List<Student>? = null
) : Serializable
