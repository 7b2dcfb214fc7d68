package com.jalroria.app.jigou.bean.course.homework

import java.io.Serializable

/**
 * A student picked for a class practice (from the H5 student list); kept in the practice draft.
 */
data class Student(val id: Int, val name: String) : Serializable
