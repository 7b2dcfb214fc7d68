/*
 * Left, center or right alignment, or unspecified.
 */
package com.jalroria.app.lib.score.data;

public enum HorizontalAlignment {
    unspecified,
    left,
    center,
    right
}
