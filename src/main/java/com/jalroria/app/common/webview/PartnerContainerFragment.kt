/*
 * Hosts a partner web page in a BridgeWebView and lets that page drive a native navigation bar and
 * pull-to-refresh. onViewCreated registers a local broadcast receiver, sets up the web view with
 * its JS bridge modules, and wires the PtrFrameLayout. The UiJsInterface inner class takes calls
 * from the page and writes the shared fields pullRefreshEnabled and pullRefreshHandle, which the
 * refresh handler reads. Native events go back to the page as named JS handlers: "onPageActive" on
 * resume or broadcast, the registered refresh handle on pull, and per-button handles on taps.
 */
package com.jalroria.app.common.webview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalroria.app.common.R
import com.jalroria.app.common.config.AppConfig
import com.jalroria.app.common.jsbridge.AppJSInterface
import com.jalroria.app.common.jsbridge.DeviceJSInterface
import com.jalroria.app.common.jsbridge.LocationJSInterface
import app.storage.LogUtil
import com.jalroria.app.common.ui.BYPtrHeaderView
import com.jalroria.app.common.webview.bridge.bean.PullRefreshPara
import com.jalroria.app.common.webview.bridge.bean.SetNavBarPara
import com.jalroria.app.common.webview.bridge.bean.StatusBarHeight
import com.jalroria.lib.biz.ui.base.BaseFragment
import com.jalroria.lib.biz.web.core.WebViewCleaner
import com.jalroria.lib.biz.web.core.bridge.NavJSInterface
import com.jalroria.lib.biz.webview.impl.CommonJSInterface
import app.common.util.DisplayUtils
import app.common.util.JsonUtil
import app.common.util.AppContextHolder
import com.jalroria.lib.wvsupport.BaseJSInterface
import com.jalroria.lib.wvsupport.BridgeConfig
import com.jalroria.lib.wvsupport.BridgeWebView
import com.jalroria.lib.wvsupport.JSResponse
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class PartnerContainerFragment : BaseFragment() {
    private val TAG = "WebViewContainerActivityy"
    /**
     * Set only by the page through UiJsInterface.pullRefresh; together with atTop it decides
     * whether a pull gesture may start.
     */
    private var pullRefreshEnabled = false
    /**
     * JS handler name called when a pull refresh begins; an empty string means the page registered
     * none.
     */
    private var pullRefreshHandle = ""
    private val pageReceiver = WebViewPageReceiver()
    private val vm: WebViewModel by lazy {
        ViewModelProvider(this).get(WebViewModel::class.java)
    }
    /**
     * Assigned in initWebView from onViewCreated, so onResume, the receiver and the bridge calls
     * all rely on the view having been created first.
     */
    lateinit var webView: BridgeWebView

    private val agencyUrl: String = (AppConfig.baseUrl() + "distribution-agency")
    /**
     * Leading space keeps the suffix separate from the existing user agent, e.g. "... Mobile
     * Safari/537.36 organization/<value>".
     */
    private fun buildUserAgentSuffix() = " organization/${AppContextHolder.AppContext.getOrganization(requireContext())}"
    private fun initWebView() {
        webView = requireView().findViewById<BridgeWebView>(R.id.wv)
        // Clears the bridge registry before adding, so the modules registered for this page are
        // exactly the six listed below.
        BridgeConfig.clearJsInterface()
        BridgeConfig.addJsInterface(
            CommonJSInterface(webView),
            AppJSInterface(webView),
            UiJsInterface(),
            NavJSInterface(webView),
            LocationJSInterface(webView),
            DeviceJSInterface(webView)
        )
        // The suffix is appended before loadPage so the first request of the page already carries
        // it.
        webView.settings.let { it.userAgentString += buildUserAgentSuffix() }
        loadPage(agencyUrl)
    }
    private fun loadPage(url: String) {
        webView.loadUrl(url)
    }
    /**
     * Shared by UiJsInterface to answer a page call identified by its callbackId.
     */
    fun <T> sendResponse(response: JSResponse<T>) {
        webView.sendResponseToJS(response)
    }

    private fun setBackButtonAction(action: String?) {
        // With no action the existing click listener, if any, is left in place rather than
        // removed.
        if (TextUtils.isEmpty(action)) return
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            webView.callJSHandler(action!!)
        }
    }

    private fun setBackButtonHidden(hidden: Boolean) {
        if (hidden) {
            requireView().findViewById<ImageView>(R.id.btn_back).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.btn_back).visibility = View.VISIBLE
        }
    }

    private fun setLeftText(text: String?) {
        LogUtil.d(TAG, "setLeftText: text $text")
        text?.let {
            requireView().findViewById<TextView>(R.id.tv_left).text = it
        }
    }

    private fun setLeftAction(action: String?) {
        if (action.isNullOrEmpty()) return
        requireView().findViewById<TextView>(R.id.tv_left).setOnClickListener {
            webView.callJSHandler(action)
        }
    }

    private fun setLeftTextColor(textColor: String?) {
        if (textColor.isNullOrEmpty()) return
        // Color.parseColor throws IllegalArgumentException for unknown strings; returning here
        // leaves the current color unchanged instead of failing the whole nav bar update.
        val color = try { Color.parseColor(textColor) } catch (e: IllegalArgumentException) { return }
        requireView().findViewById<TextView>(R.id.tv_left).setTextColor(color)
    }

    private fun setLeftHidden(hidden: Boolean) {
        if (hidden) {
            requireView().findViewById<TextView>(R.id.tv_left).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_left).visibility = View.VISIBLE
        }
    }

    private fun setRightText(text: String?) {
        text?.let {
            requireView().findViewById<TextView>(R.id.tv_right).text = it
        }
    }

    private fun setRightAction(action: String?) {
        if (action.isNullOrEmpty()) return
        requireView().findViewById<TextView>(R.id.tv_right).setOnClickListener {
            webView.callJSHandler(action)
        }
    }

    private fun setRightTextColor(textColor: String?) {
        if (textColor.isNullOrEmpty()) return
        val color = try { Color.parseColor(textColor) } catch (e: IllegalArgumentException) { return }
        requireView().findViewById<TextView>(R.id.tv_right).setTextColor(color)

    }

    private fun setRightHidden(hidden: Boolean) {
        if (hidden) {
            requireView().findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        }
    }

    private fun setTitleText(text: String?) {
        text?.let {
            requireView().findViewById<TextView>(R.id.tv_title).text = it
        }
    }

    private fun setTitleTextColor(textColor: String?) {
        if (textColor.isNullOrEmpty()) return
        val color = try { Color.parseColor(textColor) } catch (e: IllegalArgumentException) { return }
        requireView().findViewById<TextView>(R.id.tv_title).setTextColor(color)
    }

    // Nav bar visibility requested by the page is currently ignored
    private fun applyNavBarVisibility(visible: Boolean) {
    }

    /**
     * Releases the web view and then unregisters the receiver registered in onViewCreated; any
     * exception from unregistering is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        WebViewCleaner.release(webView)
        try {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(pageReceiver)
        } catch (e: Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
        // Tells the page it is visible again; the same handler is fired by WebViewPageReceiver for
        // the local resume broadcast.
        webView.callJSHandler("onPageActive")
    }

    /**
     * Bridge module exposed to the page under the fixed name "ui"; setModuleName ignores its
     * argument so the name cannot change.
     */
    inner class UiJsInterface : BaseJSInterface(webView) {
        private val moduleName = "ui"
        override fun getModuleName() = moduleName
        override fun setModuleName(name: String) {
        }

        @JavascriptInterface
        fun getStatusBarHeight(callbackId: String) {
            val height = DisplayUtils.getStatusBarHeight()
            val statusBarHeight = StatusBarHeight(height)
            sendResponse(JSResponse.success(callbackId, statusBarHeight))
        }

        @JavascriptInterface
        fun pullRefresh(callbackId: String, params: String) {
            // Parse failures become null, and a null result answers the page with a fail response
            // instead of changing refresh state.
            LogUtil.d("TAG", "pullRefresh: callbackId $callbackId  params $params")
            val para: PullRefreshPara? =
                try {
                    JsonUtil.gson().fromJson<PullRefreshPara>(params, PullRefreshPara::class.java)
                } catch (e: Exception) {
                    null
                }
            para?.let {
                // registry 1 enables pulling with the given handle; any other value disables it
                // and clears the handle, so onRefreshBegin falls back to the empty-handle branch.
                if (it.registry == 1) {
                    pullRefreshEnabled = true
                    pullRefreshHandle = it.handle
                } else {
                    pullRefreshEnabled = false
                    pullRefreshHandle = ""
                }
                sendResponse(JSResponse.success(callbackId, null))
            } ?: getWebview().sendResponseToJS(JSResponse.fail(callbackId))
        }

        @JavascriptInterface
        fun hideRefresh(callbackId: String) {
            LogUtil.d("TAG", "hideRefresh: callbackId $callbackId  ")
            // JavascriptInterface methods run off the main thread, so the view work is posted to
            // the web view's UI thread.
            webView.post {
                requireView().findViewById<PtrFrameLayout>(R.id.pfl_webview).x()
            }
        }

        @JavascriptInterface
        fun setNavBar(callbackId: String, params: String) {
            val para: SetNavBarPara? =
                try {
                    JsonUtil.gson().fromJson<SetNavBarPara>(params, SetNavBarPara::class.java)
                } catch (e: Exception) {
                    null
                }
            LogUtil.d(TAG, "setNavBar: params $params")
            // UI changes are posted to the main thread, while the success response on the last
            // line is sent right away, before the posted block runs, even when params fail to
            // parse.
            webView.post {
                para?.let { nav ->
                    val left = nav.left
                    val right = nav.right
                    // When both left and right are absent, the side buttons keep their current
                    // state and only title and visibility are applied.
                    if (left != null || right != null) {
                        if (left != null) {
                            // default 0 means a custom text button replaces the back arrow; any
                            // other value shows the back arrow bound to left.handle and hides the
                            // text button.
                            if (left.`default` == 0) {
                                setBackButtonHidden(true)
                                if (TextUtils.isEmpty(left.text)) {
                                    setLeftHidden(true)
                                } else {
                                    setLeftHidden(false)
                                    setLeftText(left.text)
                                    setLeftTextColor(left.color)
                                    setLeftAction(left.handle)
                                }
                            } else {
                                setBackButtonHidden(false)
                                setBackButtonAction(
                                    left.handle
                                )
                                setLeftHidden(true)
                            }
                        } else {
                            // If only right is given, the whole left side is hidden.
                            setBackButtonHidden(true)
                            setLeftHidden(true)
                        }

                        if (right != null) {
                            if (TextUtils.isEmpty(right.text)) {
                                setRightHidden(true)
                            } else {
                                setRightHidden(false)
                                setRightText(right.text)
                                setRightTextColor(right.color)
                                setRightAction(right.handle)
                            }
                        } else {
                            setRightHidden(true)
                        }
                    }
                    // A null title or titleColor leaves the current value untouched.
                    setTitleText(nav.title)
                    setTitleTextColor(nav.titleColor)
                    applyNavBarVisibility(nav.visibility == 1)
                }
            }
            sendResponse(JSResponse.success(callbackId, null))
        }


    }

    /**
     * Updated by the web view scroll listener; true only while scrollY is 0.
     */
    private var atTop = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val filter = IntentFilter()
        filter.addAction("action_on_partner_page_resume")
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(pageReceiver, filter)
        }
        // Checked on the fixed agencyUrl, so the native bar is hidden only when that URL itself
        // contains the query string.
        val noHeader = agencyUrl.contains("noheader=1")
        initWebView()
        if (noHeader) {
            requireView().findViewById<ConstraintLayout>(R.id.nav_bar).visibility = View.GONE
        }

        //下拉刷新
        val view = BYPtrHeaderView(requireContext())
        requireView().findViewById<PtrFrameLayout>(R.id.pfl_webview).g(true)
        requireView().findViewById<PtrFrameLayout>(R.id.pfl_webview).e(view)
        requireView().findViewById<PtrFrameLayout>(R.id.pfl_webview).setHeaderView(view)
        requireView().findViewById<PtrFrameLayout>(R.id.pfl_webview)
            .setPtrHandler(object : PtrHandler {

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Without a registered handle the layout is handled natively; otherwise the page's
                // handler is called and the page is expected to call hideRefresh when done.
                if (pullRefreshHandle == "") {
                    //在这里通知刷新成功
                    requireView().findViewById<PtrFrameLayout>(R.id.pfl_webview).x()
                } else {
                    webView.callJSHandler(pullRefreshHandle)
                }
            }


            override fun checkCanDoRefresh(
                frame: PtrFrameLayout,
                content: View,
                header: View
            ): Boolean {
                // Both conditions must hold: e.g. after the page registered refresh but is
                // scrolled to scrollY 120, atTop is false and the pull is ignored.
                return pullRefreshEnabled && atTop
            }
        })


        webView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            atTop = scrollY == 0
            LogUtil.d("TAG", "OnScrollChangeListener:  scrollY $scrollY  oldScrollY $oldScrollY")

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_webview_container_fragment, container, false)
    }

    /**
     * Lets other screens signal, through LocalBroadcastManager, that the partner page became
     * active again, without this fragment resuming.
     */
    inner class WebViewPageReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {

            intent?.let {
                // Only the action added to the filter in onViewCreated is handled; other actions
                // fall through the when and do nothing.
                when (it.action) {
                    "action_on_partner_page_resume" -> {
                        LogUtil.d(TAG, "onReceive: intent  $intent")
                        webView.callJSHandler("onPageActive")
                    }
                }
            }
        }
    }
}
