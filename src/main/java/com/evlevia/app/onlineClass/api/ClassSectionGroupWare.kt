/*
 * Holds one named group with an optional URL and a nullable list of SingleClassSectionWare
 * entries.
 */
package com.evlevia.app.onlineClass.api

data class ClassSectionGroupWare (
    val id: Int,
    val groupName: String,
    val bothHandTopViewUrl: String?,
    val classSectionWareList: ArrayList<SingleClassSectionWare>?
        )
