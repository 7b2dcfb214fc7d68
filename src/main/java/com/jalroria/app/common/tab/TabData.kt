/*
 * Pairs a current list of tab items with a separate default tab list.
 */
package com.jalroria.app.common.tab

import com.jalroria.app.common.TabItemInfo

import java.util.ArrayList

data class TabData(
    val tabList: ArrayList<TabItemInfo>,
    val defaultTabList: ArrayList<TabItemInfo>
)
