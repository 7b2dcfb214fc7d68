/*
 * Beam states a note can carry, including broken ends.
 */
package com.jalroria.app.lib.score.data;

public enum Beam {
    unspecified,
    begin,
    end,
    extend,
    forwardBroken,
    backwardBroken
}
