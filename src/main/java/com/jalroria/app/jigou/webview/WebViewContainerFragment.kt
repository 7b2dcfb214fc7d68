/*
 * Hosts a bridge-enabled WebView inside a fragment and answers the page's JavaScript calls by
 * changing native chrome. onViewCreated registers a local broadcast receiver, builds the WebView
 * with its JS modules and an extended user agent, loads url, and sets up a pull-to-refresh frame.
 * Calls from the page arrive on the ui and bussiness modules. Nav bar and refresh settings are
 * applied directly, while action-sheet and score requests are forwarded by router or broadcast,
 * and their results come back through WebViewPageReceiver. The callbackId field links a forwarded
 * request to that later reply, and refreshEnabled, pullRefreshHandle and atTop together decide
 * whether a pull starts a refresh.
 */
package com.jalroria.app.jigou.webview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.activity.top.CacheClearFragment
import app.webview.payment.PaymentJsInterface
import app.webview.bridge.JsCallbackRegistry
import app.common.util.AppContextHolder
import app.common.util.DisplayUtils
import app.common.util.JsonUtil
import app.homework.ViewIds
import app.storage.LogUtil
import app.router2.UriRouter
import app.homework.web.AuthJSInterface
import app.homework.web.ShareJSInterface
import app.homework.web.UserJSInterface
import com.sankuai.waimai.router.common.DefaultUriRequest

import com.jalroria.app.common.ui.BYPtrHeaderView
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.webview.bridge.bean.ActionSheetItemPara
import com.jalroria.app.jigou.webview.bridge.bean.ActionSheetPara
import com.jalroria.app.jigou.webview.bridge.bean.BottomSafeHeight
import com.jalroria.app.jigou.webview.bridge.bean.PullRefreshPara
import com.jalroria.app.jigou.webview.bridge.bean.SetNavBarPara
import com.jalroria.app.jigou.webview.bridge.bean.StatusBarHeight
import com.jalroria.app.jigou.webview.bridge.bean.UploadScorePara
import com.jalroria.lib.biz.webview.impl.CommonJSInterface
import com.jalroria.lib.wvsupport.BaseJSInterface
import com.jalroria.lib.wvsupport.BridgeConfig
import com.jalroria.lib.wvsupport.BridgeWebView
import com.jalroria.lib.wvsupport.IWebView
import com.jalroria.lib.wvsupport.JSResponse

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

open class WebViewContainerFragment : CacheClearFragment() {

    override fun clearCache() {}

    /**
     * Assigned in initWebView from the inflated layout, so it is usable only after onViewCreated;
     * onDestroy checks isInitialized before touching it.
     */
    lateinit var webView: BridgeWebView
    /**
     * Kept so onDestroy can call unbind on the same instance that was handed to BridgeConfig.
     */
    private var userJSInterface: UserJSInterface? = null
    /**
     * Set only by pullRefresh: true when the page registered with registry 1, false for any other
     * value; checkCanDoRefresh reads it.
     */
    private var refreshEnabled = false
    private val tag = "WebViewContainerActivityy"
    /**
     * Name of the JS handler called when a pull starts; empty means none is registered, and
     * onRefreshBegin then ends the refresh at once.
     */
    private var pullRefreshHandle = ""
    /**
     * Updated by the scroll listener; a pull is allowed only while this is true.
     */
    private var atTop = true
    /**
     * Created with the fragment, registered in onViewCreated and unregistered in onDestroy.
     */
    private val pageReceiver = WebViewPageReceiver()

    /**
     * The leading space keeps the suffix apart from the existing user agent, giving "<existing UA>
     * organization/xyz", where xyz is whatever getOrganization returns.
     */
    private fun getUserAgentSuffix(): String {
        return " organization/${AppContextHolder.AppContext.getOrganization(AppContextHolder.getAppContext())}"
    }

