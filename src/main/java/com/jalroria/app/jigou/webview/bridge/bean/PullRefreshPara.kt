/*
 * Pull-to-refresh settings: an integer registry and a handle string, both required.
 */
package com.jalroria.app.jigou.webview.bridge.bean

data class PullRefreshPara(
        val registry: Int,
        val handle: String
)
