/*
 * Router interceptor that sends users without a valid session to the login page. For logged-in
 * users whose top activity is HomeActivity, it reopens HomeActivity with the request's extras. A
 * missing local login and an expired auth both redirect, the expired case after logging out first,
 * and both complete the request with 200. Every other case calls onNext so routing continues to
 * the next handler.
 */
package app.homework

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.activity.top.ActivityTracker
import app.auth2.AuthManager
import app.router2.UriRouter
import app.util.UserSession
import com.jalroria.app.common.service.user.UserManager
import com.jalroria.app.jigou.main.HomeActivity
import com.sankuai.waimai.router.common.DefaultUriRequest
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriInterceptor
import com.sankuai.waimai.router.core.UriRequest

class LoginRouteInterceptor : UriInterceptor {
    override fun intercept(chain: UriRequest, callback: UriCallback) {
        // 1. 先判断本地登录态
        if (!UserSession.instance.isLoggedIn()) {
            val context = chain.context
            redirectToLogin(context,chain)
            callback.onComplete(200)
            return
        }
        // 登录已过期：先退出登录，再跳转登录页
        if (AuthManager.INSTANCE.isExpired()) {
            // The session is cleared before the login route is started.
            UserManager.logoutNoLogin()
            val context = chain.context
            redirectToLogin(context,chain)
            callback.onComplete(200)
            return
        }

        // 2. 已登录：仅当栈顶为 HomeActivity 时由本拦截器处理，其他情况交给后续逻辑
        val topActivity = ActivityTracker.getCurrentActivity()
        if (topActivity != null) {
            // 对比简单类名
            val topActivityName = topActivity.javaClass.simpleName
            // Matching on simple names means any activity class named HomeActivity counts,
            // whatever its package.
            val homeActivityName = HomeActivity::class.java.simpleName

            if (topActivityName == homeActivityName) {
                // 情况1：当前就是 HomeActivity → 复用已有的 HomeActivity 并带上参数
                val intent = Intent(
                    chain.context,
                    HomeActivity::class.java
                )
                // SINGLE_TOP makes the HomeActivity already on top receive this intent instead of
                // a new instance being stacked on it.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                // 获取传递来的参数， bundle key 为 com.sankuai.waimai.router.activity.intent_extra
                var params: Bundle = chain.getField(
                    Bundle::class.java,
                    "com.sankuai.waimai.router.activity.intent_extra", Bundle()
                )
                val keys: Set<String> = params.keySet()
                // 放到 intent 中传递
                if (keys.size > 0) {
                    // All extras are copied first, so the index handling below overrides the
                    // copied value: "2" becomes the Int 2, and "abc" is removed.
                    intent.putExtras(params)
                    for (key in keys) {
                        // All extras are copied with their own types, and "index" is passed as
                        // Int. An index that is not a number is left out.
                        if (key == "index") {
                            val value = params.get(key)
                            val index = value as? Int ?: (value as? String)?.toIntOrNull()
                            if (index != null) intent.putExtra(key, index) else intent.removeExtra(key)
                        }
                    }
                }
                // 使用传递过来的 Context 启动新的 Activity
                chain.context.startActivity(intent)
                callback.onComplete(200)

            } else {
                // 情况2：当前不是 HomeActivity → 继续执行后续逻辑
                callback.onNext()
            }
        } else {
            // 无顶部Activity → 继续执行后续逻辑
            callback.onNext()
        }

    }


    /**
     * Reads an optional "from" string from the request's extras, using an empty string when the
     * bundle or key is missing. It then starts the login URI with request code 1000 and forwards
     * that value.
     */
    fun redirectToLogin(context: Context, request: UriRequest) {
        val params: Bundle? = request.getField(
            Bundle::class.java,
            "com.sankuai.waimai.router.activity.intent_extra", null
        )
        val from = params?.getString("from")?:""
        UriRouter.startUri(
            DefaultUriRequest(
                context,"jalroria-jigou://user/login")
                .putExtra("from", from)
                .activityRequestCode(1000))
    }
}
