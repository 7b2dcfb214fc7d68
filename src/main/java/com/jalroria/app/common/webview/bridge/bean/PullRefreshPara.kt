/*
 * Bridge parameter pairing a pull-refresh registry number with a handle string.
 */
package com.jalroria.app.common.webview.bridge.bean

data class PullRefreshPara(val registry: Int,
                           val handle: String)
