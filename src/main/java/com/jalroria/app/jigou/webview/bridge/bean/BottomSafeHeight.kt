/*
 * Bottom safe-area height as an integer, zero when not given.
 */
package com.jalroria.app.jigou.webview.bridge.bean

data class BottomSafeHeight(val height: Int = 0)
