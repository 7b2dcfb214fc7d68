/*
 * Stores received student paint marks on the activity as a new mutable copy, replacing any earlier
 * map wholesale.
 */
package com.evlevia.app.onlineClass.ui

import com.evlevia.app.onlineClass.rtm.StudentPaintItem

internal class StudentPaintHandler(
    private val activity: OnlineClassTeacherDetailActivity
) : (Map<Int, StudentPaintItem>) -> Unit {
    override fun invoke(paintMarks: Map<Int, StudentPaintItem>) {
        activity.studentPaintItems = paintMarks.toMutableMap()
    }
}
