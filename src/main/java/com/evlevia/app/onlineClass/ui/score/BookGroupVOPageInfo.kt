/*
 * Pairs a hasMore flag with a list of SeriesBookGroupListItem entries.
 */
package com.evlevia.app.onlineClass.ui.score

data class BookGroupVOPageInfo(
    val hasMore:Boolean,
    val dataList:List<SeriesBookGroupListItem>
)
