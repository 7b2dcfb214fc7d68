/*
 * Holds a tab id, a name and two non-null icon strings, unlike LocalTabItemInfo.
 */
package com.jalroria.app.common

data class TabItemInfo(
    val tabId: Int,
    val tabName: String,
    val iconUrlSelected: String,
    val iconUrlUnSelected: String
)