    private fun initWebView() {
        // view!! requires the fragment's view to exist, so this must run from onViewCreated or
        // later.
        webView = view!!.findViewById(R.id.wv)
        // Cleared first, then refilled below with modules that all wrap this fragment's webView.
        BridgeConfig.clearJsInterface()

        // UiJSInterface and BusinessJSInterface are inner classes that reach webView and the
        // fragment's fields, so they are built only after webView is assigned above.
        BridgeConfig.addJsInterface(
            CommonJSInterface(webView),
            UserJSInterface(webView).also { userJSInterface = it },
            UiJSInterface(),
            PaymentJsInterface(webView),
            ShareJSInterface(webView),
            AuthJSInterface(webView),
            BusinessJSInterface(webView),
        )

        webView.settings.run {
            // 在原有 UA 后追加机构标识
            userAgentString = userAgentString + getUserAgentSuffix()
        }
        // Loads whatever url holds at this moment; a later navigateTo only changes the field and
        // does not reload.
        loadPage(url)
    }

    private fun loadPage(url: String) {
        webView.loadUrl(url)
    }


    /**
     * Public entry for callers outside the fragment; same effect as the fragment becoming
     * unhidden.
     */
    fun notifyPageActive() {
        sendPageActive()
    }

    private fun sendPageActive() {
        Log.d("TAG", "sendOnPageActive: ")
        // Invokes the page's onPageActive handler with no data; the page decides what to do when
        // it becomes visible again.
        webView.callJSHandler("onPageActive")
    }

    /**
     * Single path for replies from the inner interfaces and the receiver; the page matches each
     * reply by the callbackId inside the JSResponse.
     */
    fun <T : Any> sendResponseToJS3(response: JSResponse<T>) {
        webView.sendResponseToJS(response)
    }

    /**
     * Holds the id of the last showActionSheet or uploadScore call, whose answer arrives later
     * through WebViewPageReceiver; a newer call overwrites it, so the reply goes to the most
     * recent request.
     */
    private var callbackId = ""

    inner class UiJSInterface : BaseJSInterface(webView) {
        override fun getModuleName() = "ui"

        @JavascriptInterface
        fun getBottomSafeHeight(callbackId: String) {
            // Always answers 0, whatever the device.
            sendResponseToJS3(JSResponse.success(callbackId, BottomSafeHeight(0)))
        }

        //获取系统状态栏高度
        @JavascriptInterface
        fun getStatusBarHeight(callbackId: String) {
            sendResponseToJS3(
                JSResponse.success(
                    callbackId,
                    StatusBarHeight(DisplayUtils.getStatusBarHeight())
                )
            )
        }

        /**
         * Only ends the spinner on the pull-to-refresh frame; no reply is sent for callbackId. The
         * change is posted to the UI thread for the same reason as in setNavBar.
         */
        @JavascriptInterface
        fun hideRefresh(callbackId: String) {
            LogUtil.d("TAG", "hideRefresh: callbackId $callbackId  ")
            webView.post {
                requireView().findViewById<PtrFrameLayout>(ViewIds.pfl_webview).refreshComplete()
            }
        }

        @JavascriptInterface
        fun pullRefresh(callbackId: String, params: String) {
            LogUtil.d("TAG", "pullRefresh: callbackId $callbackId  params $params")
            // Malformed JSON yields null here instead of an exception, which leads to the fail
            // reply below.
            val pullRefreshPara = try {
                JsonUtil.gson.fromJson(params, PullRefreshPara::class.java)
            } catch (e: Exception) {
                null
            }
            pullRefreshPara?.let {
                // Example: {"registry":1,"handle":"reload"} enables pulling and makes each pull
                // call the page's "reload" handler; {"registry":0} turns pulling off and clears
                // the handle.
                if (pullRefreshPara.registry == 1) {
                    refreshEnabled = true
                    pullRefreshHandle = pullRefreshPara.handle
                } else {
                    refreshEnabled = false
                    pullRefreshHandle = ""
                }
                sendResponseToJS3(JSResponse.success<Any>(callbackId, null))
            } ?: run {
                getWebview().sendResponseToJS<Any>(JSResponse.fail(callbackId))
            }
        }

        @JavascriptInterface
        fun setNavBar(callbackId: String, params: String) {
            val setNavBarPara = try {
                JsonUtil.gson.fromJson(params, SetNavBarPara::class.java)
            } catch (e: Exception) {
                null
            }
            LogUtil.d(tag, "setNavBar: params $params")
            // @JavascriptInterface methods are not called on the UI thread, so view changes are
            // posted to it. The reply is sent before they run; params that fail to parse get a
            // failure, and applyNavBar does nothing.
            webView.post {
                applyNavBar(setNavBarPara)
            }
            if (setNavBarPara != null) {
                sendResponseToJS3(JSResponse.success<Any>(callbackId, null))
            } else {
                sendResponseToJS3(JSResponse.fail<Any>(callbackId))
            }
        }

        @JavascriptInterface
        fun showActionSheet(callbackId: String, params: String) {
            // Stored before validation, so even a request that fails below replaces the pending
            // id.
            this@WebViewContainerFragment.callbackId = callbackId
            val actionSheetPara = try {
                JsonUtil.gson.fromJson(params, ActionSheetPara::class.java)
            } catch (e: Exception) {
                null
            }
            // Requires at least one entry in actions; otherwise answers at once with "params err".
            if (actionSheetPara == null || actionSheetPara.actions == null || actionSheetPara.actions.isNullOrEmpty()) {
                sendResponseToJS3(JSResponse.fail(callbackId, "params err"))
            } else {
                // The raw params string is passed on unchanged; the selection is reported back by
                // an "action_sheet_select" broadcast, which is answered using the stored
                // callbackId.
                DefaultUriRequest(requireActivity(), "jalroria-jigou://onlineclass/openAlbum").apply {
                    putExtra("open_bottom_sheet_param", params)
                }.also {
                    UriRouter.open(it)
                }
            }
        }

        override fun setModuleName(s: String) {
        }

    }

