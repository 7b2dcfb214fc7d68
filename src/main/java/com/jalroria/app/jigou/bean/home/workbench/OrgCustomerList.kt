/*
 * Serializable wrapper around a list of OrgCustomer entries; the list may be null, so callers must
 * check before use.
 */
package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

data class OrgCustomerList(
    val customerList: ArrayList<OrgCustomer>?
) : Serializable {
}
