/*
 * Declares login state, reading and saving the user entity and profile, login success and failure,
 * two logout variants, and registration of listeners that get the login result as a boolean.
 */
package com.jalroria.app.common.service.user

/**
 * 用户服务：登录态、用户信息和登录结果监听。实现类由路由服务表以 key "userService" 注册。
 */
interface UserService {
    fun getProfile(): ProfileInfo?

    fun getUserEntity(): UserEntity?

    fun isLogin(): Boolean

    fun loginFail()

    fun loginSuccess()

    fun logout()

    fun logoutWithoutLogin()

    fun registerLoginResultListener(listener: LoginResultListener)

    fun saveProfile(it: ProfileInfo?)

    fun saveUserEntity(it: UserEntity?)

    fun unregisterLoginResultListener(listener: LoginResultListener)

    /**
     * 登录结果回调
     */
    interface LoginResultListener {
        fun onLoginResult(isLoggedIn: Boolean)
    }
}
