/*
 * Hosts web pages in a WebView subclass and carries a JSON message bridge between native code and
 * page script. Each constructor fixes the context, then initialize configures settings and
 * installs a BridgeWebViewClient whose page and URL callbacks return here. Outgoing calls and
 * responses are serialized with Gson and passed to
 * WebViewJavascriptBridge._handleMessageFromNative in the page, and replies come back through
 * handleJSCallback, matched against keys in jsCallbacks. Native interfaces from BridgeConfig are
 * attached or removed on each loadUrl and each navigation the client hands on.
 */
package com.jalroria.lib.wvsupport

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log

import com.google.gson.Gson
import com.tencent.smtt.sdk.WebView

import java.io.File

open class BridgeWebView : WebView, IWebView, BridgeWebViewClient.OnPageLoadListener,
    BridgeWebViewClient.OnUrlLoadingListener {
    private val TAG = "BridgeWebViewBridgeWebView"
    /**
     * Set only when a page finishes loading, so during a navigation it still holds the previous
     * page's URL, and it stays empty until the first load completes.
     */
    var currentUrl: String = ""
    /**
     * Callbacks waiting for a reply from script, keyed by the string built in callInternal.
     */
    val jsCallbacks: MutableMap<String, BridgeCallback> = HashMap()
    var callbackId = 0
    /**
     * Guards enable and disable so the BridgeConfig interfaces are added or removed once per
     * change of state.
     */
    var isJsInterfaceEnabled = false
    lateinit var bridgeWebViewClient: BridgeWebViewClient

    companion object {
        /**
         * On API levels 21 and 22 only, the view is built on a context made from an empty
         * Configuration; other levels use the context as given.
         */
        fun getFixedContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                context.createConfigurationContext(Configuration())
            } else context
        }
    }

    constructor(context: Context) : super(getFixedContext(context)) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(getFixedContext(context), attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        getFixedContext(context),
        attrs,
        defStyleAttr
    ) {
        initialize()
    }

    private fun initialize() {
        Log.d(TAG,"initialize: 17.1")
        // WebSettings 配置，缓存目录位于应用 cacheDir 下的 AppWebCache
        settings.let {
            it.javaScriptEnabled = true
            it.cacheMode = 2
            it.useWideViewPort = true
            it.defaultTextEncodingName = "UTF-8"
            it.databaseEnabled = true
            it.domStorageEnabled = true
            it.allowFileAccess = false
            it.setSupportZoom(false)
            it.setAllowFileAccessFromFileURLs(true)
            it.setAllowUniversalAccessFromFileURLs(true)
            it.builtInZoomControls = false
            it.loadWithOverviewMode = true
            it.setAppCacheEnabled(true)
            it.setAppCachePath(context.cacheDir.absolutePath + File.separator + "AppWebCache" + File.separator)
        }

        bridgeWebViewClient = BridgeWebViewClient()
        bridgeWebViewClient.onUrlLoadingListener = this
        bridgeWebViewClient.onPageLoadListener = this
        webViewClient = bridgeWebViewClient
    }

    /**
     * The interface state is settled for the new URL before the load starts.
     */
    override fun loadUrl(url: String?) {
        configJSInterface(url)
        super.loadUrl(url)
    }

    /**
     * Direct registration is blocked; interfaces come only from BridgeConfig.jsInterfaceList,
     * which addAllJSInterface adds through super to get past this override.
     */
    override fun addJavascriptInterface(obj: Any?, name: String?) {
        throw IllegalArgumentException("please add java interface by BridgeConfig.addJsInterface()!")
    }

    override fun callJSHandler(
        handlerName: String,
        params: Any?,
        callback: BridgeCallback?,
    ) {
        callInternal(handlerName, params, callback)
    }

    private fun callInternal(
        handlerName: String,
        params: Any?,
        callback: BridgeCallback?,
    ) {
        var callbackKey: String? = null
        // Only calls with a callback get a key: the third such call gets JAVA_CB_3_ followed by
        // the thread's CPU time in milliseconds, while other requests carry a null callbackId.
        if (callback != null) {
            callbackId++
            callbackKey = String.format("JAVA_CB_%s", callbackId.toString() + "_" + SystemClock.currentThreadTimeMillis().toString())
            jsCallbacks[callbackKey] = callback
        }
        dispatchMessage(JSRequest(handlerName, callbackKey, params))
    }

    override fun callJSFunc(script: String, bridgeCallback: BridgeCallback) {
        post {
            evaluateJavascript(script) { value ->
                bridgeCallback.onCallback(value)
            }
        }
    }

    override fun handleJSCallback(params: String, withCallbackId: String?) {
        val bridgeCallback = jsCallbacks[withCallbackId]
        if (bridgeCallback != null) {
            bridgeCallback.onCallback(params)
        }
    }

    override fun <T : Any> sendResponseToJS(
        code: Int,
        data: T?,
        msg: String,
        back: String,
    ) {
        // With an empty back id there is no script callback to answer, so the response is dropped
        // without error.
        if (back.isNotEmpty()) {
            sendResponseToJS(JSResponse(back, data, code, msg))
        }
    }

    override fun <T : Any> sendResponseToJS(jsResponse: JSResponse<T>) {
        dispatchMessage(jsResponse)
    }

    private fun dispatchMessage(messageJSON: Any?) {
        // Backslashes are doubled so that the single-quoted JS string gives back Gson's JSON as is.
        val jsCall = Gson().toJson(messageJSON).replace("\\", "\\\\")
        val jsCommand =
            String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", jsCall)
        // post queues the evaluation on the view's message queue, so callers on any thread reach
        // the page in the order they posted.
        post {
            evaluateJavascript(jsCommand, null)
        }
    }

    private fun configJSInterface(url: String?) {
        // Debug mode exposes the interfaces to every URL; otherwise BridgeUtil.contains checks the
        // URL against BridgeConfig.whiteList, and a URL that fails the check has them removed.
        when {
            BridgeConfig.isDebug -> {
                enableJSInterface()
            }
            BridgeUtil.contains(url, BridgeConfig.whiteList) -> {
                enableJSInterface()
            }
            else -> {
                disableJSInterface()
            }
        }
    }

    /**
     * 注册 Java 接口，允许 JS 调用
     */
    private fun enableJSInterface() {
        if (isJsInterfaceEnabled) return
        addAllJSInterface()
        isJsInterfaceEnabled = true
    }

    private fun addAllJSInterface() {
        for (bridge in BridgeConfig.jsInterfaceList) {
            super.addJavascriptInterface(
                bridge,
                getJavaInterfaceNameForModule(bridge.moduleName)
            )
        }
    }

    private fun removeAllJSInterface() {
        for (bridge in BridgeConfig.jsInterfaceList) {
            removeJavascriptInterface(
                getJavaInterfaceNameForModule(bridge.moduleName)
            )
        }
    }

    /**
     * 移除 Java 接口，禁止 JS 调用
     */
    private fun disableJSInterface() {
        if (isJsInterfaceEnabled) {
            removeAllJSInterface()
            isJsInterfaceEnabled = false
        }
    }

    private fun getJavaInterfaceNameForModule(module: String): String {
        // With a null bridgePrefix and a module named pay, the script-side name is bridge_pay; add
        // and remove must build the same name.
        return "${BridgeConfig.bridgePrefix ?: "bridge"}_$module"
    }

    override fun currentUrl(): String = currentUrl

    override fun onLoadCoreJsStart(url: String?) {

    }

    override fun onLoadComplete(url: String?) {
        currentUrl = url ?: ""
    }

    override fun onPageStart(view: WebView?, url: String?, favicon: Bitmap?) {

    }

    override fun onUrlLoading(view: WebView, url: String?): Boolean {
        //处理app唤起处理
        if (url?.contains("e.app.example://http") == true || url?.contains("e.app.example://web?url=http") == true) {
            callJSHandler("onAppEnterForeground")
            val startUrl = url.substring(url.indexOf("http"))
            loadUrl(startUrl)
            return true
        }

        // Any other navigation re-checks the interface state for its target and returns false, so
        // the client falls back to default handling.
        configJSInterface(url)
        return false
    }
}
