package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

/**
 * 学霸日报
 */
data class WorkbenchDailyScorePracticeReport(
    val hasStudent: Boolean?,                           // 是否存在学生
    val studyDailyReports: List<StudyScorePracticeDailyReportItem>?
): Serializable
