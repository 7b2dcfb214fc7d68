package com.jalroria.app.jigou.course

/**
 * ppt的目录
 */
data class CoursePptCatalogueBean(
    val id: Int,

    // 所属ppt的id
    val pptId: Int,

    // 二级目录的多张ppt图片
    val mediaUrl: String,

    // 目录排序
    val sort: Int,
)
