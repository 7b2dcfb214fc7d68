/*
 * Bridge value carrying a status bar height, zero when not given.
 */
package com.jalroria.app.common.webview.bridge.bean

data class StatusBarHeight(val statusBarHeight: Int = 0)
