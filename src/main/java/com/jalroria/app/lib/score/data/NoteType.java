/*
 * Separates normal notes from grace and cue notes.
 */
package com.jalroria.app.lib.score.data;

public enum NoteType {
    normal,
    grace,
    cue
}
