/*
 * Hosts a single web page whose URL comes from the "url" intent extra, and lets that page control
 * the native screen through a JavaScript bridge. The page calls into the bridge, and the private
 * UiJsInterface drives the nav bar, pull-to-refresh, window closing, back navigation and a bottom
 * audio player. The activity in turn notifies the page through callJSHandler with names such as
 * "onPageActive", "onPageBack" or handles the page registered earlier. Bridge methods run off the
 * main thread, so every view change they make is posted to the UI thread. Fields such as
 * refreshHandle, scrollAtTop and customView carry state between those callbacks and the activity
 * lifecycle.
 */
package com.jalroria.app.common.webview

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.jalroria.app.common.ui.BYPtrHeaderView
import com.jalroria.app.common.webview.bridge.bean.ClassWarePara
import com.jalroria.app.common.webview.bridge.bean.PullRefreshPara
import com.jalroria.app.common.webview.bridge.bean.SetNavBarPara
import com.jalroria.app.common.webview.bridge.bean.StatusBarHeight
import com.jalroria.app.jigou.ui.media.AudioPlayerView
import com.jalroria.app.jigou.ui.media.JGMediaPlayer
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.jalroria.lib.biz.webview.impl.CommonJSInterface
import com.jalroria.lib.wvsupport.BaseJSInterface
import com.jalroria.lib.wvsupport.BridgeConfig
import com.jalroria.lib.wvsupport.BridgeWebView
import com.jalroria.lib.wvsupport.JSResponse
import shared.modules.app.main.IntentUtils
import shared.modules.app.main.R
import shared.modules.app.main.net.ResponseObserver
import shared.modules.app.main.log.AppLog
import shared.modules.app.main.bridge.DeviceJsInterface
import shared.modules.app.main.bridge.ExtraJsInterface
import shared.modules.app.main.bridge.NavJsInterface
import shared.modules.lib.biz.web.view.WebViewRecycler
import shared.modules.lib.biz.web.view.bridge.PlayerJsInterface
import app.common.util.JsonUtil
import app.common.util.DisplayUtils
import app.common.util.ToastUtils
import app.common.util.AppContextHolder
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * Activity screen; hasHeader() reports showHeader, which must be settled before super.onCreate
 * runs.
 */
class WebViewContainerActivity : BaseActivity() {
    private var url: String? = null
    private lateinit var webView: BridgeWebView
    /**
     * Set only by the page through pullRefresh; together with scrollAtTop it gates whether a pull
     * gesture may start.
     */
    private var pullRefreshEnabled = false
    /**
     * Holder for the full-screen view WebChromeClient hands over (for example HTML5 video), looked
     * up once the layout is set.
     */
    private var videoContainer: FrameLayout? = null
    /**
     * Non-null exactly while a custom view is shown; onShowCustomView uses it to reject a second
     * custom view.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private val logTag = WebViewContainerActivity::class.java.simpleName

    /**
     * "1" makes the system back key call the page's "onPageBack" handler instead of navigating;
     * any other value uses normal back handling.
     */
    private var backMode: String = "0"
    private var showHeader: Boolean = true

    /**
     * Updated on every web view scroll; true only when scrollY is exactly 0.
     */
    private var scrollAtTop = true

    /**
     * Name of the JS handler run when a pull-to-refresh starts; an empty string means no page
     * handler is registered.
     */
    private var refreshHandle = ""


    /**
     * Created on first use, which can be from onStop or onDestroy even if no audio was ever
     * played.
     */
    private val audioPlayer by lazy {
        JGMediaPlayer(this)
    }

    private val viewModel by lazy {
        ViewModelProvider(this)[WebViewModel::class.java]
    }


    /**
     * Set as soon as a new courseware load starts, before its data arrives.
     */
    private var classwareId = "" //正在播放的课件 id

    override fun hasHeader() = showHeader


    /**
     * A null text leaves the label unchanged, while an empty string clears it.
     */
    private fun applyRightText(text: String?) {
        if (text == null) return
        findViewById<TextView>(R.id.tv_right).also {
            it.text = text
        }
    }


