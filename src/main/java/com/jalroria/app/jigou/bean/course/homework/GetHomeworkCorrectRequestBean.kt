/*
 * Serializable request pairing a required student id with a class section id.
 */
package com.jalroria.app.jigou.bean.course.homework

import java.io.Serializable

data class GetHomeworkCorrectRequestBean(
    val studentId: Int,
    val classSectionId: Int
): Serializable
