package com.jalroria.app.common.pdf

/**
 * @package: com.jalroria.app.common.pdf
 * @description: pdf转img结果的数据模型
 */
data class PdftoImgResultBean(
    val code: Int,
    val path: ArrayList<String> //文件路径地址
)
