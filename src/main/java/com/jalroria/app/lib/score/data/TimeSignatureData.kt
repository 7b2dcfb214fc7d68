/*
 * Stores beats and beatType as raw Ints; zero or negative values are accepted.
 */
package com.jalroria.app.lib.score.data

data class TimeSignatureData(
    val beats: Int,
    val beatType: Int
)
