/*
 * Immutable pair of Int bounds, start and end; their order is never checked.
 */
package com.jalroria.app.lib.score.data

data class RepeatData(
    val start: Int,
    val end: Int
)
