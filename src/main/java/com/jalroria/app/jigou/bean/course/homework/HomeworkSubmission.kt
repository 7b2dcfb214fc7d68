/*
 * Serializable row describing one student's homework submission with its attendance, star count,
 * review status and view status.
 */
package com.jalroria.app.jigou.bean.course.homework

import java.io.Serializable

data class HomeworkSubmission(
    val avatarUrl: String,
    val homeworkSubmissionId: Int?,//作业提交记录id 如果是未提交 则为空
    val attendanceStatus: Int,//考勤状态
    val id: Int,
    val nickName: String,
    val starCount: Int,//点评星星
    val status: Int,//追评状态 0：未提交，2：待批改，4：已点评
    val studentId: Int?,
    val studentName: String,
    val viewStatus: String//查看指定人是否看过该提交
) : Serializable {

    /**
     * Codes matched against status: 0 not submitted, 2 awaiting correction, 4 commented.
     */
    companion object {
        const val UN_SUBMIT = 0
        const val CORRECT_TO_DO = 2
        const val CORRECT_DONE = 4
    }
}
