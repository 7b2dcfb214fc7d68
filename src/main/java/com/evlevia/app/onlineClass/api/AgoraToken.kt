package com.evlevia.app.onlineClass.api

/**
 * 声网Token
 */
data class AgoraToken(
    val id: Int?,
    // token 信息
    val token: String?,
    val channel: Int?,
    // 房间号
    val roomId: String?

)
