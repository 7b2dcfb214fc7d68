/*
 * Value wrapper around a single string, compared and copied as a data class.
 */
package com.jalroria.app.lib.score.data

data class InstrumentData(val string: String) {
}
