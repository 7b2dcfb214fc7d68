/*
 * Starts a ShareSDK authorization on a fresh Wechat platform and relays the outcome to the
 * caller's AuthCallback. Each call is tagged with the authId passed in, so one callback can tell
 * several requests apart.
 */
package app.auth

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.wechat.friends.Wechat

/**
 * 微信授权：通过 ShareSDK 的微信平台授权，结果按 authId 回调
 */
object WechatAuthHelper {

    interface AuthCallback {
        fun onSuccess(authId: Int, result: HashMap<String, Any>)
        fun onCancel(authId: Int)
        fun onError(authId: Int, errorMessages: String)
    }

    fun requestAuth(callback: AuthCallback, authId: Int) {
        val platform = Wechat()
        platform.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
                // A null result becomes an empty map, and a null error message an empty string, so
                // the callback never receives null.
                callback.onSuccess(authId, result ?: HashMap())
            }

            override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                callback.onError(authId, throwable?.message ?: "")
            }

            override fun onCancel(platform: Platform?, action: Int) {
                callback.onCancel(authId)
            }
        })
        platform.authorize()
    }
}
