/*
 * Describes one note or rest: its timing and duration in ticks, stem, default position, pitch, and
 * tie start and stop flags.
 */
package com.jalroria.app.lib.score.data

data class NoteData(
    val isRest: Boolean,
    val tickTimePosition: Int,
    val durationTimeTicks: Int,
    val durationName: Int,
    val stem: Int,
    val positionDefaultX: Double,
    val positionDefaultY: Double,
    val pitchData: PitchData,
    val isTieStart: Boolean,
    val isTieStop: Boolean
)
