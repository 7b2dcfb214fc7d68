package com.jalroria.app.jigou.course

import java.io.Serializable

/**
 * 课件管理-ppt详情（得到ppt内的文字和image）
 */
data class CoursePptElementListBean(
    val id: Int,

    val sliceId: Int,

    // 位于空间的x轴
    val x: Int,

    // 位于空间的y轴
    val y: Int,

    // 文字（1）  图（2）
    val mediaType: Int,

    // 文字/图片
    val mediaUrl: String,
) : Serializable
