/*
 * Wraps one Int statusBarHeight, which defaults to 0 when omitted.
 */
package com.jalroria.app.jigou.webview.bridge.bean

data class StatusBarHeight(val statusBarHeight: Int = 0)
