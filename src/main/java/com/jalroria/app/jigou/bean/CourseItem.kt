/*
 * Holds one course's id, name, recommendation text, class count, purchase state, cover picture and
 * optional link.
 */
package com.jalroria.app.jigou.bean

data class CourseItem(
    val courseId: Int,
    val courseName: String,
    val recommendation: String,
    val classCount: Int,
    val isBought: Boolean,
    val coverPicture: String,
    val targetUrl: String?
)
