/*
 * Serializable value pairing a customer id with its name, with data-class equality.
 */
package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

data class OrgCustomer(
    val customerId: Int,
    val customerName: String
) : Serializable {
}
