/*
 * Holds category groups for scores and for videos, and either list may be null.
 */
package com.evlevia.app.onlineClass.ui.score

data class ArtTypeResponse(
    val score: List<ArtTypeBean>?,
    val video: List<ArtTypeBean>?
)
