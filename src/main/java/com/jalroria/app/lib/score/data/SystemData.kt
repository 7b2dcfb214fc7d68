/*
 * Five unvalidated Int fields describing one system; equality compares all five fields.
 */
package com.jalroria.app.lib.score.data

data class SystemData(
    val measureIndex: Int,
    val rightMargin: Int,
    val leftMargin: Int,
    val systemDistance: Int,
    val topSystemDistance: Int
)
