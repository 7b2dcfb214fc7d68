/*
 * Tab settings in which every field may be null, with normal and light picture URLs.
 */
package com.jalroria.app.jigou.bean

data class TabConfig(
    val tabId: Int?,
    val tabTitle: String?,
    val pictureUrl: String?,
    val pictureLightUrl: String?,
    val code: String?
)
