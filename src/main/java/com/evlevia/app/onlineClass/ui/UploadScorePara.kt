/*
 * Groups class type, type, customer, class section and student ids for a score upload; from
 * defaults to empty.
 */
package com.evlevia.app.onlineClass.ui

data class UploadScorePara(
    val onlineClassType: Int,
    val type: String,
    val customerId: String,
    val classSectionId: String,
    val studentId: String,
    val from: String = "",
)
