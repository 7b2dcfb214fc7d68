/*
 * Pairs a hasMore flag with a list of Book entries.
 */
package com.evlevia.app.onlineClass.ui.score

data class BookListVO(
    val hasMore:Boolean,
    val dataList:List<Book>
)
