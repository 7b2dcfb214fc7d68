/*
 * Immutable start plus count pair; neither value is checked, so negatives are accepted.
 */
package com.jalroria.app.lib.score.data

data class ScoreJumpMeasureData(
    val start: Int,
    val count: Int
)
