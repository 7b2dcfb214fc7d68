/*
 * Serializable attendance record for one student in a class section; attendanceStatus holds one of
 * the companion codes and defaults to TYPE_UN_KNOW.
 */
package com.jalroria.app.jigou.bean.course.comment

import java.io.Serializable

/**
 * 上课学生考勤状态
 */
data class IncompleteStudent(
    /** 考勤状态 */
    val attendanceStatus: Int = TYPE_UN_KNOW,
    /** 学生头像 */
    val avatarUrl: String?,
    /** 课节Id */
    val classSectionId: Int? = 0,
    /** 学生Id */
    val studentId: Int? = 0,
    /** 学生姓名 */
    val studentName: String?
) : Serializable {
    companion object {
        /**
         * Default used when no status is given.
         */
        const val TYPE_UN_KNOW = -1
        const val TYPE_WAIT_ROLL_CALL = 0
        const val TYPE_PRESENT = 1
        const val TYPE_LEAVE = 2
        const val TYPE_ABSENCE = 3
    }
}
