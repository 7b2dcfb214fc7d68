/*
 * Pairs a part's name with its measures, which are kept in list order.
 */
package com.jalroria.app.lib.score.data

data class PartData(
    val name: String,
    val measures: List<MeasureData>
)
