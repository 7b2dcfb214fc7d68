package com.jalroria.app.common.service.user

/**
 * 用户信息
 */
data class ProfileInfo(
    val avatarUrl: String?,
    val nickName: String?,
    val realName: String?,
    val artBriefInfo: String?,
    val memberTerm: String?,
    val memberTermExpireWord: String?,
    val mobileNumber: String?,
    val memberTermRemindWord: String?,
    val memberTermRemindButtonWord: String?,
    val buyMemberUrl: String?,
    val inviteFriendSkipUrl: String?,
    val myUgcSkipUrl: String?,
    val member: Boolean?,
    val isComplete : Boolean?,
    val aiPracticeText: String?,
    val unCompletedWord: String?,
    val hasAIPracticeService: Boolean?,
    val isTeacher: Boolean?
)
