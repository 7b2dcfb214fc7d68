/*
 * Courseware id kept as a string, with bottom defaulting to zero.
 */
package com.jalroria.app.jigou.webview.bridge.bean

data class ClassWarePara(val classwareId: String, val bottom: Int = 0)
