/*
 * One batch of course items, whose list may be null, plus a flag telling whether more remain.
 */
package com.jalroria.app.jigou.bean.home.workbench

data class CourseDataList(
    val hasMore: Boolean,
    val dataList: List<CourseItem>?
)
