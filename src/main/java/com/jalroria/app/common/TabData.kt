/*
 * Pairs a useLocalIcon flag with a mutable ArrayList of LocalTabItemInfo entries.
 */
package com.jalroria.app.common

import java.util.ArrayList

data class TabData(
    val useLocalIcon: Boolean,
    val tabList: ArrayList<LocalTabItemInfo>
)
