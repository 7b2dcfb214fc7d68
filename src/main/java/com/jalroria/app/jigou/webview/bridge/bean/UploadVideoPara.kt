/*
 * Holds video upload inputs; compress defaults to VideoCompressEnum.No's code, and the other
 * fields are nullable.
 */
package com.jalroria.app.jigou.webview.bridge.bean

import com.jalroria.app.common.photo.VideoCompressEnum

data class UploadVideoPara(
    val videoId: String?,
    val videoPath: String?,
    val isPrivateBucket: Int?,
    val handle: String?,
    val compress: Int = VideoCompressEnum.No.code
)
