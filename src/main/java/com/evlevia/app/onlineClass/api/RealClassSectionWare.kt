/*
 * Mutable holder for a cover picture URL and its size; every field defaults to null.
 */
package com.evlevia.app.onlineClass.api

data class RealClassSectionWare(
    var coverPictureUrl: String? = null,
    var width:Int? = null,
    var height:Int? = null
)
