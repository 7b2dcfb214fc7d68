/*
 * Forwards login state and user data to UserManager.
 */
package app.util

import com.jalroria.app.common.service.user.UserEntity
import com.jalroria.app.common.service.user.UserManager

/**
 * 当前登录会话（登录态、用户信息、用户 id），读自 UserManager。
 */
object UserSession {
    /**
     * Points at the object itself, so Java callers can write UserSession.instance.
     */
    @JvmField
    val instance: UserSession = this

    fun isLoggedIn(): Boolean = UserManager.isLogin()

    fun getUserEntity(): UserEntity? = UserManager.getUserEntity()

    /** 未登录时为 -1 */
    val userId: Int
        get() = getUserEntity()?.userId ?: -1
}