    /**
     * Replaces any earlier click listener, so the last registered handle wins.
     */
    private fun applyRightHandle(handle: String?) {
        if (handle.isNullOrEmpty()) return
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            webView.callJSHandler(handle)
        }
    }

    /**
     * An unparsable colour string is ignored and the previous colour stays.
     */
    private fun applyRightColor(color: String?) {
        if (color.isNullOrEmpty()) return
        val parsed = try { Color.parseColor(color) } catch (e: IllegalArgumentException) { return }
        findViewById<TextView>(R.id.tv_right).setTextColor(parsed)
    }

    /**
     * Passing true sets tv_right to GONE and false sets it to VISIBLE; setNavBar passes true when
     * it wants the label hidden.
     */
    private fun updateRightVisibility(show: Boolean) {
        if (show) {
            findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        }
    }

    fun setTitle(title: String?) {
        if (title == null) return
        findViewById<TextView>(R.id.tv_title).also {
            it.text = title
        }
    }

    private fun applyTitleColor(color: String?) {
        if (color.isNullOrEmpty()) return
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor(color))
    }

    /**
     * Overrides the default listener set in initWebView, so back-button clicks go to the page
     * instead of onBackPressed.
     */
    private fun applyBackHandle(handle: String?) {
        if (handle.isNullOrEmpty()) return
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            webView.callJSHandler(handle)
        }
    }

    /**
     * Same convention as updateRightVisibility: true sets btn_back to GONE, false to VISIBLE.
     */
    private fun updateBackVisibility(show: Boolean) {
        if (show) {
            findViewById<ImageView>(R.id.btn_back).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.btn_back).visibility = View.VISIBLE
        }
    }

    private fun applyLeftText(text: String?) {
        AppLog.i(logTag, "setLeftText: text $text")
        if (text == null) return
        findViewById<TextView>(R.id.tv_left).also {
            it.text = text
        }
    }


    private fun applyLeftHandle(handle: String?) {
        if (handle.isNullOrEmpty()) return
        findViewById<TextView>(R.id.tv_left).setOnClickListener {
            webView.callJSHandler(handle)
        }
    }

    private fun applyLeftColor(color: String?) {
        if (color.isNullOrEmpty()) return
        findViewById<TextView>(R.id.tv_left).setTextColor(Color.parseColor(color))
    }


    /**
     * true sets tv_left to GONE, false to VISIBLE.
     */
    private fun updateLeftVisibility(show: Boolean) {
        if (show) {
            findViewById<TextView>(R.id.tv_left).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_left).visibility = View.VISIBLE
        }
    }

    /**
     * Besides toggling nav_bar, sets the top padding of the content root's first child to the
     * status bar height when shown and to 0 when hidden. The custom-view callbacks use the hidden
     * case to let full-screen video reach the top edge.
     */
    private fun applyNavBarVisibility(show:Boolean){
        findViewById<ViewGroup>(R.id.nav_bar).visibility = if (show) View.VISIBLE else View.GONE

        val contentView = findViewById<View>(android.R.id.content) as ViewGroup
        val topView = contentView.getChildAt(0)
        topView?.setPadding(
            topView.paddingLeft,
            if (show) DisplayUtils.getStatusBarHeight(this) else 0,
            topView.paddingRight,
            topView.paddingBottom
        )
    }

    /**
     * The leading space keeps the suffix separate from the existing user agent, giving for example
     * "... organization/<org>".
     */
    private fun getUserAgentSuffix(): String {
        val org = AppContextHolder.AppContext.getOrganization(this)
        return " organization/$org"
    }

    private fun initVideoContainer() {
        videoContainer = findViewById(R.id.fl_video)
    }

    /**
     * With backMode "1" the page alone decides what back means; otherwise web history is popped
     * first and the activity closes only when there is none.
     */
    override fun onBackPressed() {
        if (backMode == "1") { // 0返回,1不返回
            webView.callJSHandler("onPageBack")
            return
        }

        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        super.onBackPressed()
    }

    /**
     * Landscape switches the window to full screen and portrait forces it out of full screen;
     * other orientations leave the flags unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> { //竖屏
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE -> { //横屏
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    /**
     * A missing or empty url still calls super.onCreate before finish(), because Android requires
     * it; onResume is then never reached, but onDestroy is.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        url = IntentUtils.getStringExtra(this, "url")
        if (url.isNullOrEmpty()) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        // Plain substring test, so "a?noheader=1" and "a?noheader=10" both drop the header; this
        // must happen before super.onCreate so hasHeader() already returns false.
        if (url!!.contains("noheader=1")) {
            showHeader = false
        }


        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_webview_container)
        initVideoContainer()
        initWebView()

        // Also hides the nav_bar inside the content layout, which the base header setting does not
        // cover.
        if (url!!.contains("noheader=1")) {
            findViewById<ViewGroup>(R.id.nav_bar).visibility = View.GONE
        }

        val header = BYPtrHeaderView(this)
        findViewById<PtrFrameLayout>(R.id.pfl_webview).apply {
            g(true)
            e(header)
            headerView = header
            // A pull starts only when checkCanDoRefresh allows it; the page then finishes it by
            // calling hideRefresh.
            setPtrHandler(object : PtrHandler {
                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    // Without a registered handle nothing can reload the page, so the frame's x()
                    // is called right away.
                    if (refreshHandle == "") {
                        findViewById<PtrFrameLayout>(R.id.pfl_webview).x()
                    } else {
                        webView.callJSHandler(refreshHandle)
                    }
                }

                override fun checkCanDoRefresh(
                        frame: PtrFrameLayout?, content: View?, header: View?
                ): Boolean {
                    return pullRefreshEnabled && scrollAtTop
                }
            })
        }

        // Keeps scrollAtTop current so that a pull is not mistaken for a refresh while the page is
        // scrolled down.
        webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            scrollAtTop = scrollY == 0
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard covers the early finish() in onCreate, where initWebView never ran and the
        // lateinit field is unset.
        if (::webView.isInitialized) WebViewRecycler.recycle(webView)
        audioPlayer?.apply {
            release()
        }
    }

    override fun onResume() {
        super.onResume()
        // Tells the page it is in the foreground again, including the first time it is shown.
        webView.callJSHandler("onPageActive")
    }

    /**
     * When the audio bar is visible, the player's current position is stored in the view before
     * pausing, and the view is switched to its paused state.
     */
    override fun onStop() {
        super.onStop()
        audioPlayer?.apply {
            if (this@WebViewContainerActivity.findViewById<AudioPlayerView>(R.id.audioView).visibility == View.VISIBLE) {
                this@WebViewContainerActivity.findViewById<AudioPlayerView>(R.id.audioView).setCurrentPosition(currentPositionWhenPlaying)
                onVideoPause()
                this@WebViewContainerActivity.findViewById<AudioPlayerView>(R.id.audioView).updatePlayState(false)
            }
        }
    }

    private fun initWebView() {
        webView = findViewById(R.id.wv)

        // BridgeConfig is cleared first so that only the six interfaces registered here are active
        // for this page.
        BridgeConfig.clearJsInterface()
        BridgeConfig.addJsInterface(
                CommonJSInterface(webView),
                ExtraJsInterface(webView),
                UiJsInterface(),
                PlayerJsInterface(webView),
                NavJsInterface(webView),
                DeviceJsInterface(webView)
        )
        // Appends to the default user agent rather than replacing it.
        webView.settings.apply {
            userAgentString += getUserAgentSuffix()
        }
        webView.webChromeClient = object : WebChromeClient() {
            // Undoes onShowCustomView: removes the view, hides the container, notifies the stored
            // callback and shows the nav bar again. Exceptions from the callback are only printed.
            override fun onHideCustomView() {
                super.onHideCustomView()
                if (customView == null) return
                customView?.visibility = View.GONE
                videoContainer?.removeView(customView)
                customView = null
                videoContainer?.visibility = View.GONE
                try {
                    customViewCallback?.onCustomViewHidden()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                applyNavBarVisibility(true)
            }

            // If a custom view is already showing, the new one is declined by calling its
            // callback's onCustomViewHidden at once.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                if (customView != null) { //已在显示自定义视图,直接回调 onCustomViewHidden()
                    callback?.onCustomViewHidden()
                    return
                }
                customView = view
                customView?.visibility = View.VISIBLE
                customViewCallback = callback
                videoContainer?.addView(customView)
                videoContainer?.visibility = View.VISIBLE
                videoContainer?.bringToFront()
                applyNavBarVisibility(false)
            }
        }

        // The default back button follows the same rules as the system back key until
        // applyBackHandle replaces this listener.
        findViewById<View>(R.id.btn_back).setOnClickListener {
            onBackPressed()
        }

        // onCreate has already checked that url is non-empty, so the !! cannot fail here.
        loadPage(url!!)
    }

    private fun loadPage(pageUrl: String) {
        webView.loadUrl(pageUrl)
    }


    /**
     * Generic wrapper so success responses with any payload type share one call.
     */
    private fun <T> sendResponseToJs(response: JSResponse<T>) {
        webView.sendResponseToJS(response)
    }

    private inner class UiJsInterface : BaseJSInterface(webView) {

        // 模块名固定为 "ui",忽略赋值
        override var moduleName: String
            get() = "ui"
            set(value) {}

        /**
         * Parses params as SetNavBarPara on the bridge thread and posts all view changes to the UI
         * thread. The success or failure response is sent at once, before those changes run. Left
         * and right are only applied when at least one of them is present; title, title colour and
         * bar visibility are always applied.
         */
        @JavascriptInterface
        fun setNavBar(callbackId: String, params: String) {
            val para = try {
                JsonUtil.getGson().fromJson(params, SetNavBarPara::class.java)
            } catch (e: Exception) {
                null
            }
            AppLog.i(logTag, "setNavBar: params $params")
            webView.post {
                para?.also {
                    val left = it.left
                    val right = it.right
                    if (left != null || right != null) {
                        left?.also {
                            // With left.default == 0 the back button is hidden and, for a
                            // non-empty text such as "Close", tv_left shows it with the given
                            // colour and handle. Any other default keeps the back button, routes
                            // its clicks to left.handle and hides tv_left.
                            if (it.default == 0) {
                                updateBackVisibility(true)
                                if (it.text.isNullOrEmpty()) {
                                    updateLeftVisibility(true)
                                } else {
                                    updateLeftVisibility(false)
                                    applyLeftText(left.text)
                                    applyLeftColor(left.color)
                                    applyLeftHandle(left.handle)
                                }
                            } else {
                                updateBackVisibility(false)
                                applyBackHandle(left.handle)
                                updateLeftVisibility(true)
                            }
                        } ?: run {
                            updateBackVisibility(true)
                            updateLeftVisibility(true)
                        }
                        right?.also {
                            if (it.text.isNullOrEmpty()) {
                                updateRightVisibility(true)
                            } else {
                                updateRightVisibility(false)
                                applyRightText(it.text)
                                applyRightColor(it.color)
                                applyRightHandle(it.handle)
                            }
                        } ?: run {
                            updateRightVisibility(true)
                        }
                    }
                    setTitle(it.title)
                    applyTitleColor(it.titleColor)
                    // Only 1 shows the nav bar; any other value hides it.
                    applyNavBarVisibility(it.visibility == 1)
                }
            }

            // Invalid JSON leaves para null and is reported as a failure, with no view changes.
            if (para != null) {
                sendResponseToJs(JSResponse.success(callbackId, null))
            } else {
                this.webview.sendResponseToJS(JSResponse.fail(callbackId))
            }
        }


        /**
         * registry == 1 turns pull-to-refresh on with para.handle as the JS callback; any other
         * value turns it off and clears the handle.
         */
        @JavascriptInterface
        fun pullRefresh(callbackId: String, params: String) {
            AppLog.i("TAG", "pullRefresh: callbackId $callbackId  params $params")
            val para = try {
                JsonUtil.getGson().fromJson(params, PullRefreshPara::class.java)
            } catch (e: Exception) {
                null
            }
            if (para != null) {
                if (para.registry == 1) {
                    pullRefreshEnabled = true
                    refreshHandle = para.handle
                } else {
                    pullRefreshEnabled = false
                    refreshHandle = ""
                }
                sendResponseToJs(JSResponse.success(callbackId, null))
            } else {
                this.webview.sendResponseToJS(JSResponse.fail(callbackId))
            }

        }

        /**
         * Called by the page after its refresh handler has finished; x() runs on the UI thread
         * through post.
         */
        @JavascriptInterface
        fun hideRefresh(callbackId: String) {
            AppLog.i("TAG", "hideRefresh: callbackId $callbackId  ")
            webView.post {
                findViewById<PtrFrameLayout>(R.id.pfl_webview).x()
            }
            sendResponseToJs(JSResponse.success(callbackId, null))
        }


        /**
         * Each key/value pair from params is copied both as an intent extra and into one HashMap
         * stored under "_flutter_result_". The result is always RESULT_OK, and params that do not
         * parse return it with no data. The JS response is sent before finish() so the page
         * receives it.
         */
        @JavascriptInterface
        fun closeWindow(callbackId: String, params: String) {
            sendResponseToJs(JSResponse.success(callbackId, null))
            val map = JsonUtil.parseMap(params)
            if (map != null) {
                val intent = Intent()
                val resultMap = HashMap<String, String>()
                map.entries.forEach { i ->
                    val key = i.key
                    val value = i.value
                    intent.putExtra(key, value)
                    resultMap[key] = value
                }
                intent.putExtra("_flutter_result_", resultMap)
                setResult(Activity.RESULT_OK, intent)
            } else {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }

        /**
         * Overload without params: responds, then finishes without setting a result.
         */
        @JavascriptInterface
        fun closeWindow(callbackId: String) {
            sendResponseToJs(JSResponse.success(callbackId, null))
            finish()
        }

        /**
         * Returns the status bar height wrapped in StatusBarHeight, so the page receives it as an
         * object field.
         */
        @JavascriptInterface
        fun getStatusBarHeight(callbackId: String) {
            val statusBarHeight = StatusBarHeight(DisplayUtils.getStatusBarHeight())
            sendResponseToJs(JSResponse.success(callbackId, statusBarHeight))

        }

        /**
         * Posted to the UI thread because bridge calls do not run there and onBackPressed may
         * change views or finish the activity.
         */
        @JavascriptInterface
        fun goBack(callbackId: String) {
            sendResponseToJs(JSResponse.success(callbackId, null))
            webView.post {
                onBackPressed()
            }
        }

        /**
         * Success or failure is reported to the page before the player is touched; invalid params
         * only show a toast.
         */
        @JavascriptInterface
        fun showAudioPlayer(callbackId: String, params: String) {

            val para = try {
                JsonUtil.getGson().fromJson(params, ClassWarePara::class.java)
            } catch (e: Exception) {
                null
            }

            if (para != null) {
                sendResponseToJs(JSResponse.success(callbackId, null))
            } else {
                this.webview.sendResponseToJS(JSResponse.fail(callbackId))
            }

            runOnUiThread {
                if (para == null) {
                    ToastUtils.show(this@WebViewContainerActivity, "参数错误")
                    return@runOnUiThread
                }

                val cid = para.classwareId
                val bottom = para.bottom

                // The same courseware with the bar already visible is a no-op. The same id while
                // the bar is still hidden, for example during loading, reloads it.
                if (cid == classwareId && findViewById<AudioPlayerView>(R.id.audioView).visibility == View.VISIBLE) {
                    return@runOnUiThread
                }
                findViewById<AudioPlayerView>(R.id.audioView).visibility = View.GONE
                classwareId = cid
                // The result is observed with the activity's lifecycle, so onData runs on the main
                // thread.
                viewModel.loadCoursewareData(para.classwareId)
                        .observe(this@WebViewContainerActivity,
                                object : ResponseObserver<WebViewModel.CoursewareDataBean>() {
                                    override fun onData(data: WebViewModel.CoursewareDataBean?) {
                                        AppLog.d(logTag, data?.classwareName ?: "")
                                        if (data != null) {
                                            val classwareUrls = data.classwareUrls
                                            // A missing or empty URL list goes through onError,
                                            // which here only defers to ResponseObserver.
                                            if (classwareUrls.isNullOrEmpty()) {
                                                onError(-1, "未获取到播放数据")
                                                return
                                            }
                                            val coverPicture = data.coverPicture
                                            // Only the first URL is played.
                                            val videoUrl = classwareUrls[0]
                                            val classwareName = data.classwareName

                                            findViewById<AudioPlayerView>(R.id.audioView).visibility = View.VISIBLE
                                            val layoutParams = findViewById<AudioPlayerView>(R.id.audioView).layoutParams as ConstraintLayout.LayoutParams
                                            // para.bottom is applied unchanged as the bar's bottom
                                            // margin.
                                            layoutParams.bottomMargin = bottom

                                            findViewById<AudioPlayerView>(R.id.audioView).layoutParams = layoutParams
                                            findViewById<AudioPlayerView>(R.id.audioView).resetView()
                                            findViewById<AudioPlayerView>(R.id.audioView).setTitle(
                                                    classwareName ?: "")
                                            findViewById<AudioPlayerView>(R.id.audioView).setCover(coverPicture)

                                            // The earlier stream is released before the player is
                                            // attached to the view and set up with the new URL.
                                            audioPlayer?.apply {
                                                release()
                                                this@WebViewContainerActivity.findViewById<AudioPlayerView>(R.id.audioView).setPlayer(this)
                                                setUp(videoUrl, true, "")

                                            }

                                        } else {
                                            onError(-1, "未获取到播放数据")
                                        }
                                    }

                                    override fun onError(code: Int, msg: String?) {
                                        super.onError(code, msg)
                                    }
                                })

            }
        }


    }

}
