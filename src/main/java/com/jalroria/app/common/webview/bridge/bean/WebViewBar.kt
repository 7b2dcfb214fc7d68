/*
 * One navigation bar side item: a default number plus optional text, color and handle.
 */
package com.jalroria.app.common.webview.bridge.bean

data class WebViewBar(
    val default: Int,
    val text: String?,
    val color: String?,
    val handle: String?
)
