/*
 * Pairs an integer bookType with its bookTypeName string.
 */
package com.evlevia.app.onlineClass.ui.score

data class BookTypeItem(
    val bookType:Int,
    val bookTypeName:String
)
