/*
 * Exposes a "user" JavaScript bridge module to a web page. Each @JavascriptInterface method
 * receives a callbackId from the page and answers through webview.sendResponseToJS with a success
 * or failure JSResponse. Construction binds DownloadService on the application context; the binder
 * arrives later in onServiceConnected, so downloadLatestApp has to cope with it being absent, and
 * unbind releases the binding. openPageForResult, pickAvailableCoupon and pickDeliveryAddress
 * register a ResultCallback2 with BaseBridgeService under a key before routing, and answer the
 * page from that callback. pickDate answers from its dialog listener; the other methods reply
 * right away.
 */
package app.homework.web

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder
import android.text.TextUtils
import android.webkit.JavascriptInterface
import app.activity.top.ActivityTracker
import app.auth2.AuthManager
import app.bridge2.BaseBridgeService
import app.bridge2.ResultCallback2
import app.common.util.AppContextHolder
import app.common.util.JsonUtil
import app.picker.DatePickDialog
import app.router2.UriRouter
import com.jalroria.app.common.service.user.UserManager
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.service.DownloadService
import com.jalroria.lib.biz.security.AuthInfo
import com.jalroria.lib.biz.webview.impl.CommonJSInterface
import com.jalroria.lib.wvsupport.BaseJSInterface
import com.jalroria.lib.wvsupport.IWebView
import com.jalroria.lib.wvsupport.JSResponse
import com.sankuai.waimai.router.common.DefaultUriRequest

class UserJSInterface(webview: IWebView) : BaseJSInterface(webview) {

    override fun getModuleName() = "user"

    /**
     * Set asynchronously by the service connection. Reading it before onServiceConnected runs
     * throws, which is why downloadLatestApp checks isInitialized first.
     */
    lateinit var downloadBinder: DownloadService.DownloadBinder

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            downloadBinder = service as DownloadService.DownloadBinder
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    init {
        val intent = Intent(webview.getContext(), DownloadService::class.java)
        // Binding uses the application context with BIND_AUTO_CREATE, so the service is created if
        // needed and stays bound until unbind is called.
        AppContextHolder.getContext().bindService(
            intent,
            connection,
            Context.BIND_AUTO_CREATE
        )
    }

    /** Called when the page's web view is destroyed: the binding would keep it alive. */
    fun unbind() {
        AppContextHolder.getContext().unbindService(connection)
    }

