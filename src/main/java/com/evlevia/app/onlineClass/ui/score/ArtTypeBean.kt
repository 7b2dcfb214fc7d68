/*
 * Groups a list of instrument categories under one art class name.
 */
package com.evlevia.app.onlineClass.ui.score

data class ArtTypeBean(
    val artClass: String,
    val artTypes: List<ArtType>)
