/*
 * Wraps a staff's note list, and equality compares the notes element by element.
 */
package com.jalroria.app.lib.score.data

data class StaffData(
    val notes: List<NoteData>
)
