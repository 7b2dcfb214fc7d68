/*
 * Holds a single staff layout height as a Float, with equality and copying by value.
 */
package com.jalroria.app.lib.score.data

data class StaffLayoutFloat(
    val staffLayoutHeight: Float
)
