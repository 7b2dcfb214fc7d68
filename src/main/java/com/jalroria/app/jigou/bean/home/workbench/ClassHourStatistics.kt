/*
 * Serializable record of class-section counts for one customer, identified by a non-null
 * customerId.
 */
package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

data class ClassHourStatistics(
    val customerId: Int,
    val customerName: String?,
    val classSectionCountTotal: Double?,
    val classSectionCountFinished: Double?,
    val classSectionCountPoint: Double?,
    val classSectionCountLeft: Double?
): Serializable
