/*
 * Holds one workbench module's payload as an untyped value and exposes a typed view per payload
 * model. Each getter checks the runtime type of data on every read, so all return null for null or
 * unmatched data, and at most one is non-null.
 */
package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

class TabWorkbenchModule : TabWorkbenchModuleBase(), Serializable {
    /**
     * 对应数据类型参照 module 类型
     */
    var data: Any? = null

    /**
     * 班次切换
     */
    val classSectionList: TabWorkbenchClassSectionData? get() {
        // An explicit cast is needed because data is a mutable property, so the is-check cannot
        // smart-cast it.
        return when (data) {
            is TabWorkbenchClassSectionData -> data as TabWorkbenchClassSectionData
            else -> null
        }
    }

    /**
     * 课时统计的数据
     */
    val classHourStatisticsList: ClassHourStatisticsListBean? get() {
        return when (data) {
            is ClassHourStatisticsListBean -> data as ClassHourStatisticsListBean
            else -> null
        }
    }

    val dailyScorePracticeReport: WorkbenchDailyScorePracticeReport? get() {
        return when(data) {
            // data 对应的数据模型
            is WorkbenchDailyScorePracticeReport -> data as WorkbenchDailyScorePracticeReport
            else -> null
        }
    }

    val allQuestionBanks: WorkbenchModuleQuestionBank? get() {
        return when(data) {
            // data 对应的数据模型
            is WorkbenchModuleQuestionBank -> data as WorkbenchModuleQuestionBank
            else -> null
        }
    }

    /**
     * Returns null rather than throwing when data holds another model, such as a
     * WorkbenchModuleQuestionBank.
     */
    val examDailyReports: WorkbenchExamDailyReportList? get() {
        return when(data) {
            is WorkbenchExamDailyReportList -> data as WorkbenchExamDailyReportList
            else -> null
        }
    }

    /**
     * The codes are not in numeric order: 4005 maps to the question bank and 4004 to the daily
     * exam report.
     */
    companion object {
        //class-hour
        const val MODULE_CLASS_HOUR_STATISTICS = 4001

        // 见TabWorkbenchClassSectionData
        const val MODULE_CLASS_SECTION = 4002

        // 学霸积分排行榜 见WorkbenchDailyScorePracticeReport
        const val MODULE_DAILY_SCORE_PRACTICE_REPORT = 4003

        // 工作台 题库  见WorkbenchModuleQuestionBank
        const val MODULE_EXAM_PAPER_BANK = 4005

        // 学霸日实战报告 见WorkbenchExamDailyReportList
        const val MODULE_DAILY_EXAM_PAPER_PRACTICE_REPORT = 4004
    }
}
