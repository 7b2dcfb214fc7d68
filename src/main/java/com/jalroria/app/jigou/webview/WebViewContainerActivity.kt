/*
 * Hosts one web page in a bridge-enabled WebView and lets that page drive native features: the
 * navigation bar, pull-to-refresh, action sheets, image and video picking, file uploads and a
 * courseware audio player. The page calls methods on two inner bridge objects, UiJsInterface and
 * BusinessJsInterface; the activity answers through sendResponse using the callback id the page
 * passed in. Some answers arrive later, through onActivityResult or local broadcasts. For those,
 * the pending ids are kept in callbackStack, videoCallbackId and the shared callbackId field.
 * Local files picked here are recorded in pickedLocalPaths, and the upload methods accept only
 * those paths.
 */
package com.jalroria.app.jigou.webview

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import app.network.error.ApiErrorObserver
import com.jalroria.app.common.photo.VideoCompressEnum
import com.jalroria.app.common.ui.BYPtrHeaderView
import app.util.ImageEngineProvider
import app.util.UserSession
import app.util.VideoCompressor
import app.util.VideoFrameExtractor
import com.jalroria.app.common.util.toBase64
import com.jalroria.app.jigou.R
import app.config2.EnvConfig
import app.config2.getStringParam
import app.storage.LogUtil
import app.router2.UriRouter
import app.homework.web.AuthJSInterface
import app.homework.web.HomeworkJsInterface
import app.homework.web.ShareJSInterface
import app.homework.web.UserJSInterface
import com.jalroria.app.jigou.bridge.WebActivityHelper
import com.jalroria.app.jigou.ui.media.JGMediaPlayer
import com.jalroria.app.jigou.webview.bridge.bean.ActionSheetItemPara
import com.jalroria.app.jigou.webview.bridge.bean.ActionSheetPara
import com.jalroria.app.jigou.webview.bridge.bean.BottomSafeHeight
import com.jalroria.app.jigou.webview.bridge.bean.ClassWarePara
import com.jalroria.app.jigou.webview.bridge.bean.PickImagesPara
import com.jalroria.app.jigou.webview.bridge.bean.PickVideoPara
import com.jalroria.app.jigou.webview.bridge.bean.PullRefreshPara
import com.jalroria.app.jigou.webview.bridge.bean.SetNavBarPara
import com.jalroria.app.jigou.webview.bridge.bean.StatusBarHeight
import com.jalroria.app.jigou.webview.bridge.bean.UploadImagesPara
import com.jalroria.app.jigou.webview.bridge.bean.UploadScorePara
import com.jalroria.app.jigou.webview.bridge.bean.UploadVideoPara
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.jalroria.lib.biz.picture.PictureSelector
import com.jalroria.lib.biz.picture.config.PictureMimeType
import com.jalroria.lib.biz.webview.impl.CommonJSInterface
import app.oss.client.OssManager
import app.oss.client.UploadFile
import app.webview.bridge.JsCallbackRegistry
import app.webview.payment.PaymentJsInterface
import app.common.util.AppContextHolder.AppContext
import app.common.util.DisplayUtils
import app.common.util.JsonUtil
import app.common.util.ToastUtils
import com.jalroria.lib.wvsupport.BaseJSInterface
import com.jalroria.lib.wvsupport.BridgeConfig
import com.jalroria.lib.wvsupport.BridgeWebView
import com.jalroria.lib.wvsupport.IWebView
import com.jalroria.lib.wvsupport.JSResponse
import com.sankuai.waimai.router.common.DefaultUriRequest
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import io.microshow.rxffmpeg.RxFFmpegInvoke
import kotlinx.android.synthetic.main.activity_webview_container.*
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Collections
import java.util.Stack

class WebViewContainerActivity : BaseActivity(){

    /**
     * Assigned from the layout in initWebView; onDestroy checks isInitialized because an empty url
     * finishes the activity before this is set.
     */
    lateinit var webView: BridgeWebView
    /**
     * Kept so onDestroy can call unbind on the same instance that was registered with
     * BridgeConfig.
     */
    private var userJSInterface: UserJSInterface? = null

    /**
     * Created on first use by showAudioPlayer and reused for later courseware; released in
     * onDestroy.
     */
    private var player: JGMediaPlayer? = null
    private var videoContainer: FrameLayout? = null
    /**
     * Non-null only while the page shows a full-screen custom view; onShowCustomView uses it to
     * refuse a second one.
     */
    private var fullscreenView: View? = null
    private var fullscreenCallback: IX5WebChromeClient.CustomViewCallback? = null

    private val logTag = WebViewContainerActivity::class.java.simpleName

    /**
     * When this is "1", onBackPressed hands the back key to the page's onPageBack handler instead
     * of the WebView history.
     */
    private var backButtonMode: String = "0"

    private var webUrl: String? = null

    /**
     * Cleared when the url contains "noheader=1"; isContentInsetEnabled returns it.
     */
    private var headerVisible = true

    /**
     * Updated by the WebView scroll listener; pull-to-refresh may start only while this is true,
     * meaning scrollY is 0.
     */
    private var scrolledToTop = true
    private var pullRefreshEnabled = false
    /**
     * Name of the JS handler run when a pull starts; an empty string means the refresh is
     * completed at once without calling the page.
     */
    private var pullRefreshHandle = ""

