/*
 * Pairs a step number with the list of comparisons made at it.
 */
package com.jalroria.app.music.sing

data class AssessmentResultInfo(
    var step: Int,
    var compare: List<CompareInfo>
)
