/*
 * Vertical alignment, from top through middle and bottom to baseline.
 */
package com.jalroria.app.lib.score.data;

public enum VerticalAlignment {
    unspecified,
    top,
    middle,
    bottom,
    baseline
}
