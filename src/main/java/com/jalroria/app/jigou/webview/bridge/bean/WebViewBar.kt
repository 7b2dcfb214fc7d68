package com.jalroria.app.jigou.webview.bridge.bean

/**
 * describe ：h5设置ToolBar
 *
 */
data class WebViewBar(
    val default: Int,
    val text: String?,
    val color: String?,
    val handle: String?
)
