/*
 * Maps one instrument id to its book types, and that list may be null.
 */
package com.evlevia.app.onlineClass.ui.score

data class ArtTypeBooks(
    val artType: Int, // 乐器Id
    val bookTypes: List<BookTypeItem>?
)
