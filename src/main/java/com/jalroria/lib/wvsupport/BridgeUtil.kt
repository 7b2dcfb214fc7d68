/*
 * Checks whether a non-empty URL starts with any non-empty prefix in the list.
 */
package com.jalroria.lib.wvsupport

object BridgeUtil {
    /**
     * @description url 是否在白名单内（以白名单中任一项开头）
     */
    fun contains(url: String?, list: List<String>): Boolean {
        if (url.isNullOrEmpty()) return false
        return list.any { it.isNotEmpty() && url.startsWith(it) }
    }
}
