/*
 * Carries a tab's optional paged book-group and book data plus art type.
 */
package com.evlevia.app.onlineClass.ui.score

data class ScoreTabBean(
    val bookGroupVOPageInfo: BookGroupVOPageInfo?,
    val bookVOPageInfo: BookVOPageInfo?,
    val artType: Int
)
