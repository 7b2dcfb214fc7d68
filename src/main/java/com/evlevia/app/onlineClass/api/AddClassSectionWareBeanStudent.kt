/*
 * Like AddClassSectionWareBean, but adds an optional student id and requirement text and drops
 * addPriorSectionWare; only classSectionId must be given.
 */
package com.evlevia.app.onlineClass.api

data class AddClassSectionWareBeanStudent(
    val classSectionId: Int, // 节次id
    val studentId: Int? = null,
    val requirement: String? = null,
    val classSectionWareList: ArrayList<AddClassSectionWareItemBean>? = null,
    val groupIdList: List<Int>? = null,
    val groupName: String? = null
)
