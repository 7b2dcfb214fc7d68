package com.jalroria.app.common.service.user

/**
 * 登录用户
 */
data class UserEntity(
    val userId: Int,
    val gender: Int,
    val avatarUrl: String?,
    var nickName: String?,
    var realName: String?,
    val phoneNumber: String?
)
