/*
 * Wraps a nullable list of StudentResultFromH5 entries in one Serializable object.
 */
package com.jalroria.app.jigou.bean.course.homework

import java.io.Serializable

data class StudentResultListFromH5(
    val studentList: List<StudentResultFromH5>?
): Serializable
