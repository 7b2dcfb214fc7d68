/*
 * Wraps a nullable list of groups, so callers must handle a null dataList as well as an empty one.
 */
package com.evlevia.app.onlineClass.api

data class ClassSectionGroupWareListResponse (
    val dataList: ArrayList<ClassSectionGroupWare>?
)
