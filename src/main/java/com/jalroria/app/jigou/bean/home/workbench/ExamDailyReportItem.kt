package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

//考试日报
data class ExamDailyReportItem(
    val answerCount: Int,
    val date: Long,
    val id: Int,
    val questionGradeId: Int,
    val questionGradeName: String,
    val studentName: String,
    val targetUrl: String,
    val userId: Int,
    val wrongCount: Int
) : Serializable
