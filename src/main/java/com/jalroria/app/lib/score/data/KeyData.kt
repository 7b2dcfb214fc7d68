/*
 * Value wrapper around one staves string, with generated equals, hashCode and copy.
 */
package com.jalroria.app.lib.score.data

data class KeyData(val staves: String) {
}
