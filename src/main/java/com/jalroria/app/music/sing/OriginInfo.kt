/*
 * Holds a start value as a Float and a pitch string, which may be null.
 */
package com.jalroria.app.music.sing

data class OriginInfo(
    var start: Float,
    var pitch: String?
)
