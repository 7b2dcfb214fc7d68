/*
 * Serializable homework record with class, course, time range and submission counts.
 */
package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

/**
 * Every field is nullable and has no default, so callers pass each one explicitly and null-check
 * it on read; times stay as unparsed strings.
 */
data class TabWorkbenchHomeworkItemBean(
    val id: Int?,
    val className: String?,   //  属于哪个 班级
    val courseName: String?,  //  属于哪一个 课程
    val homeworkStatus: Int?,
    val needSubmission: Int?,
    val customerId: Int?,
    val shortName: String?,
    val agencyName: String?,
    val startTime: String?,
    val endTime: String?,
    val studentCount: Int?,
    val submissionCount: Int?,
    val correctCount: Int?,  //已批改数量
    val viewStatus: Int?,  // 是否查看

    val classSectionTime: String?,


    ) : Serializable
