/*
 * Serializable request that carries only a required class section id.
 */
package com.jalroria.app.jigou.bean.course.comment

import java.io.Serializable

data class SectionStudentCommentRequestBean(
    val classSectionId: Int
) : Serializable
