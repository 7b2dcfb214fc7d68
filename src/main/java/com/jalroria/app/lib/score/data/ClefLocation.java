/*
 * Where a clef sits relative to the barline.
 */
package com.jalroria.app.lib.score.data;

public enum ClefLocation {
    unspecified,
    beforeBarline,
    afterBarline,
    midMeasure
}
