/*
 * Describes a book group: id, name, optional picture URL, partner flag, count.
 */
package com.evlevia.app.onlineClass.ui.score

data class SeriesBookGroupListItem(
    val id: Int,
    val bookGroupName: String,
    val vPictureUrl: String?,
    val containsPartnerTraining: Boolean?,
    val bookNumber: Int
)
