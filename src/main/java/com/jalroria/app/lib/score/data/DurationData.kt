/*
 * Immutable note duration holding the name, dots, tick length, tie flag and time-modification
 * counts.
 */
package com.jalroria.app.lib.score.data

/**
 * Data-class equality compares all eight fields, so a tied and an untied duration differ.
 */
data class DurationData(val durationName: DurationName,
                        val durationDots: Int,
                        val durationTimeTicks: Int,
                        val isTied: Boolean,
                        val timeModificationActualNotes: Int,
                        val timeModificationNormalNotes: Int,
                        val timeModificationNormalType: DurationName,
                        val timeModificationNormalTypeDots: Int) {
}
