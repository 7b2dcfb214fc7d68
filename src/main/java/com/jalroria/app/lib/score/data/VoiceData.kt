/*
 * Holds a voice's note list; it has the same shape as StaffData but is a separate type.
 */
package com.jalroria.app.lib.score.data

data class VoiceData(
    val notes: List<NoteData>
)
