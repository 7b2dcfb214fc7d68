/*
 * Keeps student ids in an open list and a closed list, and answers whether a given student is
 * open, closed or unknown.
 */
package com.evlevia.app.onlineClass.api

/**
 * 功能描述：学生话筒状态
 */
data class StudentsMicrophoneStatus(
    var openStudents: MutableList<Int> = ArrayList(),
    var closeStudents: MutableList<Int> = ArrayList()
) {

    /**
     * 判断指定学生是否处于话筒打开状态，若返回 null，代表两个列表中都没有该学生
     */
    fun isSingleStudentMicrophoneOpen(uid: Int): Boolean? {
        return if (openStudents.contains(uid) || closeStudents.contains(uid)) {
            // An id found in both lists counts as open, because only the open list decides the
            // answer.
            openStudents.contains(uid)
        } else {
            null
        }
    }

    companion object {
        fun createDefault(): StudentsMicrophoneStatus {
            return StudentsMicrophoneStatus()
        }
    }

}
