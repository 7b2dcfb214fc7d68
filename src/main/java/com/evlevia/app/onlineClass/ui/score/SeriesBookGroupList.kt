/*
 * Wraps the list of book groups returned for a series.
 */
package com.evlevia.app.onlineClass.ui.score

data class SeriesBookGroupList(val dataList: List<SeriesBookGroupListItem>)
