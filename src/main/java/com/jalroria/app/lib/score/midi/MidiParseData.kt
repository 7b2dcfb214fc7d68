/*
 * Bundles the parsed measures, in an int-keyed SparseArray, with midiTicksPerQuarter and
 * paiPerMinute.
 */
package com.jalroria.app.lib.score.midi

import android.util.SparseArray

data class MidiParseData(
    val midiMeasureDataSparseArray: SparseArray<MidiMeasureData>,
    val midiTicksPerQuarter: Int,
    val paiPerMinute: Int
)
