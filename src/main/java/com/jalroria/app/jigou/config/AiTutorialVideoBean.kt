/*
 * Pairs a numeric video type, default 0, with a nullable URL.
 */
package com.jalroria.app.jigou.config

data class AiTutorialVideoBean(
    val type: Int = 0, // 视频类型
    val url: String?
)
