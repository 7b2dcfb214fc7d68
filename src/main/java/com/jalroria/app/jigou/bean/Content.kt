/*
 * Holds one content entry that can be serialized; every field except isHot may be null.
 */
package com.jalroria.app.jigou.bean

import java.io.Serializable

/**
 * When isHot is left out, it defaults to 0.
 */
data class Content(
    val id: Int?,
    val title: String?,
    val subTitle: String?,
    val isHot: Int = 0,
    val pictureUrl: String?,
    val iconUrl: String?,
    val targetUrl: String?,
    val contentType: Int?,
    val contentId: Int?,
    val eventId: String?
): Serializable
