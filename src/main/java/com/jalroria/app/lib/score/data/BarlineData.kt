/*
 * Immutable value that pairs a barline type with its horizontal location; equality compares both
 * fields.
 */
package com.jalroria.app.lib.score.data

data class BarlineData(val barlineType: BarlineType,
                       val location: HorizontalAlignment) {
}
