package com.jalroria.app.jigou.bean.course.homework

import java.io.Serializable

/**
 * 学生管理返回的学生信息(H5 交互)
 */
data class StudentResultFromH5(val userId: Int?, val studentName: String?) : Serializable
