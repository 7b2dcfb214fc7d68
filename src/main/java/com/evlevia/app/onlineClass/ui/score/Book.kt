/*
 * Holds one book's display and link fields; only the two target URLs and tags are nullable.
 */
package com.evlevia.app.onlineClass.ui.score

data class Book(
    val bookType: Int,
    val id: Int,
    val coverPicture: String,
    val bookName: String,
    val author: String,
    val contentTargetUrl: String?,
    val videoTargetUrl: String?,
    val publishHouse: String,
    val isDemoVideo: Boolean,
    val isCollected: Boolean,
    val containsPartnerTraining: Boolean,
    val tags: List<String>?
    ) {
    /**
     * Codes 1 to 4 are const, so they are compile-time values.
     */
    companion object {
        const val TYPE_TEXT_BOOK = 1
        const val TYPE_TEST = 2
        //大众
        const val TYPE_POPULARITY = 3
        //中华经典
        const val TYPE_CLASSIC = 4

    }
}
