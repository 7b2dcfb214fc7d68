/*
 * Holds five upload fields, of which only from has a default.
 */
package com.jalroria.app.jigou.webview.bridge.bean

data class UploadScorePara(
    val onlineClassType: Int,
    val type: String,
    val customerId: String,
    val classSectionId: String,
    val from: String = ""
)
