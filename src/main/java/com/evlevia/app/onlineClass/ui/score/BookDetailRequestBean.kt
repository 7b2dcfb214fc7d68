/*
 * Wraps a single integer bookId as its only field.
 */
package com.evlevia.app.onlineClass.ui.score

data class BookDetailRequestBean(
    val bookId:Int
)
