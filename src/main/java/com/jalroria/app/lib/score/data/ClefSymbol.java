/*
 * Clef symbols for a staff, including percussion, tab and jianpu.
 */
package com.jalroria.app.lib.score.data;

public enum ClefSymbol {
    none,
    g,
    f,
    c,
    percussion,
    tab,
    jianpu
}