    /**
     * Left and right buttons change only when at least one of them is present in the params;
     * title, title colour and bar visibility are applied on every call. A null title keeps the
     * current text, and an empty or unparsable colour keeps the current colour.
     */
    private fun applyNavBar(setNavBarPara: SetNavBarPara?) {
        setNavBarPara?.let {
            if (it.left != null || it.right != null) {
                it.left?.let { left ->
                    if (left.default == 0) {
                        setBackButtonVisible(true)
                        if (!TextUtils.isEmpty(left.text)) {
                            setLeftTextVisible(false)
                            setLeftText(left.text)
                            setLeftTextColor(left.color)
                            bindLeftText(left.handle)
                        } else {
                            setLeftTextVisible(true)
                        }

                    } else {
                        setBackButtonVisible(false)
                        bindBackButton(left.handle)
                        setLeftTextVisible(true)
                    }
                } ?: run {
                    // When left is absent but right is given, the left side is set up the same way
                    // as a default left with no text.
                    setBackButtonVisible(true)
                    setLeftTextVisible(true)
                }

                it.right?.let { right ->
                    if (!TextUtils.isEmpty(right.text)) {
                        setRightTextVisible(false)
                        setRightText(right.text)
                        setRightTextColor(right.color)
                        bindRightText(right.handle)
                    } else {
                        setRightTextVisible(true)
                    }
                } ?: run {
                    // An absent right is treated like a right with empty text.
                    setRightTextVisible(true)
                }
            }

            setTitleText(it.title)
            setTitleColor(it.titleColor)
            setNavBarVisible(it.visibility == 1)

        }
    }

    /**
     * An empty or null handle leaves any listener set by an earlier call in place; handle!! cannot
     * fail once past this check.
     */
    private fun bindBackButton(handle: String?) {
        if (TextUtils.isEmpty(handle)) {
            return
        }
        requireView().findViewById<ImageView>(ViewIds.btn_back).setOnClickListener {
            webView.callJSHandler(handle!!)
        }
    }

