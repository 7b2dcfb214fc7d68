/*
 * Immutable Serializable record of one student's daily practice: quantity, top grade and total
 * duration.
 */
package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

data class StudyScorePracticeDailyReportItem(
    val id: Int,
    val quantity: Int,
    val studentId: Int,  //学生ID
    val studentName: String,  //学生名称
    val topGrade: Int,
    val totalDuration: Int //总耗时
) : Serializable
