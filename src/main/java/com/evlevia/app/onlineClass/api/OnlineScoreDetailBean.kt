/*
 * Score entry with an id and an optional title, book name and picture strings.
 */
package com.evlevia.app.onlineClass.api

data class OnlineScoreDetailBean(
  val id: Int,
  val musicScoreTitle: String? = null,
  val bookName: String? = null,
  val musicScorePictures: Array<String>? = null
)
