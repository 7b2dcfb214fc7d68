/*
 * Holds one measure: its notes as one list per staff, its time signature, layout width and floats,
 * and two flags that default to false.
 */
package com.jalroria.app.lib.score.data

data class MeasureData(
    val staves: List<List<NoteData>>,
    val timeSignature: TimeSignatureData,
    val number: String,
    val width: Double,
    val staffLayoutFloats: List<StaffLayoutFloat>,
    val isDacapo: Boolean = false,
    val isDalsegno: Boolean = false
)
