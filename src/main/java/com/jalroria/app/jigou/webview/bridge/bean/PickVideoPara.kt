/*
 * Video picking options: type, size limit and duration bounds, each nullable.
 */
package com.jalroria.app.jigou.webview.bridge.bean

data class PickVideoPara(val type: Int?, val maxSize: Int?, val maxDuration: Int?, val minDuration: Int?)
