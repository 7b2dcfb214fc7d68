/*
 * Media descriptor with a required cover picture URL, size and media type, and an optional video
 * URL.
 */
package com.evlevia.app.onlineClass.api

data class AddClassSectionWareUrlBean(
    val videoUrl:String? = null,
    val coverPictureUrl:String,
    val width:Int,
    val height:Int,
    val mediaType:Int

)
