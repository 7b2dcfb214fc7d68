/*
 * Same fields as BookListVO, yet a distinct type, so neither substitutes for the other.
 */
package com.evlevia.app.onlineClass.ui.score

data class BookVOPageInfo(
    val hasMore:Boolean,
    val dataList:List<Book>
)
