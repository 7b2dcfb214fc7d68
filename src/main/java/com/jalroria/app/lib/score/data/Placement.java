/*
 * Above or below placement, or unspecified.
 */
package com.jalroria.app.lib.score.data;

public enum Placement {
    unspecified,
    above,
    below
}