    @JavascriptInterface
    fun getUserInfo(callbackId: String) {
        val userEntity = UserManager.getUserEntity()
        // A missing user entity is reported as a failure rather than as a success with a null
        // payload.
        if (userEntity == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "user not login"))
        } else {
            webview.sendResponseToJS(JSResponse.success(callbackId, userEntity))
        }
    }

    @JavascriptInterface
    fun logout(callbackId: String) {
        UserManager.logout()
        webview.sendResponseToJS(JSResponse.success(callbackId, null))
    }

    @JavascriptInterface
    fun getAuthInfo(callbackId: String) {
        val rawAuth = AuthManager.INSTANCE.getAuthInfo()
        // The wrapper carries only the token, with its second field null. It is built even when
        // there is no auth data, but it is sent only when rawAuth exists.
        val authInfo = AuthInfo(rawAuth?.token, null)
        val response = if (rawAuth != null) {
            JSResponse.success(callbackId, authInfo)
        } else {
            // The failure message comes from a string resource, unlike the fixed English messages
            // used by the other methods.
            JSResponse.fail(
                callbackId,
                AppContextHolder.getContext().resources.getString(R.string.err_user_not_login)
            )
        }
        webview.sendResponseToJS(response)
    }

    @JavascriptInterface
    fun userPermissionMiss(callbackId: String) {
        // Navigation to the home tab is started before the page gets its success reply.
        UriRouter.openUri(webview.getContext(), "sampleapp://home/tab")
        webview.sendResponseToJS(JSResponse.success(callbackId, null))
    }

    @JavascriptInterface
    fun downloadAppInAppMarket(callbackId: String, params: String) {
        // Malformed JSON is caught and turned into null, so it gets the same "no data" failure as
        // missing parameters.
        val param = try {
            JsonUtil.gson().fromJson(params, CommonJSInterface.OpenDownloadAppPara::class.java)
        } catch (e: Exception) {
            null
        }
        if (param == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }
        val packageName = param.appId
        if (TextUtils.isEmpty(packageName)) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }
        // 应用所在app的商店
        val uri = "market://details?id=$packageName"
        // 启动应用商店
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(uri)
        try {
            // If no installed app handles market links, startActivity throws
            // ActivityNotFoundException, which is reported as "no app market". Success is sent
            // only after the launch call returns.
            webview.getContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no app market"))
            return
        }
        webview.sendResponseToJS(
            JSResponse.success(
                callbackId,
                null
            )
        )
    }

    @JavascriptInterface
    fun downloadLatestApp(callbackId: String) {
        // Binding completes asynchronously after construction, so a call that comes too early gets
        // a failure reply instead of an exception.
        if (!::downloadBinder.isInitialized) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "download service not ready"))
            return
        }
        downloadBinder.startDownload("apk/jigou-app-release.apk", true)
        webview.sendResponseToJS(
            JSResponse.success(
                callbackId,
                null
            )
        )
    }

    @JavascriptInterface
    fun openPageForResult(callbackId: String, params: String) {
        // params must be a JSON object; a targetUrl that is present but not a string throws on the
        // cast.
        val param = JsonUtil.toMap(params)
        val targetUrl = param?.get("targetUrl") as String?
        if (targetUrl == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "targetUrl para error"))
            return
        }
        // The key differs from call to call only by the millisecond timestamp. The same key is
        // registered for the callback and passed to the destination in its URL.
        val resultKey = "result_${System.currentTimeMillis()}"
        val destUrl: String
        // The key is appended with & when the URL already has a query. For example, page?id=1
        // becomes page?id=1&resultDataKey=result_123, and page becomes
        // page?resultDataKey=result_123.
        destUrl = if (targetUrl.contains("?")) {
            "$targetUrl&resultDataKey=$resultKey"
        } else {
            "$targetUrl?resultDataKey=$resultKey"
        }
        val uriRequest = DefaultUriRequest(webview.getContext(), destUrl)
        // The callback is registered before routing, so it exists before the destination can
        // report under that key. The page gets its reply only when onResult runs.
        BaseBridgeService.register(resultKey, object : ResultCallback2 {
            override fun onResult(result: Any?) {
                webview.sendResponseToJS(
                    JSResponse.success(
                        callbackId,
                        result
                    )
                )
            }
        })
        UriRouter.route(uriRequest)
    }

    @JavascriptInterface
    fun pickDate(callbackId: String, params: String) {
        val param = JsonUtil.toMap(params)
        // The dialog needs an activity; when none is tracked, the method returns without showing
        // anything or replying.
        val currentActivity = ActivityTracker.getCurrentActivity()
        if (currentActivity != null) {
            val dialog = DatePickDialog(currentActivity)
            val selectTime = param?.get("initDate")
            // initDate and the range bounds are used only when they are JSON numbers. Other types
            // are ignored, and a missing or non-numeric bound is passed as null.
            if (selectTime != null && selectTime is Number) {
                dialog.setSelectedTime(selectTime.toLong())
            }
            dialog.setDateRange(
                (param?.get("minCanSelectDate") as? Number)?.toLong(),
                (param?.get("maxCanSelectDate") as? Number)?.toLong()
            )
            dialog.setOnSelectListener(object : DatePickDialog.DateSelectListener {
                override fun onSelected(selectDate: Long) {
                    webview.sendResponseToJS(
                        JSResponse.success(
                            callbackId,
                            mapOf("selectedDate" to selectDate)
                        )
                    )
                }

                // Dismissing the dialog is still reported as success, with selectedDate null, so
                // the page has to check the value.
                override fun onDismiss() {
                    webview.sendResponseToJS(
                        JSResponse.success(
                            callbackId,
                            mapOf("selectedDate" to null)
                        )
                    )
                }

            })
            dialog.show()
        }
    }

    @JavascriptInterface
    fun pickAvailableCoupon(callbackId: String, params: String) {
        // Uses a fixed key rather than the per-call key of openPageForResult, and registers it
        // before routing.
        BaseBridgeService.register("BYPickAvailableCoupon", object : ResultCallback2 {
            override fun onResult(result: Any?) {
                webview.sendResponseToJS(
                    JSResponse.success(
                        callbackId,
                        result
                    )
                )
            }
        })
        val map = JsonUtil.toMap(params)
        val uriRequest =
            DefaultUriRequest(webview.getContext(), "sampleapp://flutter.user/productCouponList")
        // Every value in params must be numeric. Each becomes an Int extra through Number.toInt,
        // so 3.7 arrives as 3, and a non-numeric value throws on the cast.
        map?.forEach { entry ->
            uriRequest.putExtra(entry.key, (entry.value as Number).toInt())
        }
        UriRouter.route(uriRequest)
    }

    @JavascriptInterface
    fun pickDeliveryAddress(callbackId: String) {
        // As with coupons, the callback is registered under a fixed key before the route starts.
        // This method takes no page parameters.
        BaseBridgeService.register("BYPickDeliveryAddress", object : ResultCallback2 {
            override fun onResult(result: Any?) {
                webview.sendResponseToJS(
                    JSResponse.success(
                        callbackId,
                        result
                    )
                )
            }
        })
        val uriRequest =
            DefaultUriRequest(webview.getContext(), "sampleapp://flutter.user/pickDeliveryAddress")
        UriRouter.route(uriRequest)
    }
}
