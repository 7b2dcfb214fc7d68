/*
 * Holds one customer's class-section counts as nullable Doubles, keyed by a non-null Int
 * customerId.
 */
package com.jalroria.app.jigou.bean

data class ClassHourStatistics(
    val customerId: Int,
    val customerName: String?,
    val classSectionCountTotal: Double?,
    val classSectionCountFinished: Double?,
    val classSectionCountPoint: Double?,
    val classSectionCountLeft: Double?,
)
