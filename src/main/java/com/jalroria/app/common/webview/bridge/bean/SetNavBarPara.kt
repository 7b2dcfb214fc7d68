/*
 * Navigation bar bridge parameters; defaults are visibility 1, empty title and color, isH5Back
 * "0".
 */
package com.jalroria.app.common.webview.bridge.bean

data class SetNavBarPara(
    val visibility: Int = 1,
    val title: String = "",
    val titleColor: String = "",
    val isH5Back: String = "0",
    val left: WebViewBar?,
    val right: WebViewBar?)
