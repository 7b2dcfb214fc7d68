/*
 * Immutable root value grouping layout, parts, ticksPerQuarter, systems, repeats and jump
 * measures, with no validation.
 */
package com.jalroria.app.lib.score.data

data class ScoreData(
    val layout: LayoutData,
    val parts: List<PartData>,
    val ticksPerQuarter: Int,
    val systems: List<SystemData>,
    val repeats: List<RepeatData>,
    val jumpMeasures: List<ScoreJumpMeasureData>
)
