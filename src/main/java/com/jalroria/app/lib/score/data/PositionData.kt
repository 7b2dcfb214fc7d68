/*
 * Holds placement data in which each coordinate is paired with a flag saying whether it was given,
 * since a coordinate of zero cannot show that by itself.
 */
package com.jalroria.app.lib.score.data

data class PositionData(
    val defaultX: Double,
    val isDefaultXSpecified: Boolean,
    val defaultY: Double,
    val isDefaultYSpecified: Boolean,
    val relativeX: Double,
    val isRelativeXSpecified: Boolean,
    val relativeY: Double,
    val isRelativeYSpecified: Boolean,
    val placement: Placement,
    val verticalAlignment: VerticalAlignment,
    val horizontalAlignmnet: HorizontalAlignment
)
