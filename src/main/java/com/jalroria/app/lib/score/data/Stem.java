/*
 * Stem direction of a note, including both and none.
 */
package com.jalroria.app.lib.score.data;

public enum Stem {
    unspecified,
    up,
    down,
    none,
    both
}
