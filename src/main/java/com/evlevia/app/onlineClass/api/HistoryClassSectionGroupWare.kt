/*
 * Holds one history group whose mutable checked flag defaults to false; because checked is a
 * constructor property, toggling it changes equals and hashCode.
 */
package com.evlevia.app.onlineClass.api

data class HistoryClassSectionGroupWare(
    val id: Int,
    val groupName: String?,
    var checked: Boolean=false,
    var bookId: Int?,
    var bookName: String?,
    var createTime: String?,
)
