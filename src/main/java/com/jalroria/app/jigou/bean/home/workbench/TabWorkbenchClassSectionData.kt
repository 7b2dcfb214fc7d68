/*
 * Carries the workbench class-section lists and their Boolean flags together as one Serializable
 * value.
 */
package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

/**
 * Every field is nullable, so consumers must null-check each list and flag before using it.
 */
data class TabWorkbenchClassSectionData(
    val classSectionList: ArrayList<ClassSection>?,
    val classSectionCommentList: ArrayList<ClassSection>?,
    val classSectionAssignmentList: ArrayList<ClassSection>?,
    val classSectionRollCallList: ArrayList<ClassSection>?,
    val displayClassSectionRollCallList: Boolean?,
    val displayClassSectionAssignmentList: Boolean?,
    val displayClassSectionCommentList: Boolean?,
    val displayClassSectionList: Boolean?,
    val displayHomeworkList: Boolean?,
    val hasNewHomework: Boolean?
) : Serializable
