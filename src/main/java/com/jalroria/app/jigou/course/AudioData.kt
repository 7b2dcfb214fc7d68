/*
 * Names one audio courseware item with its cover image and link.
 */
package com.jalroria.app.jigou.course

data class AudioData(
    val classwareName: String,
    val coverPicture: String,
    val classwareUrl: String
)
