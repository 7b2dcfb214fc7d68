package com.jalroria.app.common

/**
 * @param tabId page id
 * @param tabName tab name
 * @param iconUrlSelected Selected icon path
 * @param iconUrlUnSelected Unselected icon path
 * @param iconPathSelected local Selected icon
 * @param iconPathUnSelected local Unselected icon
 */
data class LocalTabItemInfo(
    val tabId: Int,
    val tabName: String,
    val iconUrlSelected: String? = "",
    val iconUrlUnSelected: String? = "",
    var iconPathSelected: String? = "",
    var iconPathUnSelected: String? = ""
)
