/*
 * A courseware item with a numeric id, a required name and an optional URL.
 */
package com.evlevia.app.onlineClass.api

data class SingleClassSectionWare(
    val id: Int,
    val wareName: String,
    val wareUrl: String?
)
