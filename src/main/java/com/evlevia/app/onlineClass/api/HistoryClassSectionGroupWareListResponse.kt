/*
 * Pairs a nullable list of history groups with a mutable, non-null isLastClassSectionWareExist
 * flag.
 */
package com.evlevia.app.onlineClass.api

data class HistoryClassSectionGroupWareListResponse (
    val dataList: List<HistoryClassSectionGroupWare>?,
    var isLastClassSectionWareExist: Boolean
        )
