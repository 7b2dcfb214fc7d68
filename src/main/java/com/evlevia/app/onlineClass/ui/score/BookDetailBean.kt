/*
 * Pairs a book name with its list of score items.
 */
package com.evlevia.app.onlineClass.ui.score

data class BookDetailBean(
    val bookName: String,
    val scores: List<ScoreItem>
)
