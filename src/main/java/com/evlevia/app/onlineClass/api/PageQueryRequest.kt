/*
 * Paging window of start index and limit, scoped to one class section.
 */
package com.evlevia.app.onlineClass.api

data class PageQueryRequest(
  val startIndex: Int,
  val limit: Int,
  val classSectionId: Int
)
