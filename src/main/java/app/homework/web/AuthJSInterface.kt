/*
 * Exposes an "auth" JavaScript module to a web view. bindWeChat starts a request through
 * WechatAuthHelper, and a BindWeChatCallback later answers the page. openMiniProgram parses its
 * JSON argument and answers at once with success or fail, depending on what launchMiniProgram
 * returns. Every reply goes through sendResponseToJS, keyed by the callbackId the page passed in.
 */
package app.homework.web

import android.webkit.JavascriptInterface
import app.auth.WechatAuthHelper
import app.common.util.JsonUtil
import com.jalroria.app.common.auth.WeChatUtil
import com.jalroria.lib.wvsupport.BaseJSInterface
import com.jalroria.lib.wvsupport.IWebView
import com.jalroria.lib.wvsupport.JSResponse

class AuthJSInterface(webview: IWebView) : BaseJSInterface(webview) {
    // The module name is fixed; assigned values are ignored.
    override fun getModuleName() = "auth"

    @JavascriptInterface
    fun bindWeChat(callbackId: String) {
        WechatAuthHelper.requestAuth(BindWeChatCallback(callbackId, this), 0)
    }

    @JavascriptInterface
    fun openMiniProgram(callbackId: String, para: String) {
        val jsonSerializer = JsonUtil
        // Malformed JSON is caught and turned into null, so launchMiniProgram receives null and
        // the parse exception never reaches the JavaScript bridge.
        val wxPara: WeChatUtil.WXPara? = try {
            jsonSerializer.gson().fromJson(para, WeChatUtil.WXPara::class.java)
        } catch (e: Exception) {
            null
        }
        if (WeChatUtil.INSTANCE.launchMiniProgram(wxPara)) {
            webview.sendResponseToJS(JSResponse.success(callbackId, null))
        } else {
            webview.sendResponseToJS(JSResponse.fail(callbackId))
        }
    }

    /**
     * Holds the callbackId so that each asynchronous outcome (success, cancel or error) is routed
     * back to the page request that started it.
     */
    private class BindWeChatCallback(private val callbackId: String, private val jsInterface: AuthJSInterface) :
            WechatAuthHelper.AuthCallback {
        override fun onSuccess(authId: Int, result: HashMap<String, Any>) {
            val resp = JSResponse.success(callbackId, result)
            jsInterface.webview.sendResponseToJS(resp)
        }

        override fun onCancel(authId: Int) {
            val resp = JSResponse.fail<Any>(callbackId, "user cancelled")
            jsInterface.webview.sendResponseToJS(resp)
        }

        override fun onError(authId: Int, errorMessages: String) {
            val resp = JSResponse.fail<Any>(callbackId, errorMessages)
            jsInterface.webview.sendResponseToJS(resp)
        }

    }
}
