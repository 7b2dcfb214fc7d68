/*
 * Immutable clef record holding the symbol, line, octave change, tick position and location,
 * compared by value.
 */
package com.jalroria.app.lib.score.data

data class ClefData(val symbol: ClefSymbol, val line: Int,
                    val octaveChange: Int,
                    val tickTimePosition: Int,
                    val location: ClefLocation)
