/*
 * Holds version info, a force-update flag, title, content lines and URL, all nullable.
 */
package com.jalroria.app.jigou.account.bean

data class AppVersion(
    val version: String?,
    val forceUpdate: Boolean?,
    val title: String?,
    val contents: List<String>?,
    val updateUrl: String?,
)