    /**
     * Callback ids of pending pickImages calls; onActivityResult pops the newest one, so two
     * overlapping picks are answered last-in first-out.
     */
    private val callbackStack = Stack<String>()
    /**
     * Paths returned by the image and video pickers. uploadImages and uploadVideo refuse any path
     * not in this set. It is synchronized because upload threads read it while onActivityResult
     * adds to it on the main thread.
     */
    private val pickedLocalPaths: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())
    /**
     * Id of the courseware now loaded in audioView; showAudioPlayer skips reloading when the same
     * id is requested while the player is visible.
     */
    private var classwareId = ""
    /**
     * The url must be read before super.onCreate so headerVisible is already settled when the base
     * class starts creating the window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        webUrl = getStringParam("url")

        WebActivityHelper.prepare(this)
        Log.d(logTag, "onCreate: webview url  $webUrl")
        // With no url there is nothing to show: super.onCreate still runs so the activity is in a
        // valid state, then it finishes before the layout, WebView or receiver are set up.
        if (webUrl.isNullOrEmpty()) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        // Plain substring match, so a url such as "a?noheader=10" also hides the header.
        if (webUrl!!.contains("noheader=1")) {
            headerVisible = false
        }

        // Order below matters: the layout must exist before bindVideoContainer and initWebView
        // read its views, and initWebView loads the url as its last step.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_container)
        bindVideoContainer()
        initWebView()

        // Hides the whole navigation bar view; headerVisible alone only changes what
        // isContentInsetEnabled reports.
        if (webUrl!!.contains("noheader=1")) {
            nav_bar.visibility = View.GONE
        }

        val ptrHeaderView = BYPtrHeaderView(this)
        // Horizontal swipes are ignored so sideways scrolling inside the page does not trigger a
        // pull.
        pfl_webview.disableWhenHorizontalMove(true)
        pfl_webview.addPtrUIHandler(ptrHeaderView)
        pfl_webview.setHeaderView(ptrHeaderView)

        pfl_webview.setPtrHandler(object : PtrHandler {
            // With no registered handle the header is closed at once. Otherwise the page's handler
            // runs, and the header stays open until the page calls hideRefresh.
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
               if (pullRefreshHandle == ""){
                   pfl_webview.refreshComplete()
               }else{
                   webView.callJSHandler(pullRefreshHandle)
               }
            }

            // Both conditions must hold: the page has turned pull-to-refresh on through
            // pullRefresh, and the WebView is scrolled to its very top.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return pullRefreshEnabled && scrolledToTop
            }
        })

        // Keeps scrolledToTop current; any scrollY other than 0, for example 1, blocks a pull.
        webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            scrolledToTop = scrollY == 0
        }


        //注册接收广播
        val intentFilter = IntentFilter()
        // These three actions come from other screens: an action sheet choice, a request to call a
        // named JS handler, and a score upload result.
        intentFilter.addAction("action_sheet_select")
        intentFilter.addAction("callH5")
        intentFilter.addAction("action_upload_score_suc")
        // The receiver is registered last, so onDestroy's isInitialized check on it also confirms
        // the WebView was set up.
        actionReceiver = ActionReceiver()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(actionReceiver, intentFilter)

    }

    /**
     * Turns local broadcasts into replies to the page. Two of the actions answer the shared
     * callbackId, so a reply goes to whichever of showActionSheet or uploadScore stored its id
     * last.
     */
    inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_sheet_select" -> {
                    // The extra holds the chosen item as JSON. Bad JSON leaves actionItemPara
                    // null, and item is then sent as an empty map.
                    val actionStr = intent.getStringExtra("action") ?: ""
                    val actionItemPara = try {
                        JsonUtil.getGson().fromJson(actionStr, ActionSheetItemPara::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    val item = HashMap<String, String>().also {
                        if (actionItemPara != null) {
                            it["key"] = "${actionItemPara.key}"
                            it["text"] = "${actionItemPara.text}"
                        }
                    }
                    val data = HashMap<String, Any>()
                    // Cancel is detected by a substring anywhere in the raw JSON, not by a parsed
                    // field. Any payload containing "cancel_select" is answered as {action:
                    // "cancel"} without an item.
                    if (actionStr.contains("cancel_select")) {
                        data.put("action", "cancel")
                    } else {
                        data.put("action", "select")
                        data.put("item", item)
                    }
                    sendResponse(JSResponse.success(callbackId, data))
                }
                "callH5" -> {
                    // Runs the named JS handler with the optional "param" extra; a broadcast
                    // without "handlerName" is ignored.
                    intent.getStringExtra("handlerName")?.let {
                        Log.d(logTag, "onReceive: it  $it  getStringExtra  ${intent.getStringExtra("param")}")
                        webView.callJSHandler(it, intent.getStringExtra("param"))
                    }
                }
                "action_upload_score_suc" -> {
                    // Only a result tagged from "sectionDetail" is answered; other senders of this
                    // action get no reply to the page.
                    if ((intent.getStringExtra("from") ?: "") == "sectionDetail") {
                        sendResponse(JSResponse.success(callbackId, mapOf(Pair("action", "success"))))
                    }
                }
            }
        }
    }

    /**
     * Set in onCreate only after the WebView is ready; onDestroy uses its isInitialized state to
     * skip cleanup after an early finish.
     */
    lateinit var actionReceiver :ActionReceiver
    /**
     * Shared pending id for replies that come back by broadcast; written by showActionSheet and
     * uploadScore and read by ActionReceiver.
     */
    private var callbackId = ""

    /**
     * Returns false only for urls containing "noheader=1".
     */
    override fun isContentInsetEnabled(): Boolean {
        return headerVisible
    }

    override fun isNavigationBarTranslucent(): Boolean {
        return true
    }

    /**
     * Tells the page it has become active again each time the activity resumes, including the
     * first resume after the url starts loading.
     */
    override fun onResume() {
        super.onResume()
        webView.callJSHandler("onPageActive")
    }

    /**
     * Begins with a space so it can be appended to the existing user agent, giving e.g. "<default
     * UA> organization/<value>".
     */
    private val organizationSuffix: String
        get() {
            return " organization/${AppContext.getOrganization(this)}"
        }

    private fun bindVideoContainer() {
        videoContainer = fl_video
    }

    /**
     * Sets up the JS bridge, the user agent and full-screen video handling, then loads the url.
     * The interfaces are registered before loadUrl3 so the page finds them from its first script.
     */
    private fun initWebView() {
        webView = wv
        // Clears whatever interface list BridgeConfig holds before this activity's eight
        // interfaces are added, so the list holds only these eight.
        BridgeConfig.clearJsInterface()
        BridgeConfig.addJsInterface(
            CommonJSInterface(webView),
            UserJSInterface(webView).also { userJSInterface = it },
            HomeworkJsInterface(webView),
            UiJsInterface(),
            PaymentJsInterface(webView),
            ShareJSInterface(webView),
            AuthJSInterface(webView),
            BusinessJsInterface(webView)
        )

        webView.settings.apply {
            // Appends the organization suffix to the WebView's own default user agent.
            userAgentString = "${userAgentString}$organizationSuffix"
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, callback)

                // A second full-screen request while one is shown is refused by telling its
                // callback the view is hidden; the current view stays.
                if (fullscreenView != null) {
                    if (callback != null) {
                        callback.onCustomViewHidden()
                    }
                } else {
                    // The custom view is placed in the video container, which is shown and raised
                    // above the WebView. Orientation then follows the sensor so landscape video
                    // can rotate, and the navigation bar is hidden.
                    fullscreenView = view
                    fullscreenView?.visibility = View.VISIBLE
                    fullscreenCallback = callback

                    videoContainer?.addView(fullscreenView)
                    videoContainer?.visibility = View.VISIBLE
                    videoContainer?.bringToFront()

                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    setNavBarVisible(false)

                }
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                // Returns early when no full-screen view is held, so a hide without a matching
                // show changes nothing.
                if (fullscreenView == null)
                    return
                fullscreenView?.visibility = View.GONE
                videoContainer?.removeView(fullscreenView)
                fullscreenView = null
                videoContainer?.visibility = View.GONE
                // The callback call is wrapped so an exception from it still lets the orientation
                // and navigation bar be restored below.
                try {
                    fullscreenCallback?.onCustomViewHidden()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Leaving full screen locks the screen back to portrait and restores the
                // navigation bar and its top padding.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                setNavBarVisible(true)
            }
        }

        // Default back button routes through onBackPressed; setBackButton can later replace this
        // with a JS handler.
        btn_back.setOnClickListener { onBackPressed() }

        loadUrl3(webUrl!!)
    }

    /**
     * When the courseware audio view is showing, its position is saved and playback paused as the
     * activity leaves the screen, so playback does not continue unseen.
     */
    override fun onStop() {
        super.onStop()

        if (player != null && audioView?.visibility == View.VISIBLE) {
            audioView?.setCurrentPosition(player!!.getCurrentPositionWhenPlaying())
            player!!.onVideoPause()
            audioView?.updatePlayState(false)
        }
    }

    /**
     * The guard covers the early finish in onCreate, where neither the WebView nor the receiver
     * were set up.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!::webView.isInitialized || !::actionReceiver.isInitialized) return
        // The registry drops this WebView; the user interface is unbound and the audio player
        // released before the WebView is destroyed.
        JsCallbackRegistry.unregisterWebView(webView)
        userJSInterface?.unbind()
        player?.release()

        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(actionReceiver)

        // The WebView is detached from its parent before destroy is called on it.
        val parent = webView?.parent
        if (parent is ViewGroup) {
            parent.removeView(webView)
        }
        webView?.destroy()
    }

    private fun setTitle(title: String?) {
        title?.let {
            tv_title.text = it
        }
    }


    /**
     * Empty or unparsable colors are ignored and the current color stays; Color.parseColor accepts
     * forms such as "#RRGGBB" or "#AARRGGBB".
     */
    private fun setTitleColor(colorStr: String?) {
        if (TextUtils.isEmpty(colorStr)) {
            return
        }
        val color = try { Color.parseColor(colorStr) } catch (e: IllegalArgumentException) { return }
        tv_title.setTextColor(color)
    }


    /**
     * A true argument sets the button GONE and false makes it VISIBLE; setNavBar calls it with
     * that mapping.
     */
    private fun setBackButtonVisible(visible: Boolean) {
        if (visible) {
            btn_back.visibility = View.GONE
        } else {
            btn_back.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the back button's click action with a JS handler; an empty handle leaves the
     * current action in place.
     */
    private fun setBackButton(handle: String?) {
        if (TextUtils.isEmpty(handle)) {
            return
        }
        btn_back.setOnClickListener { webView.callJSHandler(handle!!) }
    }


    /**
     * Same mapping as setBackButtonVisible: true makes the left text GONE and false makes it
     * VISIBLE.
     */
    private fun setLeftTextVisible(visible: Boolean) {
        if (visible) {
            tv_left.visibility = View.GONE
        } else {
            tv_left.visibility = View.VISIBLE
        }
    }


    /**
     * Empty or unparsable colors leave the current left text color unchanged.
     */
    private fun setLeftTextColor(colorStr: String?) {
        if (TextUtils.isEmpty(colorStr)) {
            return
        }
        val color = try { Color.parseColor(colorStr) } catch (e: IllegalArgumentException) { return }
        tv_left.setTextColor(color)
    }


    private fun setLeftText(text: String?) {
        LogUtil.d(logTag, "setLeftText: text $text")
        text?.run {
            tv_left.text = this
        }
    }


    /**
     * An empty handle keeps any earlier click listener on the left text.
     */
    private fun setLeftTextClick(handle: String?) {
        if (TextUtils.isEmpty(handle)) {
            return
        }
        tv_left.setOnClickListener { webView.callJSHandler(handle!!) }
    }


    /**
     * True makes the right text GONE and false makes it VISIBLE, matching how setNavBar calls it.
     */
    private fun setRightTextVisible(visible: Boolean) {
        if (visible) {
            tv_right.visibility = View.GONE
        } else {
            tv_right.visibility = View.VISIBLE
        }
    }


    /**
     * Empty or unparsable colors leave the current right text color unchanged.
     */
    private fun setRightTextColor(colorStr: String?) {
        if (TextUtils.isEmpty(colorStr)) {
            return
        }
        val color = try { Color.parseColor(colorStr) } catch (e: IllegalArgumentException) { return }
        tv_right.setTextColor(color)
    }


    private fun setRightText(text: String?) {
        text?.let {
            tv_right.text = it
        }
    }


    /**
     * An empty handle keeps any earlier click listener on the right text.
     */
    private fun setRightTextClick(handle: String?) {
        if (TextUtils.isEmpty(handle)) {
            return
        }
        tv_right.setOnClickListener { webView.callJSHandler(handle!!) }
    }

    /**
     * Also changes the top padding of the content root: the navigation bar height when shown, 0
     * when hidden, so the page moves up into the freed space.
     */
    private fun setNavBarVisible(visible: Boolean) {
        nav_bar.visibility = if (visible) View.VISIBLE else View.GONE // navbar是否可见

        // Only the top padding changes; left, right and bottom keep their values, and nothing
        // happens if the content root has no child.
        findViewById<ViewGroup>(android.R.id.content).getChildAt(0)?.let {
            it.setPadding(
                it.paddingLeft,
                if (visible) DisplayUtils.getNavBarHeight(this) else 0,
                it.paddingRight,
                it.paddingBottom
            )
        }
    }

    private fun loadUrl3(url: String?) {
        webView.loadUrl(url)
    }

    /**
     * Passes the reply to the WebView. Callers in this class reach it from the main thread, the JS
     * bridge thread and upload threads.
     */
    fun <T : Any> sendResponse(response: JSResponse<T>) {
        webView.sendResponseToJS(response)
    }

    /**
     * Landscape turns the window full screen, as when a video rotates in onShowCustomView, and
     * portrait turns it back.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }


    /**
     * Order of checks: page-handled back when backButtonMode is "1", then the WebView's history,
     * and only then closing the activity.
     */
    override fun onBackPressed() {
        if (backButtonMode == "1") {
            webView.callJSHandler("onPageBack")
        } else if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    inner class UiJsInterface : BaseJSInterface(webView) {
        /**
         * 隐藏刷新控件
         */
        @JavascriptInterface
        fun hideRefresh(callbackId: String) {
            LogUtil.d("TAG",  "hideRefresh: callbackId $callbackId  " )
            // The only way the page ends a refresh it started through its pullRefresh handle.
            runOnUiThread { pfl_webview.refreshComplete() }
        }
        /**
         * 拉取刷新
         */
        @JavascriptInterface
        fun pullRefresh(callbackId: String, params: String) {
            LogUtil.d("TAG","pullRefresh: callbackId $callbackId " + " params " + params)
            // Invalid JSON is answered with a failure and leaves the pull settings unchanged.
            val pullRefresh = try {
                JsonUtil.getGson().fromJson(
                    params,
                    PullRefreshPara::class.java
                )
            } catch (e: Exception) {
                null
            } ?: return getWebview().sendResponseToJS(JSResponse.fail(callbackId))
            // Only registry 1 turns pull-to-refresh on with the given handle; any other value
            // turns it off and clears the handle.
            if(pullRefresh.registry == 1){
                pullRefreshEnabled = true
                pullRefreshHandle = pullRefresh.handle
            }else{
                pullRefreshEnabled = false
                pullRefreshHandle = ""
            }
            sendResponse(JSResponse.success(callbackId,null))
        }
        @JavascriptInterface
        fun showActionSheet (callbackId: String, params: String){
            // Stored before parsing, so the broadcast reply of a later sheet goes to this call
            // even if the params turn out invalid.
            this@WebViewContainerActivity.callbackId = callbackId
            val actionSheetPara = try {
                JsonUtil.getGson().fromJson(params, ActionSheetPara::class.java)
            } catch (e: Exception) {
                null
            }

            // Nothing to choose from: the call is answered at once with 0, and no sheet opens.
            if (actionSheetPara == null || actionSheetPara.actions.isNullOrEmpty()) {
                sendResponse(JSResponse.success(callbackId, 0))
            } else {
                // The raw params are passed to the routed screen; its choice returns later as the
                // "action_sheet_select" broadcast.
                val uriRequest = DefaultUriRequest(this@WebViewContainerActivity, "jalroria-jigou://onlineclass/openAlbum")
                uriRequest.putExtra("open_bottom_sheet_param", params)
                UriRouter.startUri(uriRequest)
            }
        }
        /**
         * 关闭页面，把参数作为结果返回
         */
        @JavascriptInterface
        fun closeWindow(callbackId: String, params: String) {
            // The page is answered before the activity finishes.
            sendResponse(JSResponse.success(callbackId, null))
            // Params are read as a flat string map. For {"id":"5"} the result intent gets extra
            // "id"="5" and the same pairs as a HashMap under "_flutter_result_". Invalid JSON
            // still returns RESULT_OK, with no data.
            val map = try { JsonUtil.getGson().fromJson<Map<String, String>>(params, object : com.google.gson.reflect.TypeToken<Map<String, String>>() {}.type) } catch (e: Exception) { null }
            if (map != null) {
                val intent = Intent()
                val resultMap = HashMap<String, String>()
                map.forEach {
                    intent.putExtra(it.key, it.value)
                    resultMap[it.key] = it.value
                }
                intent.putExtra("_flutter_result_", resultMap)
                this@WebViewContainerActivity.setResult(Activity.RESULT_OK, intent)
            } else {
                this@WebViewContainerActivity.setResult(Activity.RESULT_OK)
            }
            this@WebViewContainerActivity.finish()
        }
        @JavascriptInterface
        fun closeWindow(callbackId: String){
            sendResponse(JSResponse.success(callbackId,null))
            this@WebViewContainerActivity.finish()
        }

        @JavascriptInterface
        fun goBack(callbackId: String) {
            this@WebViewContainerActivity.sendResponse(JSResponse.success(callbackId, null))
            // Posted so onBackPressed runs on the UI thread after this bridge call returns.
            webView.post(this@WebViewContainerActivity::onBackPressed)
        }

        @JavascriptInterface
        fun getStatusBarHeight(callbackId: String) {
            sendResponse(
                JSResponse.success(
                    callbackId,
                    StatusBarHeight(DisplayUtils.getStatusBarHeight())
                )
            )
        }

        @JavascriptInterface
        fun getBottomSafeHeight(callbackId: String) {
            // Always reports 0 as the bottom safe height.
            sendResponse(
                JSResponse.success(
                    callbackId,
                    BottomSafeHeight(0)
                )
            )
        }

        /**
         * 选择图片，结果在 onActivityResult 中返回
         */
        @JavascriptInterface
        fun pickImages(callbackId: String, params: String) {
            val pickImagesPara = try {
                JsonUtil.getGson().fromJson(params, PickImagesPara::class.java)
            } catch (e: Exception) {
                null
            } ?: return webView.sendResponseToJS(JSResponse.fail(callbackId, "参数异常"))
            // Defaults when fields are missing: one image, needCrop 1 and cropType 0.
            val maxCount = pickImagesPara.maxCount ?: 1
            val needCrop = pickImagesPara.needCrop ?: 1
            val cropType = pickImagesPara.cropType ?: 0
            val compress = pickImagesPara.compress
            // Pushed before the picker opens; onActivityResult for request code 123 pops it to
            // answer.
            callbackStack.push(callbackId)
            UriRouter.startUri(
                DefaultUriRequest(webView.context, "jalroria-jigou://base/imagePick")
                    .putExtra("maxCount", maxCount)
                    .putExtra("needCrop", needCrop)
                    .putExtra("cropType", cropType)
                    .putExtra("compress", compress)
                    .activityRequestCode(123)
            )
        }

        /**
         * 选择视频，结果在 onActivityResult 中返回
         */
        @JavascriptInterface
        fun pickVideo(callbackId: String, params: String) {
            val pickVideoPara = try {
                JsonUtil.getGson().fromJson(params, PickVideoPara::class.java)
            } catch (e: Exception) {
                null
            }
            // Stored before the params are checked, so a call with bad params still becomes the
            // target of the next video result.
            videoCallbackId = callbackId
            if (pickVideoPara == null) {
                getWebview().sendResponseToJS(JSResponse.fail(callbackId, "参数异常"))
                return
            }
            val type = pickVideoPara.type?.toInt()
            // Defaults when fields are missing: maxSize 1000, maxDuration 10000, minDuration 100,
            // passed unchanged to the picker.
            val maxSize = pickVideoPara.maxSize ?: 1000
            val maxDuration = pickVideoPara.maxDuration ?: 10000
            val minDuration = pickVideoPara.minDuration ?: 100
            openVideoPicker(maxSize, maxDuration, minDuration)
        }


        @JavascriptInterface
        fun setNavBar(callbackId: String, params: String) {
            val setNavBarPara = try {
                JsonUtil.getGson().fromJson(params, SetNavBarPara::class.java)
            } catch (e: Exception) {
                null
            }
            LogUtil.d(logTag, "setNavBar: params $params")

            // View changes are posted to the UI thread, while the reply below is sent at once,
            // before they are applied.
            webView.post {
                setNavBarPara?.run {
                    val leftPara = left
                    val rightPara = right

                    // Buttons change only when left or right is given; with both missing, only the
                    // title, title color and visibility below are applied.
                    if (leftPara != null || rightPara != null) {
                        leftPara?.run {
                            // Left default 0: the back button is hidden and the left text is shown
                            // with its color and handle if text is non-empty, otherwise hidden.
                            // Any other default shows the back button, routes it to the handle and
                            // hides the left text.
                            if (default == 0) {
                                setBackButtonVisible(true)

                                var hasText = false
                                if (!TextUtils.isEmpty(text)) {
                                    hasText = true
                                }
                                setLeftTextVisible(!hasText)

                                if (hasText) {
                                    setLeftText(text)
                                    setLeftTextColor(color)
                                    setLeftTextClick(handle)
                                }
                            } else {
                                setBackButtonVisible(false)

                                setBackButton(handle)
                                setLeftTextVisible(true)
                            }
                        } ?: kotlin.run {
                            // Right given without left: the back button and the left text are both
                            // hidden.
                            setBackButtonVisible(true)
                            setLeftTextVisible(true)
                        }

                        // Non-empty right text is shown with its color and click handle; empty
                        // text hides the right item, as does a missing right block when left is
                        // present.
                        rightPara?.run {
                            val hasText = !TextUtils.isEmpty(text)
                            setRightTextVisible(!hasText)

                            if (hasText) {
                                setRightText(text)
                                setRightTextColor(color)
                                setRightTextClick(handle)
                            }
                        } ?: kotlin.run {
                            setRightTextVisible(true)
                        }
                    }

                    setTitle(title)
                    setTitleColor(titleColor)

                    // Any visibility other than 1 hides the navigation bar and removes its top
                    // padding.
                    setNavBarVisible(visibility == 1)
                }
            }
            if (setNavBarPara != null) {
                sendResponse(JSResponse.success(callbackId, null))
            } else {
                sendResponse(JSResponse.fail<Any>(callbackId))
            }
        }

        /**
         * 上传图片
         */
        @JavascriptInterface
        fun uploadImages(callbackId: String, params: String) {

            val uploadImagesPara = try {
                JsonUtil.getGson().fromJson(
                    params,
                    UploadImagesPara::class.java
                )
            } catch (e: Exception) {
                null
            }
            LogUtil.d(logTag, "uploadImages: uploadImagesPara  $uploadImagesPara")
            // A null handle fails the call too, although the handle is not used by the upload
            // below.
            if (uploadImagesPara == null || uploadImagesPara.localIds.isNullOrEmpty() || uploadImagesPara.ossPaths.isNullOrEmpty() || uploadImagesPara.handle == null) {
                return getWebview().sendResponseToJS(
                    JSResponse.fail(
                        callbackId,
                        "参数异常"
                    )
                )
            }
            val localIds = uploadImagesPara.localIds!!
            val ossPaths = uploadImagesPara.ossPaths!!
            // Loop bound comes from localIds; each index pairs a local path with the oss path at
            // the same position.
            val count = localIds.size
            val privateBucket = uploadImagesPara.isPrivateBucket == 1
            // Uploads run one after another on a new thread, because uploadSync blocks until each
            // file is done.
            Thread {

                val imgUrls = ArrayList<String>()
                for (i in 0 until count) {
                    val localPath = localIds[i]
                    val ossPath = ossPaths[i]
                    // Paths not returned by a picker in this activity, or files no longer on disk,
                    // are skipped without an error. With 3 ids of which one was never picked, at
                    // most 2 keys come back.
                    if (!pickedLocalPaths.contains(localPath)) continue
                    val file = File(localPath)
                    if (!file.exists()) continue

                    // The private flag chooses both the bucket and the endpoint; the same pairing
                    // is used in uploadVideo.
                    val bucket = if (privateBucket) EnvConfig.getPrivateBucket() else EnvConfig.getPublicBucket()
                    val endPoint = if (privateBucket) EnvConfig.getResourceUrl() else EnvConfig.getDefaultStaticUrl()

                    val uploadFile = UploadFile(file, bucket, ossPath)
                    val ossClient = OssManager.getClient(endPoint)
                    val result = ossClient?.uploadSync(uploadFile, object : OSSProgressCallback<PutObjectRequest?> {
                        override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                            LogUtil.d(logTag, "onProgress: currentSize  $currentSize  totalSize  $totalSize ")
                        }
                    })
                    // Only successful uploads add their object key, so the returned list can be
                    // shorter than localIds and does not mark which entries failed.
                    if (result != null && result.isSuccess) {
                        uploadFile.objectKey?.let { imgUrls.add(it) }
                    }
                }

                // The collected keys are sent from the main thread once every file has been tried.
                Handler(
                    Looper.getMainLooper()
                ).post {
                    sendResponse(JSResponse.success(callbackId, imgUrls))
                }
            }.start()
        }

        /**
         * 显示课件音频播放器
         */
        @JavascriptInterface
        fun showAudioPlayer(callbackId: String, params: String) {
            val classWarePara = try {
                JsonUtil.getGson().fromJson(params, ClassWarePara::class.java)
            } catch (e: Exception) {
                null
            }
            // The page is answered before the courseware is fetched, so success here only means
            // the params parsed.
            if (classWarePara != null) {
                sendResponse(JSResponse.success(callbackId, null))
            } else {
                sendResponse(JSResponse.fail<Any>(callbackId))
            }
            runOnUiThread {
                if (classWarePara == null) {
                    ToastUtils.show(this@WebViewContainerActivity, "参数错误")
                    return@runOnUiThread
                }

                val newID = classWarePara.classwareId
                val bottomMargin = classWarePara.bottom

                // Asking again for the courseware already playing and visible does nothing.
                if (newID == classwareId && audioView?.visibility == View.VISIBLE) {
                    return@runOnUiThread
                }
                // The view is hidden and the new id stored before loading, so a failed load leaves
                // the player hidden.
                audioView?.visibility = View.GONE
                classwareId = newID

                // 获取播放的数据

                viewModel.loadCoursewareData(classWarePara.classwareId)
                    .observe(this@WebViewContainerActivity, object : ApiErrorObserver<WebViewModel.CoursewareDataBean?>() {
                        override fun onOtherError(code: Int, msg: String?) {
                            super.onOtherError(code, msg)
                        }

                        // Empty url lists and a null bean both end in onOtherError. Otherwise the
                        // first url is played in audioView with the requested bottom margin.
                        override fun onData(bean: WebViewModel.CoursewareDataBean?) {
                            val classwareName = bean?.classwareName ?: ""
                            LogUtil.i(logTag, classwareName)
                            val setUp = bean?.run {
                                val urls = this.classwareUrls
                                when {
                                    urls.isNullOrEmpty() -> {
                                        onOtherError(-1, "未获取到播放数据")
                                        return
                                    }
                                    else -> {
                                        // One player is created once and reused; release below
                                        // clears its earlier media before setPlayer and setUp load
                                        // the new url.
                                        if (player == null) {
                                            player = JGMediaPlayer(this@WebViewContainerActivity)
                                        }
                                        val cover = this.coverPicture
                                        val url = urls[0]
                                        val name = this.classwareName

                                        audioView!!.run {
                                            visibility = View.VISIBLE
                                            (layoutParams as ConstraintLayout.LayoutParams).apply {
                                                val layoutParams = this
                                                layoutParams.bottomMargin = bottomMargin
                                                this@run.layoutParams = layoutParams
                                            }
                                            audioView.resetPlayback()
                                            setTitle(name ?: "")
                                            setCover(cover)
                                            this@WebViewContainerActivity.player!!.release()
                                            setPlayer(this@WebViewContainerActivity.player!!)
                                        }

                                        return@run player!!.setUp(url, true, "")
                                    }
                                }
                            }
                            // setUp is null only when the bean was null, because an empty url list
                            // returns out of onData first.
                            setUp ?: onOtherError(-1, "未获取到播放数据")
                        }
                    })
            }
        }

         /**
          * Runs the step after compression in uploadVideo. Success uploads the compressed target
          * file and an error uploads the original, both under the same object key. A cancel only
          * releases the compressor and sends no reply.
          */
         inner class VideoCompressListener(private val startTime: Long, private val targetFile: File, private val bucket: String, private val objectKey: String, private val uiJsInterface: UiJsInterface, private val endPoint:String, private val progressHandle: String, private val callbackId: String, private val originalFile: File) : RxFFmpegInvoke.IFFmpegListener{
            override fun onFinish() {
                val endTime = System.currentTimeMillis()
                LogUtil.i("Service compress", (endTime - startTime).toString())
                val uploadFile = UploadFile(targetFile, bucket, objectKey)
                uiJsInterface.uploadInBackground(endPoint, uploadFile, progressHandle, callbackId)
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                LogUtil.i("Service compress", progress.toString())
            }

            override fun onCancel() {
                LogUtil.i(" compress", "cancel")
                VideoCompressor.release()
            }

            override fun onError(message: String?) {
                LogUtil.i("Service compress", "$message")
                val uploadFile = UploadFile(originalFile, bucket, objectKey)
                uiJsInterface.uploadInBackground(endPoint, uploadFile, progressHandle, callbackId)
            }

        }

        /**
         * 上传视频
         */
        @JavascriptInterface
        @Throws(IOException::class)
        fun uploadVideo(callbackId: String, params: String) {

            val uploadVideoPara = try {
                JsonUtil.getGson().fromJson(
                    params,
                    UploadVideoPara::class.java
                )
            } catch (e: Exception) {
                null
            }
            LogUtil.d(logTag, "uploadImages: uploadImagesPara  $uploadVideoPara")
            // videoId carries the local file path and videoPath the object key to upload to; both
            // and the progress handle are required.
            if (uploadVideoPara == null || uploadVideoPara.videoId == null || uploadVideoPara.videoPath == null|| uploadVideoPara.handle == null) {
                return getWebview().sendResponseToJS(
                    JSResponse.fail(
                        callbackId,
                        "参数异常"
                    )
                )
            }

            val privateBucket = uploadVideoPara.isPrivateBucket == 1
            val videoPath = uploadVideoPara.videoId!!
            // Only a path returned by the video picker in this activity is accepted.
            if (!pickedLocalPaths.contains(videoPath)) {
                return getWebview().sendResponseToJS(
                    JSResponse.fail(
                        callbackId,
                        "参数异常"
                    )
                )
            }
            val videoObjectKey = uploadVideoPara.videoPath!!
            var uploadFile = File(videoPath)
            val handle = uploadVideoPara.handle!!

            val bucket = if (privateBucket) EnvConfig.getPrivateBucket() else EnvConfig.getPublicBucket()
            val endPoint = if (privateBucket) EnvConfig.getResourceUrl() else EnvConfig.getDefaultStaticUrl()

            var compress = uploadVideoPara.compress
            // Compression levels outside the range from VideoCompressEnum.No.code to
            // VideoCompressEnum.Low.code fall back to No.code, which uploads the file unchanged.
            compress = if (compress > VideoCompressEnum.Low.code || compress < VideoCompressEnum.No.code) VideoCompressEnum.No.code else compress
            if (compress == VideoCompressEnum.No.code) {
                uploadInBackground(
                    endPoint,
                    UploadFile(uploadFile, bucket, videoObjectKey),
                    handle,
                    callbackId
                )
            } else {
                // 压缩视频
                val bitrate = when (compress) {
                    VideoCompressEnum.High.code -> {
                        VideoCompressEnum.High.bitrate
                    }
                    VideoCompressEnum.Middle.code -> {
                        VideoCompressEnum.Middle.bitrate
                    }
                    else -> {
                        VideoCompressEnum.Low.bitrate
                    }
                }
                // Compressed output goes to a "video" folder in the app's external files
                // directory, created on demand.
                val baseFile =
                    File(AppContext.getContext().getExternalFilesDir(null)?.absolutePath, "/video")
                if (!baseFile.exists()) baseFile.mkdirs()

                val userId = UserSession.userId
                val timestamp = System.currentTimeMillis()
                // The name joins the user id and the current time in milliseconds, e.g.
                // "42_1700000000000.mp4".
                val fileName = "${userId}_${timestamp}.mp4"

                val targetFile = File(baseFile.toString() + "/", fileName)
                val startTime = System.currentTimeMillis()
                // The upload starts from VideoCompressListener after compression finishes or
                // fails, not here.
                VideoCompressor.compressWithBitRate(
                    uploadFile.absolutePath,
                    targetFile.absolutePath,
                    bitrate,
                    VideoCompressListener(
                        startTime,
                        targetFile,
                        bucket,
                        videoObjectKey,
                        this,
                        endPoint,
                        handle,
                        callbackId,
                        uploadFile,
                    )
                )
            }
        }

        /**
         * Uploads one file on a new thread, reporting progress to the page's handler and the final
         * result to callbackId.
         */
        private fun uploadInBackground(
            endPoint: String,
            uploadFile: UploadFile,
            progressHandle: String,
            callbackId: String
        ) {
            Thread {

                val ossClient = OssManager.getClient(endPoint)
                val result =
                    ossClient?.uploadSync(uploadFile, object : OSSProgressCallback<PutObjectRequest?> {
                        override fun onProgress(
                            request: PutObjectRequest?,
                            currentSize: Long,
                            totalSize: Long
                        ) {
                            LogUtil.d(
                                logTag,
                                "onProgress: currentSize  $currentSize  totalSize  $totalSize "
                            )
                            // Fraction from 0 to 1, e.g. 512 of 2048 bytes gives 0.25; it is
                            // passed to the page from the upload thread.
                            val percent = 1.0 * currentSize / totalSize
                            webView.callJSHandler(progressHandle, percent)
                        }
                    })
                // Success is posted to the main thread with the object key as "videoPath"; a
                // failed or missing client sends the failure directly from this thread.
                if (result != null && result.isSuccess) {

                    Handler(
                        Looper.getMainLooper()
                    ).post {
                        sendResponse(
                            JSResponse.success(
                                callbackId,
                                mapOf(Pair("videoPath", uploadFile.objectKey))
                            )
                        )
                    }

                } else {
                    getWebview().sendResponseToJS(
                        JSResponse.fail(
                            callbackId,
                            "上传失败"
                        )
                    )
                }

            }.start()
        }
        /**
         * The module name this interface returns to BaseJSInterface.
         */
        override fun getModuleName() = "ui"


    }

    /**
     * Created on first use by showAudioPlayer.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(WebViewModel::class.java) }
    //选择视频，必须携带返回值
    private val VIDEO_CODE = 111
    /**
     * Opens a single-choice video gallery without a camera button; the result comes back in
     * onActivityResult under VIDEO_CODE.
     */
    private fun openVideoPicker(mMaxSize: Int, mMaxDuration: Int, mMinDuration: Int) {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .imageEngine(ImageEngineProvider.createEngine())
            .isMaxSelectEnabledMask(true)//选择到最大张数时是否显示蒙层
            .maxSelectNum(1)// 最大图片选择数量
            .maxVideoSelectNum(1)// 视频最大选择数量
            .videoMinSecond(mMinDuration)// 视频最短秒数
            .videoMaxSecond(mMaxDuration)// 显示多少秒以内的视频
            .queryMaxFileSize(mMaxSize.toFloat())
            .isIncludeUnqualified(true)
            .selectionMode(1)// 多选 or 单选
            .imageSpanCount(4)// 每行显示个数
            .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
            .isPreviewVideo(true)// 是否可预览视频
            .isCamera(false)// 是否显示拍照按钮
            .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙盒的操作
            .forResult(VIDEO_CODE)
    }

    /**
     * Pending callback id of the latest pickVideo call, answered by the VIDEO_CODE branch of
     * onActivityResult.
     */
    private var videoCallbackId = ""

    /**
     * 生命周期回调方法
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回结果数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled pickers are ignored, so their pending callback ids are not answered.
        if (resultCode == Activity.RESULT_OK) { // 判断返回结果码为成功的情况下
            when (requestCode) {
                VIDEO_CODE -> {
                    if (data == null) return
                    val list = PictureSelector.obtainMultipleResult(data) // 通过回调获取选择的本地资源
                    if (list.isEmpty()) {
                        ToastUtils.show(this, "选择视频不存在，请重新选择")
                        return
                    }
                    val videoPath = list[0].realPath
                    if (videoPath.isNullOrEmpty()) {
                        ToastUtils.show(this, "选择视频不存在，请重新选择")
                        return
                    }
                    LogUtil.i("video path", videoPath)
                    // Recorded so uploadVideo will later accept this path.
                    pickedLocalPaths.add(videoPath)
                    // First frame is sent as a base64 cover image. Line breaks in the base64 are
                    // replaced by the two-character sequences backslash-n and backslash-r.
                    val bitmap = VideoFrameExtractor.extractFrame(videoPath)
                    val base64 = bitmap.toBase64()
                    var replace = base64?.replace("\n", "\\n")
                    replace = replace?.replace("\r", "\\r")
                    LogUtil.d(logTag, "onActivityResult: base64  $replace")
                    sendResponse(
                        JSResponse.success(
                            videoCallbackId, mapOf(
                                "videoId" to videoPath,
                                "corverImgBase64" to replace
                            )
                        )
                    )
                }
                // Result of pickImages, which starts the picker with request code 123.
                123 -> {
                    if (data == null) return
                    val returnImagePathList = data.getSerializableExtra("returnImagePathList")
                    LogUtil.d(logTag, "onActivityResult: data $returnImagePathList")
                    val imgDataList = mutableListOf<Map<String, String?>>()
                    // Each returned path is recorded for uploadImages and sent with its file
                    // content as base64 under "imgBase64" and the path as "localId".
                    if (returnImagePathList is List<*>) {
                        returnImagePathList.forEach {
                            if (it is String) {
                                pickedLocalPaths.add(it)
                                val imgBase64 = readFileAsBase64(it)
                                var replace = imgBase64?.replace("\n", "\\n")
                                replace = replace?.replace("\r", "\\r")
                                imgDataList.add(mapOf(Pair("imgBase64", replace),Pair("localId",it)))
                            }
                        }
                        // The newest pending pickImages id is answered; with none pending the list
                        // is dropped. If the extra is not a list, nothing is popped.
                        val pop = if (callbackStack.isEmpty()) null else callbackStack.pop()
                        if (pop != null) {
                            sendResponse(JSResponse.success(pop, imgDataList))
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns null for an empty path or any read error. The buffer is sized by available() and
     * filled with a single read call.
     */
    private fun readFileAsBase64(filePath: String): String? {
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        var base64String: String? = null
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(filePath)
            val size: Int = inputStream.available()
            // 创建一个刚好能装下文件内容的byte数组
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            base64String = Base64.encodeToString(buffer, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return base64String
    }

    /**
     * Bridge methods for business actions that another screen completes through local broadcasts.
     */
    inner class BusinessJsInterface(webview: IWebView) : BaseJSInterface(webview) {
        override fun getModuleName() = "bussiness"

        @JavascriptInterface
        fun uploadScore(callbackId: String, params: String) {
            // Stored before parsing, as in showActionSheet; the later "action_upload_score_suc"
            // broadcast replies to this id.
            this@WebViewContainerActivity.callbackId = callbackId
            val para = try {
                JsonUtil.getGson().fromJson(params, UploadScorePara::class.java)
            } catch (e: java.lang.Exception) {
                null
            } ?: return getWebview().sendResponseToJS(JSResponse.fail(callbackId))
            val intent = Intent("action_upload_score")
            intent.putExtra("upload_score_param", params)
            LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent)
        }
    }


}
