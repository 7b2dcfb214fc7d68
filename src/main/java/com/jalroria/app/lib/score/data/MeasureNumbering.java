/*
 * Measure numbering modes, with unspecified as the first value.
 */
package com.jalroria.app.lib.score.data;

public enum MeasureNumbering {
    unspecified,
    none,
    measure,
    system
}
