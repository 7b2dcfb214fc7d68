/*
 * Image picking options, all nullable except compress, which defaults to the code of
 * ImageCompressEnum.No.
 */
package com.jalroria.app.jigou.webview.bridge.bean

import com.jalroria.app.common.photo.ImageCompressEnum

data class PickImagesPara(
        val maxCount: Int?,
        val needCrop: Int?,
        val cropType: Int?,
        val maxSize: Int?,
        val compress: Int = ImageCompressEnum.No.getCode()
)
