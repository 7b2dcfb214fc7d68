/*
 * Wraps a list of tab settings; the list itself cannot be null.
 */
package com.jalroria.app.jigou.bean

data class TabConfigResponse(
    val dataList: List<TabConfig>
)
