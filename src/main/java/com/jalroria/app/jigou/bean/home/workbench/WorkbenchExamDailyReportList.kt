/*
 * Daily exam report payload: the list is nullable, but hasStudent is not.
 */
package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

data class WorkbenchExamDailyReportList(
    val examDailyReports: List<ExamDailyReportItem>?,
    val hasStudent: Boolean, // 是否存在学生
) : Serializable
