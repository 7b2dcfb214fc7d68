/*
 * Wraps a nullable list of SingleClassSectionWare items, so callers must check dataList for null.
 */
package com.evlevia.app.onlineClass.api

data class ClassSectionWareListBean(
    val dataList: ArrayList<SingleClassSectionWare>?
)
