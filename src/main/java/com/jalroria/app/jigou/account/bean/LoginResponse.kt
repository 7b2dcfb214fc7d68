/*
 * Describes a user with a required numeric id and gender, plus nullable profile fields and role
 * flags.
 */
package com.jalroria.app.jigou.account.bean

import com.jalroria.app.common.TabItemInfo

import java.util.ArrayList

/**
 * Both tab lists default to null when omitted, while TabData requires non-null lists.
 */
data class LoginResponse(
    val userId: Int,
    val gender: Int,
    val avatarUrl: String?,
    val nickName: String?,
    val realName: String?,
    val isFirstLoginApp: Boolean?,
    val isChannel: Boolean?,
    val isTeacher: Boolean?,
    val tabList: ArrayList<TabItemInfo>? = null,
    val defaultTabList: ArrayList<TabItemInfo>? = null
)
