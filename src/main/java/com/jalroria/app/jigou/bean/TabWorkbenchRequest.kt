/*
 * Carries a single non-null integer customerId for a workbench request.
 */
package com.jalroria.app.jigou.bean

data class TabWorkbenchRequest(
    val customerId: Int
)
