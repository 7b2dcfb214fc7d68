/*
 * Holds one score row: id, title, book, and mutable tick state.
 */
package com.evlevia.app.onlineClass.ui.score

data class ScoreItem(val id: Int, val musicScoreTitle: String, val bookId: Int, var checked: Boolean = false)
