/*
 * Holds nav bar settings; left and right WebViewBar entries may be null.
 */
package com.jalroria.app.jigou.webview.bridge.bean

data class SetNavBarPara(
    val visibility: Int = 1,
    val title: String = "",
    val titleColor: String = "",
    val isH5Back: String = "0",
    val left: WebViewBar?,
    val right: WebViewBar?
)
