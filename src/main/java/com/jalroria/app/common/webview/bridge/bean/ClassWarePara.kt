/*
 * Bridge parameter naming a courseware id, with bottom defaulting to zero.
 */
package com.jalroria.app.common.webview.bridge.bean

data class ClassWarePara(val classwareId: String, val bottom: Int = 0)
