/*
 * Holds one workbench tab's content: class hour statistics, four ClassSection lists and a
 * KingDistrictBean list. Every list is nullable, so a reader must handle a missing list.
 */
package com.jalroria.app.jigou.bean

import com.jalroria.app.jigou.bean.home.workbench.ClassHourStatistics
import com.jalroria.app.jigou.bean.home.workbench.ClassSection
import com.jalroria.app.jigou.bean.home.workbench.KingDistrictBean

/**
 * Each Boolean display flag matches one list by name, and any flag may be null. kingDistrictList
 * has no flag.
 */
data class TabWorkbenchData(
    val classHourStatisticsList: List<ClassHourStatistics>?,
    val classSectionList: List<ClassSection>?,
    val classSectionCommentList: List<ClassSection>?,
    val classSectionAssignmentList: List<ClassSection>?,
    val classSectionRollCallList: List<ClassSection>?,
    val kingDistrictList:List<KingDistrictBean>?,
    val displayClassSectionRollCallList: Boolean?,
    val displayClassSectionAssignmentList: Boolean?,
    val displayClassSectionCommentList: Boolean?,
    val displayClassSectionList: Boolean?,
    val displayClassHourStatisticsList: Boolean?
)