    private fun setBackButtonVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<ImageView>(ViewIds.btn_back).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(ViewIds.btn_back).visibility = View.VISIBLE
        }


    }

    private fun setLeftText(text: String?) {
        LogUtil.d(tag, "setLeftText: text $text")
        text?.let {
            requireView().findViewById<TextView>(ViewIds.tv_left).text = text
        }
    }

    /**
     * Same rule as bindBackButton: a click calls the page's handler by name.
     */
    private fun bindLeftText(handle: String?) {
        if (TextUtils.isEmpty(handle)) {
            return
        }
        requireView().findViewById<TextView>(ViewIds.tv_left).setOnClickListener {
            webView.callJSHandler(handle!!)
        }
    }

    /**
     * Accepts what Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB". Any other non-empty
     * string leaves the colour as it is.
     */
    private fun setLeftTextColor(color: String?) {
        if (TextUtils.isEmpty(color)) {
            return
        }
        val parsed = try { Color.parseColor(color) } catch (e: IllegalArgumentException) { return }
        requireView().findViewById<TextView>(ViewIds.tv_left).setTextColor(parsed)
    }

    private fun setLeftTextVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<TextView>(ViewIds.tv_left).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_left).visibility = View.VISIBLE
        }

    }


    private fun setNavBarVisible(visible: Boolean) {
        requireView().findViewById<ConstraintLayout>(ViewIds.nav_bar).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only stores the address; it matters only if set before onViewCreated, which loads url once.
     */
    fun navigateTo(url: String) {
        this.url = url
    }

    private fun setRightText(text: String?) {
        text?.let { requireView().findViewById<TextView>(ViewIds.tv_right).text = it }
    }

    /**
     * Registered under the module name "bussiness"; carries the score upload call.
     */
    inner class BusinessJSInterface(webview: IWebView) : BaseJSInterface(webview) {
        override fun getModuleName(): String {
            return "bussiness"
        }

        /*
            上传分数
         */
        @JavascriptInterface
        fun uploadScore(callbackId: String, params: String) {
            // Shares the field with showActionSheet, so the receiver's replies go to whichever id
            // was stored last.
            this@WebViewContainerFragment.callbackId = callbackId
            val uploadScorePara = try {
                JsonUtil.gson.fromJson(params, UploadScorePara::class.java)
            } catch (e: Exception) {
                null
            }
            // Only unparsable params get an immediate reply; a valid request gets none until an
            // "action_upload_score_suc" broadcast with from "sectionList" arrives.
            if (uploadScorePara == null) {
                getWebview().sendResponseToJS<Any>(JSResponse.fail(callbackId))
            } else {
                // Forwards the raw params string to any receiver listening for
                // "action_upload_score" in this app's local broadcasts.
                Intent("action_upload_score").apply {
                    putExtra("upload_score_param", params)
                }.also {
                    LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).sendBroadcast(it)
                }
            }
        }

        override fun setModuleName(s: String) {
        }

    }

    private fun bindRightText(handle: String?) {
        if (TextUtils.isEmpty(handle)) {
            return
        }
        requireView().findViewById<TextView>(ViewIds.tv_right).setOnClickListener {
            webView.callJSHandler(
                handle!!
            )
        }
    }

    /**
     * Same parsing rule as setLeftTextColor.
     */
    private fun setRightTextColor(color: String?) {
        if (TextUtils.isEmpty(color)) {
            return
        }
        val parsed = try { Color.parseColor(color) } catch (e: IllegalArgumentException) { return }
        requireView().findViewById<TextView>(ViewIds.tv_right).setTextColor(parsed)
    }

    private fun setRightTextVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<TextView>(ViewIds.tv_right).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_right).visibility = View.VISIBLE
        }
    }

    private fun setTitleText(title: String?) {
        title?.let { requireView().findViewById<TextView>(ViewIds.tv_title).text = it }
    }

    /**
     * Same parsing rule as setLeftTextColor.
     */
    private fun setTitleColor(color: String?) {
        if (TextUtils.isEmpty(color)) {
            return
        }
        val parsed = try { Color.parseColor(color) } catch (e: IllegalArgumentException) { return }
        requireView().findViewById<TextView>(ViewIds.tv_title).setTextColor(parsed)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.d(tag, "onCreateView: savedInstanceState $savedInstanceState")
        return inflater.inflate(R.layout.activity_webview_container_fragment, container, false)
    }

    /**
     * webView may never have been assigned if the view was not created, hence the isInitialized
     * check.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::webView.isInitialized) {
            JsCallbackRegistry.unregisterWebView(webView)
        }
        userJSInterface?.unbind()
        // Any exception from requireContext or from unregistering is swallowed, so destruction
        // completes either way.
        try {
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(pageReceiver)
        } catch (e: Exception) {
        }
    }


    /**
     * Only the change to shown notifies the page; hiding sends nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            sendPageActive()
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * Receives the local broadcasts registered in onViewCreated and turns them into replies for
     * the callbackId stored by showActionSheet or uploadScore.
     */
    inner class WebViewPageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "action_on_partner_page_resume" -> {

                }

                "action_sheet_select" -> {
                    // A missing extra becomes "", which Gson parses to null, so the item map stays
                    // empty.
                    val action = intent.getStringExtra("action") ?: ""
                    val actionSheetItemPara = try {
                        JsonUtil.gson.fromJson(action, ActionSheetItemPara::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    val selectedItem = HashMap<String, String>().apply {
                        actionSheetItemPara?.let {
                            // toString turns a null field into the text "null".
                            this["key"] = it.key.toString()
                            this["text"] = it.text.toString()
                        }
                    }
                    val selectResult = HashMap<String, Any>().apply {
                        // The test runs on the raw JSON string, so any extra containing
                        // "cancel_select" is a cancel. Example: a cancel gives
                        // {"action":"cancel"}; a pick with key "a" and text "Copy" gives
                        // {"action":"select","item":{"key":"a","text":"Copy"}}.
                        if (action.contains("cancel_select")) {
                            this["action"] = "cancel"
                        } else {
                            this["action"] = "select"
                            this["item"] = selectedItem
                        }
                    }
                    sendResponseToJS3(
                        JSResponse.success(callbackId, selectResult)
                    )
                }

                "action_upload_score_suc" -> {
                    val from = intent.getStringExtra("from")
                    // This broadcast from any other source gets no reply.
                    if (from == "sectionList") {
                        sendResponseToJS3(
                            JSResponse.success(
                                callbackId, mapOf("action" to "success")
                            )
                        )
                    }

                }

                else -> {}
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a null context the receiver is not registered, and no forwarded results reach the
        // page.
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                pageReceiver, IntentFilter().apply {
                    addAction("action_on_partner_page_resume")
                    addAction("action_sheet_select")
                    addAction("action_upload_score_suc")
                }
            )
        }

        url.contains("noheader=1")
        initWebView()

        /*
            url 上带 noheader=1 字段时隐藏原生标题栏。之后 H5 调用 setNavBar 时，
            只有 visibility 传 1 才会显示标题栏，其他值都会隐藏标题栏。
         */
        if (url.contains("noheader=1")) {
            requireView().findViewById<ConstraintLayout>(ViewIds.nav_bar).visibility = View.GONE
        }

        // The same header view is both shown and told of pull progress.
        val header = BYPtrHeaderView(context!!)
        // Horizontal drags, such as swipes inside the page, do not start a pull.
        requireView().findViewById<PtrFrameLayout>(ViewIds.pfl_webview).disableWhenHorizontalMove(true)
        requireView().findViewById<PtrFrameLayout>(ViewIds.pfl_webview).addPtrUIHandler(header)
        requireView().findViewById<PtrFrameLayout>(ViewIds.pfl_webview).setHeaderView(header)

        requireView().findViewById<PtrFrameLayout>(ViewIds.pfl_webview)
            .setPtrHandler(object : PtrHandler {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // 没有注册下拉刷新 handle 时直接结束刷新，否则交给 H5 处理
                    if (pullRefreshHandle == "") {
                        requireView().findViewById<PtrFrameLayout>(ViewIds.pfl_webview).refreshComplete()
                    } else {
                        webView.callJSHandler(pullRefreshHandle)
                    }
                }

                // Example: after pullRefresh with registry 1 and the page at scrollY 0, this
                // returns true; at scrollY 120, or before registration, it returns false.
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                    return refreshEnabled && atTop
                }
            })
        // The WebView reports its own scroll offset, so atTop follows the page's scroll position.
        webView.setOnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            atTop = scrollY == 0
            LogUtil.d("TAG", "OnScrollChangeListener:  scrollY $scrollY  oldScrollY $oldScrollY")
        }


    }

    /**
     * Read by initWebView and by the noheader check in onViewCreated; subclasses may override it
     * to supply the address.
     */
    open var url = ""
}
