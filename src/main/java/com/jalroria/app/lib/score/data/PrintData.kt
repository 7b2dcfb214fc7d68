/*
 * Wraps a single staves string and has the same shape as NoteAttachmentData.
 */
package com.jalroria.app.lib.score.data

data class PrintData(
    val staves: String
)
