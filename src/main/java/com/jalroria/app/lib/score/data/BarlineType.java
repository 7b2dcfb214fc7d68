/*
 * Barline styles, plus unspecified and unsupported values.
 */
package com.jalroria.app.lib.score.data;

public enum BarlineType {
    unspecified,
    unsupported,
    none,
    normal,
    lightLight,
    lightHeavy,
    heavyLight
}
