/*
 * Holds a section id, optional ware items, optional group ids and group name, plus a required
 * addPriorSectionWare integer.
 */
package com.evlevia.app.onlineClass.api

data class AddClassSectionWareBean(
    val classSectionId: Int, // 节次id
    val classSectionWareList: ArrayList<AddClassSectionWareItemBean>? = null,
    val groupIdList: List<Int>? = null,
    val groupName: String? = null,
    val addPriorSectionWare: Int
)
