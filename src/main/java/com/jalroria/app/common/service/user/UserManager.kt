/*
 * Forwards login state, user and profile storage, login and logout, and listener registration to
 * the UserService the router provides. It keeps no state of its own.
 */
package com.jalroria.app.common.service.user

import com.sankuai.waimai.router.Router

/**
 * 用户管理：转给路由服务表里 key 为 "userService" 的 UserService。
 */
object UserManager {
    /**
     * The getter calls Router.getService on every access. With no service registered, isLogin
     * returns false, getUserEntity returns null, and the other calls do nothing.
     */
    private val service: UserService?
        get() = Router.getService(UserService::class.java, "userService")

    fun isLogin(): Boolean = service?.isLogin() ?: false

    fun getUserEntity(): UserEntity? = service?.getUserEntity()

    fun saveUserEntity(userEntity: UserEntity?) {
        service?.saveUserEntity(userEntity)
    }

    fun saveProfile(profileInfo: ProfileInfo?) {
        service?.saveProfile(profileInfo)
    }

    fun loginSuccess() {
        service?.loginSuccess()
    }

    /**
     * 退出登录并打开登录页
     */
    fun logout() {
        service?.logout()
    }

    /**
     * 退出登录，不打开登录页
     */
    fun logoutNoLogin() {
        service?.logoutWithoutLogin()
    }

    fun registerLoginResultListener(listener: UserService.LoginResultListener) {
        service?.registerLoginResultListener(listener)
    }

    fun unregisterLoginResultListener(listener: UserService.LoginResultListener) {
        service?.unregisterLoginResultListener(listener)
    }
}
