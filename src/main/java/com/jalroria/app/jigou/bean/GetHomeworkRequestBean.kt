/*
 * Carries two non-null Int ids: a customer and a class section.
 */
package com.jalroria.app.jigou.bean

data class GetHomeworkRequestBean(
    val customerId: Int,
    val classSectionId: Int,
)
