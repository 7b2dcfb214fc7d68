/*
 * Holds image upload inputs whose lists, bucket flag and handle are all nullable.
 */
package com.jalroria.app.jigou.webview.bridge.bean

data class UploadImagesPara(
    val localIds: List<String>?,
    val ossPaths: List<String>?,
    val isPrivateBucket: Int?,
    val handle: String?
)
