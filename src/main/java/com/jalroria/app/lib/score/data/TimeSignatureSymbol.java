/*
 * Symbol for a time signature: common, cut or unspecified.
 */
package com.jalroria.app.lib.score.data;

public enum TimeSignatureSymbol {
    unspecified,
    common,
    cut
}
