/*
 * Stores pitch as three integers; unlike the other data classes here, its fields are var.
 */
package com.jalroria.app.lib.score.data

/**
 * Changing a field alters hashCode, so an instance mutated while used as a set element or map key
 * is no longer found.
 */
data class PitchData(
    var step: Int,
    var alter: Int,
    var octave: Int
)
