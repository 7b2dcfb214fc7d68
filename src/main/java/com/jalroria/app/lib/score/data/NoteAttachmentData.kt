/*
 * Wraps a single string field, staves; equality and copy come from the data class.
 */
package com.jalroria.app.lib.score.data

data class NoteAttachmentData(
    val staves: String
)
