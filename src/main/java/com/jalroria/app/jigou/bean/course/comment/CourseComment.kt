/*
 * Serializable page data for student comments: the class-level comment, completed and incomplete
 * student lists, a publish flag and share fields.
 */
package com.jalroria.app.jigou.bean.course.comment

import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentPicture
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentVoice
import java.io.Serializable

/**
 * <p>进入学生点评的页面数据
 * </p>
 */
data class CourseComment(
    var classSectionId: Int,
    val isPublished: Int? = TYPE_UNPUBLISHED,
    val audios: List<HomeworkCommentVoice>?,
    val completed: List<CompletedComment>? = null,
    val content: String?,
    val incomplete: List<IncompleteStudent>? = null,
    val medias: List<HomeworkCommentPicture>?,
    val shareTitle: String? = null,
    val shareContent: String? = null,
    val shareIconDefault: String? = null,
    val shareTargetUrl: String? = null
) : Serializable {
    /**
     * Values used by isPublished; it defaults to TYPE_UNPUBLISHED when the argument is omitted, so
     * new instances read as unpublished.
     */
    companion object {
        const val TYPE_UNPUBLISHED = 0
        const val TYPE_PUBLISHED = 1
    }
}
