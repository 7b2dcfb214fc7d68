/*
 * Serves as a native handler for named bridge calls: each call carries a method name and an
 * optional argument map, and the result goes back through a ResultCallback2 as onSuccess or
 * onError. execute matches the method name and hands the call to one private handler. Each handler
 * checks its arguments first. It then does its work right away, or asynchronously through
 * GlobalScope coroutines, permission callbacks, download listeners, OSS clients or a Retrofit
 * call, and reports from there. Handlers that write to shared storage first pass through the
 * storage-permission helper. The companion keeps a process-wide registry of named notification
 * callbacks that sendMessage fires and then clears.
 */
package app.bridge2

import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.jalroria.app.common.data.DateRangePickBottomDialog
import com.jalroria.lib.biz.network.BizCall
import com.jalroria.lib.storage.kv.StorageManager
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.sankuai.waimai.router.annotation.RouterService
import app.common.util.AppContextHolder
import app.common.util.DialogHelper
import app.common.util.JsonUtil
import app.activity.top.ActivityTracker
import app.bridge2.ResultCallback2 as NotificationCallback
import app.config2.EnvConfig
import app.network.error.ApiErrorCallback
import app.oss.client.OssDownloader
import app.oss.client.OssManager
import app.oss.client.OssUploader
import app.oss.client.UploadFile
import app.oss.client.UrlSigner
import app.oss.view.bridge.CallHandler
import app.oss.view.bridge.CallRequest
import app.oss.view.bridge.ResultCallback2
import app.pdf.PdfConverter
import app.permission.PermissionCallback
import app.permission.PermissionUtils
import app.retrofit.ServiceFactory
import app.router2.UriRouter
import app.storage.FileHelper
import app.storage.LogUtil
import app.tab.R
import app.ui.PermissionTipView
import app.util.AliyunLogger
import app.media.util.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The router library's RouterService annotation lets the router find this class as an
 * implementation of CallHandler.
 */
@RouterService
class BaseBridgeService: CallHandler {
    /**
     * Log tag for LogUtil in execute, doUploadImage and uploadFile. JvmField makes Java see it as
     * a plain field instead of a getter.
     */
    @JvmField
    val TAG = "BaseBridgeServicess"

    /**
     * Logs the method name, then routes by exact, case-sensitive string match on the METHOD_*
     * constants in the companion. The handler owns the callback from that point. A name that
     * matches no constant gets an error at once.
     */
    override fun execute(bridgeRequest: CallRequest, callback: ResultCallback2) {
        LogUtil.d(TAG, "execute: ${bridgeRequest.methodName}")

        when(bridgeRequest.methodName){
            METHOD_PHONE -> {
                requestPermissionAndDial(bridgeRequest.arguments, callback)
            }
            METHOD_SAVE_NETWORK_IMAGE_TO_PHOTO -> {
                // saveNetworkImageToPhoto runs only after the storage permission is confirmed. On
                // denial, or with no current activity, the helper reports the error itself, so
                // this branch never reaches the save.
                doRequestWriteExternalStoragePermission(callback, object : RequestCallback {
                    override fun onGranted() {
                        saveNetworkImageToPhoto(bridgeRequest.arguments, callback)
                    }
                })
            }
            METHOD_GET_APP_VERSION -> {
                getAppVersion(bridgeRequest.arguments, callback)
            }
            METHOD_COPY_TEXT_TO_CLIPBOARD -> {
                copyTextToClipboard(bridgeRequest.arguments, callback)
            }
            METHOD_IS_PLATFORM_SUPPORT -> {
                isPlatformSupport(bridgeRequest.arguments, callback)
            }
            //Android专用 设置横屏
            METHOD_SCREEN_LANDSCAPE -> {
                setScreenLandscape(callback)
            }
            //Android专用 设置自动横竖屏 isOpen 为 1 时开启
            METHOD_SCREEN_AUTO_ROTATE ->{
                setScreenAutorotate(bridgeRequest.arguments, callback)
            }
            METHOD_COLLECTION_USER_INFO -> {
                // Sends a local, in-process broadcast and reports success at once. Success means
                // only that the intent was sent, not that any receiver handled it.
                val intent = Intent("collection_user_info")
                LocalBroadcastManager.getInstance(AppContextHolder.getApp()).sendBroadcast(intent)
                callback.onSuccess(null)
            }
            METHOD_SAVE_IMAGE -> {
                doRequestWriteExternalStoragePermission(callback, object : RequestCallback {
                    override fun onGranted() {
                        saveImageToGallery(bridgeRequest.arguments, callback)
                    }
                })
            }
            METHOD_SAVE_PDF_TO_GALLERY -> {
                doRequestWriteExternalStoragePermission(callback, object : RequestCallback {
                    override fun onGranted() {
                        savePDFToGallery(bridgeRequest.arguments, callback)
                    }
                })

            }
            //上传图片
            METHOD_UPLOAD_IMAGE -> {
                doUploadImage( bridgeRequest.arguments, callback)
            }
            //下载文件
            METHOD_DOWNLOAD_OSS_FILE -> {
                doRequestWriteExternalStoragePermission(callback, object : RequestCallback {
                    override fun onGranted() {
                        downloadOssFile(bridgeRequest.arguments, callback)
                    }
                })
            }
            //消息通知
            METHOD_SEND_MESSAGE -> {
                sendMessage(bridgeRequest.arguments, callback)
            }
            //日志记录
            METHOD_LOG -> {
                log(bridgeRequest.arguments, callback)
            }
            //打开应用app
            METHOD_OPEN_APP -> {
                openApp(bridgeRequest.arguments, callback)
            }
            //net 网络请求
            METHOD_NETWORK_REQUEST -> {
                doNetworkRequest(bridgeRequest.arguments, callback)
            }
            //维度数据请求, 当前维度仅包括 文件域名、h5域名、微信h5接入域名
            METHOD_GET_DOMAIN_CONFIG->{
                getDomainConfig(callback)
            }
            METHOD_STORAGE_SET -> {
                setStorage(bridgeRequest.arguments, callback)
            }
            METHOD_STORAGE_GET -> {
                getStorage(bridgeRequest.arguments, callback)
            }
            METHOD_PICK_DATE_RANGE -> {
                pickDate(bridgeRequest.arguments, callback)
            }
            METHOD_OSS_PRIVATE_URL -> {
                getOssPrivateUrl(bridgeRequest.arguments, callback)
            }
            METHOD_SHOW_SET_PASSWORD_DIALOG -> {
                // The route opens only if an activity is in front. Success with an empty map is
                // reported in both cases, so the caller cannot tell whether the screen was opened.
                val activity = ActivityTracker.getCurrentActivity()
                if (activity != null) {
                    UriRouter.openUri(activity, "jalroria-jigou://user/setPassword")
                }
                // 立即返回成功，不等待 Native 交互完成
                callback.onSuccess(hashMapOf<String, Any>())
            }
            else -> {
                // This error has no code argument, unlike the error path in doNetworkRequest.
                callback.onError("method not supported!")
            }
        }
    }

    /**
     * Carries only the granted case. Denial never reaches implementers, because
     * doRequestWriteExternalStoragePermission reports it straight to the bridge callback.
     */
    interface RequestCallback {
        fun onGranted()
    }

    interface  ApiService{
        @POST
        fun  postRequest(@Url url : String, @HeaderMap header: MutableMap<String, Any>?, @Body body: RequestBody) : BizCall<Any?>

        @GET
        fun getRequest(@Url url: String, @HeaderMap header: MutableMap<String, Any>?, @QueryMap querires: MutableMap<String, Any>) : BizCall<Any?>
    }

    /**
     * Shows a bottom date-range dialog on the current activity. The result goes back either as the
     * rounded start/end timestamps or as null on dismissal. The trailing elvis reports an error
     * when no activity is available, and then no dialog is shown.
     */
    fun pickDate(args: Map<String, Any>?, callback: ResultCallback2) {
        ActivityTracker.getCurrentActivity()?.let {
           val now = System.currentTimeMillis() - 0
            // 创建日期范围选择器
            val dialog = DateRangePickBottomDialog(it)
            dialog.selectedMillis = now
            if (args != null) {
                // minDate and maxDate are accepted as any Number, so Int or Long values from the
                // caller both work. A missing or non-numeric value becomes null and is passed to
                // setRange as null.
                val minDate = (args["minDate"] as? Number)?.toLong()
                val maxDate = (args["maxDate"] as? Number)?.toLong()
                dialog.setRange(minDate, maxDate)
            }

            dialog.selectType = DateRangePickBottomDialog.SelectType.TYPE_RANGE

            // 设置选择回调
            dialog.rangeListener = object : DateRangePickBottomDialog.OnRangeSelectListener {
                override fun onRangeSelected(startTime: Long, endTime: Long) {
                    val longDay = 24 * 60 * 60 * 1000L
                    val longHour = 8 * 60 * 60 * 1000L

                    // Rounds down to midnight in a zone eight hours ahead of UTC. For startTime =
                    // 0: (0 + 28,800,000) % 86,400,000 = 28,800,000, so startTs = -28,800,000,
                    // which is 16:00 UTC on the day before, or midnight at +8 hours.
                    val startTs = startTime - (startTime + longHour) % longDay
                    // Moves to the last millisecond of the end day in the same zone. For endTime =
                    // 0: -28,800,000 + 86,400,000 - 1 = 57,599,999.
                    val endTs = endTime - (endTime + longHour) % longDay + longDay - 1L

                    val map = mutableMapOf(
                        "selectedDateStart" to startTs,
                        "selectedDateEnd" to endTs
                    )
                    callback.onSuccess(map)
                }
                // Dismissal counts as success with null data, so the caller tells "cancelled" from
                // "picked" by the absence of the map.
                override fun onDismiss() {
                    callback.onSuccess(null)
                }
            }
            dialog.show()
        } ?: callback.onError("no current activity")
    }

    /**
     * Reads a value from the key-value StorageManager. A stored null, or a missing entry, both
     * come back as success with null. Any other value is wrapped as {"value": value}.
     */
    private fun getStorage(args: Map<String, Any>?, callback: ResultCallback2) {
        if (args == null) {
            callback.onError("paras must not be empty!")
            return
        }

        // The key must be present and be a String, because this cast does not check it first.
        val key = args["key"] as String
        val value = StorageManager.getInstance().get<Any?>(key)

        if (value == null) {
            callback.onSuccess(null)
        } else {
            val map = hashMapOf("value" to value)
            callback.onSuccess(map)
        }
    }

    /**
     * Writes args["value"] under args["key"] as given, including null when "value" is absent.
     * Success is reported as soon as put returns.
     */
    private fun setStorage(args: Map<String, Any>?, callback: ResultCallback2) {
        if (args == null) {
            callback.onError("paras must not be empty!")
            return
        }

        val key = args["key"] as String
        val value = args["value"]
        // TODO 需要考虑失败的情况
        StorageManager.getInstance().put(key, value)
        callback.onSuccess(null)
    }

    /**
     * Ignores its arguments and returns {"version": versionName} for the running app.
     */
    private fun getAppVersion(args: Map<String, Any>?, callback: ResultCallback2) {
        val appCtx = AppContextHolder
        val context = appCtx.getApp()
        val versionName = appCtx.getVersionName(context)
        val map = mapOf("version" to versionName)
        callback.onSuccess(map)
    }

    /**
     * Signs every object key in args["objectKeys"] for the private bucket and returns them as
     * {"urls": [...]}. The list must be a list of strings, because the cast is unchecked.
     */
    private fun getOssPrivateUrl(args: Map<String, Any>?, callback: ResultCallback2? = null) {
        if (args == null) {
            callback?.onError("paras must not be empty!")
            return
        }

        val objectKeys = args["objectKeys"] as List<String>
        GlobalScope.launch(Dispatchers.Main) {
            // Each key is signed on Dispatchers.Default. Because await follows each async inside
            // map, the keys are signed one after another and the output keeps the input order. A
            // key that could not be signed shows up as an empty string from signPrivateUrl.
            val signUrls = objectKeys.map {
                val signUrl = async(Dispatchers.Default) { signPrivateUrl(it) }
                signUrl.await()
            }

            // An empty input list produces an empty result, which is reported as an error instead
            // of success with an empty list.
            if (signUrls.isNotEmpty()) {
                val map = hashMapOf(
                    "urls" to signUrls
                )
                callback?.onSuccess(map)
            } else {
                callback?.onError("sign url size is 0")
            }
        }
    }

    /**
     * Converts a local PDF into images through PdfConverter and returns their paths under
     * "imageArray". The callback may be null, in which case the work runs and nothing is reported.
     */
    private fun savePDFToGallery(args: Map<String, Any>?, callback: ResultCallback2? = null) {
        // Below API 21 the call is refused before any argument is read, which matches scene 1 of
        // isPlatformSupport reporting no support there.
        if (Build.VERSION.SDK_INT < 21) {
            callback?.onError("system version is not supported!")
            return
        }
        if (args == null) {
            callback?.onError("paras must not be empty!")
            return
        }

        val filePath = args["filePath"]
        if (filePath == null) {
            callback?.onError("paras must not be empty!")
            return
        }
        if (filePath !is String) {
            callback?.onError("param type error!")
            return
        }
        if (filePath.isEmpty()) {
            callback?.onError("param must not be empty!")
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            val result = async{ PdfConverter.convertPdfToImages(filePath) }.await()
            // Result codes map to messages: 0 is success with result.path, 1 is a file-format
            // error, 2 is a file-not-found error, and any other code is a generic save failure.
            when(result.code){
                0->{
                    val map = hashMapOf(
                        "imageArray" to result.path )
                    callback?.onSuccess(map)
                }
                1->{
                    callback?.onError("文件格式错误")
                }
                2->{
                    callback?.onError("文件不存在，请检查")
                }
                else->{
                    callback?.onError("保存失败")
                }
            }
        }
    }

    /**
     * Broadcasts named events from the caller. The two profile-related names become a local
     * "action_refresh_profile" broadcast. Any other name is sent to the callback registered under
     * that name in NOTIFICATIONS, together with args["data"]. Success is reported in every case
     * that gets past validation.
     */
    private fun sendMessage(args: Map<String, Any>?, callback: ResultCallback2) {
        if (args == null) {
            callback.onError("paras must not be empty!")
            return
        }
        if (args["messageName"] !is String) {
            callback.onError("paras error!")
            return
        }

        val messageName = args["messageName"] as String
        // The two profile keys never touch the registry, so a callback registered under either
        // name is neither called nor removed here.
        when (args["messageName"]) {
            "BYUpdateAvatarEventKey", "BYUpdateUserProfileEventKey" -> {
                val intent = Intent("action_refresh_profile")
                LocalBroadcastManager.getInstance(AppContextHolder.getApp()).sendBroadcast(intent)
            }
            else -> {
                // 通知已注册的回调后移除
                dispatch(messageName, args["data"])
                // Removing the entry right after dispatch makes each registration fire at most
                // once. A second sendMessage with the same name does nothing until register is
                // called again. A name with no entry is a no-op for both calls.
                unregister(messageName)
            }
        }
        callback.onSuccess(null)
    }

    /**
     * Switches the current Flutter activity to sensor-driven rotation only when isOpen equals Int
     * 1. Other values, including a Long 1 or a string "1", leave the orientation unchanged.
     * Success is reported even when the front activity is not a BoostFlutterActivity.
     */
    private fun setScreenAutorotate(args: Map<String, Any>?, callback: ResultCallback2) {
        val activity = ActivityTracker.getCurrentActivity()
        if (activity is BoostFlutterActivity) {
            val isOpen = args?.get("isOpen")
            if (isOpen == 1) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }
        callback.onSuccess(null)
    }

    /**
     * Forces landscape only on a BoostFlutterActivity, and reports success whatever the front
     * activity is.
     */
    private fun setScreenLandscape(callback: ResultCallback2) {
        val activity = ActivityTracker.getCurrentActivity()
        if (activity is BoostFlutterActivity) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        callback.onSuccess(null)
    }

    /**
     * Answers {"isSupport": 0 or 1} for a numeric scene, which must arrive as an Int. Only scene 1
     * is known here: it is supported from API 21 up. Every other scene returns 0.
     */
    private fun isPlatformSupport(args: Map<String, Any>?, callback: ResultCallback2) {
        if (args == null) {
            callback.onError("paras must not be empty!")
            return
        }

        val scene = args["scene"]
        if (scene == null) {
            callback.onError("param must not be empty!")
            return
        }
        if (scene !is Int) {
            callback.onError("param type error!")
            return
        }
        // Example: scene 1 on API 26 gives isSupport 1, the same scene on API 19 gives 0, and
        // scene 2 gives 0 on any version.
        if (scene == 1) {
            val map = hashMapOf(
                "isSupport" to if (Build.VERSION.SDK_INT < 21) 0 else 1
            )
            callback.onSuccess(map)
        } else {
            callback.onSuccess(hashMapOf("isSupport" to 0))
        }
    }

    /**
     * Puts the given string on the system clipboard as plain text. An empty string passes
     * validation and is copied.
     */
    private fun copyTextToClipboard(args: Map<String, Any>?, callback: ResultCallback2) {
        if (args == null) {
            callback.onError("paras must not be empty!")
            return
        }

        val text = args["text"]
        if (text == null) {
            callback.onError("paras must not be empty!")
            return
        }

        if (text !is String) {
            callback.onError("param type error!")
            return
        }

        val cm = AppContextHolder.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val cd = ClipData.newPlainText("OcrText", text)
        cm.setPrimaryClip(cd)

        // Success carries an empty map here, not null, in the same way as openApp.
        callback.onSuccess(hashMapOf<String, Any>())
    }

    /**
     * Forwards an analytics event to EventTracker. eventId must be a String and eventType an Int,
     * because both casts are unchecked. ext may be absent, which passes null.
     */
    private fun log(args: Map<String, Any>?, callback: ResultCallback2) {
        if (args == null) {
            callback.onError("paras must not be empty!")
            return
        }

        val eventId = args["eventId"] as String
        val eventType = args["eventType"] as Int
        val ext = args["ext"]
        EventTracker.trackEventWithValue(eventId, eventType, ext as Map<String, Any>?)
        callback.onSuccess(null)
    }

    /**
     * targetUrl 为目标应用的包名
     * */
    private fun openApp(args: Map<String, Any>?, callback: ResultCallback2) {
        // targetUrl holds a package name, not a URL. The app is started from the application
        // context only if the package is installed and has a launch intent. Both failure cases
        // give the same "app not found" error.
        if (args == null) {
            callback.onError("paras must not be empty!")
            return
        }

        val targetUrl = args["targetUrl"]
        if (targetUrl == null) {
            callback.onError("paras must not be empty!")
            return
        }

        if (targetUrl !is String) {
            callback.onError("param type error!")
            return
        }

        if (checkPackageInfo(targetUrl)) {
            val launchIntentForPackage = AppContextHolder.getApp().packageManager.getLaunchIntentForPackage(targetUrl)
            if (launchIntentForPackage == null) {
                callback.onError("找不到对应的APP")
                return
            }
            AppContextHolder.getApp().startActivity(launchIntentForPackage)
            callback.onSuccess(hashMapOf<String, Any>())
        } else {
            callback.onError("找不到对应的APP")
        }
    }

    /**
     * Returns true only when getPackageInfo returns without NameNotFoundException. The exception
     * is printed and turned into false, and no other exception is caught.
     */
    private fun checkPackageInfo(packageName: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = AppContextHolder.getApp().packageManager.getPackageInfo(packageName, 0)
        } catch(e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return packageInfo != null
    }

    /**
     * Returns the three configured base URLs from EnvConfig under the fileDomain, hybridDomain and
     * wechatDomain keys.
     */
    private fun getDomainConfig(callback: ResultCallback2) {
        val fileDomain = EnvConfig.getStaticUrl()//文件域名
        val hybridDomain = EnvConfig.getHybridBaseUrl()//h5网关域名
        val wechatDomain = EnvConfig.getWechatBaseUrl()//微信服务域名

        val map = hashMapOf<String, Any>()
        map.put(KEY_FILE_DOMAIN, fileDomain)
        map.put(KEY_HYBRID_DOMAIN, hybridDomain)
        map.put(KEY_WECHAT_DOMAIN, wechatDomain)

        callback.onSuccess(map)
    }

    /**
     * Sends an arbitrary HTTP call from the caller's description: host and path form the URL,
     * httpMethod picks GET or POST, body supplies the parameters and header the headers. The
     * response data or the API error goes back through the callback.
     */
    private fun doNetworkRequest(args: Map<String, Any>?, callback: ResultCallback2) {
        if (args == null) {
            callback.onError("paras must not be empty!")
            return
        }

        // path is required and must be a String. host, httpMethod, body and header may each be
        // absent. When host is null or empty, path is appended to EnvConfig's API base URL, so
        // "/a" with no host becomes apiBase + "/a".
        val host = args["host"] as String?
        val path = args["path"] as String
        // PS:此处透传参数只允许POST和GET
        val httpMethod = args["httpMethod"] as String?
        val params = args["body"] as MutableMap<String, Any>?
        val header = args["header"] as MutableMap<String, Any>?


        val url = if (host.isNullOrEmpty()) EnvConfig.getApiBaseUrl() + path else host + path

        // Only a case-insensitive "get" selects GET. Any other value, including null or "put",
        // falls through to POST.
        val apiCall = if (httpMethod != null && httpMethod.equals(METHOD_GET, true)) {
            val query = params ?: hashMapOf()
            ServiceFactory.getService(ApiService::class.java).getRequest(url, header ?: hashMapOf(), query)
        } else {
            val query = params ?: hashMapOf()
            val json = JsonUtil.toJson(query)
            // For POST the parameters are serialized to JSON by JsonUtil and sent as an
            // application/json UTF-8 body. A null body map is serialized as an empty map.
            val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)
            ServiceFactory.getService(ApiService::class.java).postRequest(url, header ?: hashMapOf(), body)
        }


        // ApiErrorCallback decides what counts as data and what counts as an error. Only the two
        // overrides below report back to the bridge.
        apiCall.enqueue(object : ApiErrorCallback<Any>(){
            // After the base handling, logs the request parts and error to LogUtil and to
            // AliyunLogger as one string built from "[key: value]" pairs. It then passes both
            // message and code to the bridge.
            override fun onOtherError(errorCode: Int, errorMessage: String?) {
                super.onOtherError(errorCode, errorMessage)
                LogUtil.d("FlutterNetworkCallback", "dealCommonError: errorCode  ${errorCode}  errorMessage  ${errorMessage}")

                // 通用的 API 调用异常日志
                val contentMap = hashMapOf<String,String>().apply {
                    put("host", host.toString())
                    put("path", path.toString())
                    put("body", params.toString())
                    put("header", header.toString())

                    put("errorCode", errorCode.toString())
                    put("errorMessage", errorMessage.toString())
                }

                val sb = StringBuilder()
                sb.append("FlutterNetworkCallback dealCommonError ")
                sb.append("contentMap")
                for ((key, value) in contentMap) {
                    sb.append("[$key: $value]")
                }
                val message = sb.toString()
                AliyunLogger.logError(content = message)

                callback.onError(errorMessage, errorCode)
                return
            }

            // The response data is forwarded untouched, whatever shape ApiErrorCallback delivered.
            override fun onData(data: Any?) {
                LogUtil.d("FlutterNetworkCallback", "onData: data $data")
                callback.onSuccess(data)
            }

        })

    }

    /**
     * Runs requestCallback only once WRITE_EXTERNAL_STORAGE is held. The bridge callback is left
     * to the action on success and gets an error on every denial path. No current activity means
     * an immediate error and no prompt.
     */
    private fun doRequestWriteExternalStoragePermission(callback: ResultCallback2, requestCallback: RequestCallback) {
        val act = ActivityTracker.getCurrentActivity()
        if (act == null) {
            callback.onError("can not access current activity")
            return
        }

        // The explanatory tip view is shown only while the system prompt is pending, and it is
        // removed on both grant and denial.
        if (!PermissionUtils.hasPermission(act, WRITE_EXTERNAL_STORAGE)) {
            val permissionTip = PermissionTipView()
            val txtTitle = act.getString(R.string.txt_common_storage_title)
            val txtDesc = act.getString(R.string.txt_common_storage_desc)
            permissionTip.showInActivity(act, txtTitle, txtDesc)
            PermissionUtils.requestPermissions(
                act, arrayOf(WRITE_EXTERNAL_STORAGE),
                object : PermissionCallback {
                    override fun onGranted(permissions: List<String>) {
                        permissionTip.remove()
                        requestCallback.onGranted()
                    }

                    override fun onDenied(
                        onceDeniedPermissions: List<String>,
                        alwaysDeniedPermissions: List<String>
                    ) {
                        permissionTip.remove()
                        // Only a permanent denial also shows a message and opens the app settings.
                        // A one-time denial just reports the error, so the next call prompts
                        // again.
                        if (alwaysDeniedPermissions.contains(WRITE_EXTERNAL_STORAGE)) {
                            DialogHelper.showMessage(act,"该功能需要使用存储权限")
                            PermissionUtils.openAppSettings(act)
                        }
                        callback.onError("该功能需要使用存储权限")
                    }
                }
            )
        } else {
            // Already granted: the action runs at once, with no tip view and no prompt.
            requestCallback.onGranted()
        }
    }

    /**
     * Places a call to args["number"], asking for CALL_PHONE first if needed. Success is reported
     * right after the call intent is started. Denial always ends in a "permission denied!" error.
     */
    private fun requestPermissionAndDial(args: Map<String, Any>?, callback: ResultCallback2) {
        if (args == null) {
            callback.onError("paras must not be empty!")
            return
        }

        // The type check comes before the activity lookup, so a bad number is reported even when
        // no activity is in front.
        if (args["number"] !is String) {
            callback.onError("number type error!")
            return
        }
        val number = args["number"] as String

        val act = ActivityTracker.getCurrentActivity()
        if (act == null) {
            callback.onError("currentActivity is null!")
            return
        }

        if (PermissionUtils.hasPermission(act, CALL_PHONE)) {
            callPhone(number)
            callback.onSuccess(null)
        } else {
            val permissionTip = PermissionTipView()
            val txtTitle = act.getString(R.string.txt_common_storage_title)
            val txtDesc = act.getString(R.string.txt_common_storage_desc)
            permissionTip.showInActivity(act, txtTitle, txtDesc)
            // Requests CALL_PHONE as a single one-permission group. onGranted still checks the
            // granted list before dialling.
            PermissionUtils.requestPermissionGroups(
                act, arrayOf(arrayOf(CALL_PHONE)),
                object : PermissionCallback {
                    override fun onGranted(permissions: List<String>) {
                        permissionTip.remove()
                        if (permissions.contains(CALL_PHONE)) {
                            callPhone(number)
                            callback.onSuccess(null)
                        } else {
                            callback.onError("permission denied!")
                        }
                    }

                    override fun onDenied(
                        onceDeniedPermissions: List<String>,
                        alwaysDeniedPermissions: List<String>
                    ) {
                        permissionTip.remove()
                        // On permanent denial the app details settings page is opened so the user
                        // can grant the permission by hand. Any failure to start it is printed and
                        // ignored, and the error is reported either way.
                        if (alwaysDeniedPermissions.contains(CALL_PHONE)) {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.fromParts("package", AppContextHolder.getApp().getPackageName(), null)
                            // NEW_TASK is needed because the settings intent is started from the
                            // application context, not from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            try {
                                AppContextHolder.getApp().startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        callback.onError("permission denied!")
                    }
                }
            )
        }
    }

    /**
     * Starts an ACTION_CALL intent on whatever activity is in front when the call runs. For "123"
     * the data is "tel:123". With no activity, nothing is started.
     */
    private fun callPhone(number: String) {
        val act = ActivityTracker.getCurrentActivity()
        val intent = Intent(Intent.ACTION_CALL)
        val data = Uri.parse("tel:" + number)
        intent.data = data
        act?.startActivity(intent)
    }

    /**
     * Uploads a local file to OSS. Three fields are required: imagePathKey (local path), objectKey
     * (target key) and isPrivateBucket, which must be an Int.
     */
    private fun doUploadImage(args: Map<String, Any>?, callback: ResultCallback2) {
        LogUtil.d(TAG, "execute: " + args)
        if (null == args) {
            callback.onError("paras must not be empty!")
            return
        }
        if (args["imagePathKey"] !is String) {
            callback.onError("paras error!")
            return
        }
        if (args["objectKey"] !is String) {
            callback.onError("paras error!")
            return
        }
        if (args["isPrivateBucket"] !is Int) {
            callback.onError("paras error!")
            return
        }
        val objectKey = args["objectKey"] as String
        val imagePath = args["imagePathKey"] as String
        val isPrivateBucket = args["isPrivateBucket"] as Int
        if (TextUtils.isEmpty(objectKey) || TextUtils.isEmpty(imagePath)) {
            callback.onError("parm ossKey or imagePathKey must not be empty!")
        } else {
            // Only 0 (public bucket) and 1 (private bucket) are accepted. Any other Int is
            // rejected before any file is touched.
            when (isPrivateBucket) {
                0 -> uploadFile(imagePath, false, objectKey, callback)
                1 -> uploadFile(imagePath, true, objectKey, callback)
                else -> {
                    callback.onError("Parm isPrivateBucket must be 0 or 1!")
                }
            }
        }
    }

    /**
     * 保存图片到相册
     */
    private fun saveImageToGallery(argObj: Map<String, Any>?, callback: ResultCallback2) {
        // Copies a local image into the public Pictures folder and returns the new path as a
        // one-item list under "imageArray". This matches the key and list shape used by
        // savePDFToGallery.
        if (argObj == null) {
            callback.onError("paras must not be empty!")
            return
        }

        val imagePath = argObj["imagePath"]
        if (imagePath == null) {
            callback.onError("paras must not be empty!")
            return
        }

        if (imagePath !is String) {
            callback.onError("param type error!")
            return
        }


        if (imagePath.isEmpty()) {
            callback.onError("param must not be empty!")
            return
        }

        // The copy runs on Dispatchers.IO, and the callback fires back on Main. A null path from
        // copyImageToGallery means any failure during the copy.
        GlobalScope.launch(Dispatchers.Main) {
            val copyImageToGalleryJob = async(Dispatchers.IO) { copyImageToGallery(imagePath) }
            val targetImagePath = copyImageToGalleryJob.await()
            if (targetImagePath == null) {
                callback.onError("save image to gallery fail!")
            } else {
                val map = hashMapOf("imageArray" to listOf<String>(targetImagePath))
                callback.onSuccess(map)
            }
        }
    }

    /**
     * Copies the file at path into the shared Pictures directory under a name with a timestamp and
     * a .png extension, whatever the source format. It asks the media scanner to index the copy
     * and returns its absolute path, or null if any exception occurs.
     */
    private fun copyImageToGallery(path : String): String? {
        var targetPath: String? = null
        val galleryPath = Environment.getExternalStorageDirectory()
            .absolutePath + File.separator + Environment.DIRECTORY_PICTURES
        // The millisecond timestamp keeps names unique across calls, but two copies in the same
        // millisecond would target the same file.
        val dst = File(File(galleryPath), "acme_" + System.currentTimeMillis() + ".png")
        var infile: FileChannel? = null
        var outfile: FileChannel? = null
        try {
            infile = FileInputStream(File(path)).channel
            outfile = FileOutputStream(dst).channel
            // transferFrom copies the whole source in one call, from position 0 up to the input
            // channel's size.
            outfile.transferFrom(infile, 0, infile.size())
            val context = AppContextHolder.getApp()
            // The scanner broadcast runs only after a successful copy, so failed copies are never
            // indexed.
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(dst)
                )
            )
            // targetPath is set only after every step above succeeds. Any exception skips it and
            // leaves null, which callers treat as failure.
            targetPath = dst.absolutePath
        } catch (e: Exception) {
            // 复制失败时返回 null
        } finally {
            // Both channels are closed here whether the copy succeeded or not. A channel that was
            // never opened is still null and is skipped.
            infile?.close()
            outfile?.close()
        }
        return targetPath
    }

    /**
     * 保存网络图片到相册
     */
    private fun saveNetworkImageToPhoto(argObj: Map<String, Any>?, callback: ResultCallback2) {
        // Downloads an image URL into the app's external files directory, then copies it into the
        // gallery. Success is reported with null data, unlike saveImageToGallery, which returns
        // the path.
        if (argObj == null) {
            callback.onError("paras must not be empty!")
            return
        }

        if (argObj["imageUrl"] !is String) {
            callback.onError("imageUrl type error!")
            return
        }
        val imageUrl = argObj["imageUrl"] as String

        // The temporary download name is timestamped in the same way as the gallery copy. Any
        // existing file with that name is deleted first, so the download starts from an empty
        // target.
        val name = "acme-" + System.currentTimeMillis() + ".png"
        val context = AppContextHolder.getApp()
        val saveFile = File("${context.getExternalFilesDir(null)}/", name)
        if (saveFile.exists()) {
            saveFile.delete()
        }

        val saveFilePath = saveFile.absolutePath

        var taskId: Int? = null
        if (saveFilePath != null) {
            // The FileDownloader task writes to saveFilePath. Only completed and error report to
            // the bridge. warn, progress, paused and pending are ignored.
            with(FileDownloader.getImpl()) {
                val task = this.create(imageUrl)
                task.setPath(saveFilePath)
                task.setListener(object : FileDownloadListener() {
                    // The downloaded file is copied into the gallery on IO. The outcome of that
                    // copy decides success or failure, not the download alone.
                    override fun completed(task: BaseDownloadTask?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            val copyImageToGalleryJob = async(Dispatchers.IO) { copyImageToGallery(saveFilePath) }
                            val targetImagePath = copyImageToGalleryJob.await()
                            if (targetImagePath == null) {
                                callback.onError("save image to gallery fail!")
                            } else {
                                callback.onSuccess(null)
                            }
                        }
                    }

                    override fun warn(task: BaseDownloadTask?) {
                    }

                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun error(task: BaseDownloadTask?, e: Throwable?) {
                        callback.onError("download file failed!")
                    }
                })
                // start() returns the task id. taskId stays null only if this block never ran.
                taskId = task.start()
            }
        }

        // Fires only when no download was started. Once started, the result comes from the
        // listener.
        if (taskId == null) {
            callback.onError("create local file failed!")
        }
    }

    /**
     * Downloads an OSS object to a local file from FileHelper.createDownloadFile. The value
     * returned there goes back under "filePath" on success.
     */
    private fun downloadOssFile(argObj: Map<String, Any>?, callback: ResultCallback2) {
        if (argObj == null) {
            callback.onError("paras must not be empty!")
            return
        }
        if (argObj["isPrivateBucket"] !is Int) {
            callback.onError("isPrivateBucket type error!")
            return
        }
        if (argObj["objectKey"] !is String) {
            callback.onError("objectKey type error!")
            return
        }
        val objectKey = argObj["objectKey"] as String
        var task: OSSAsyncTask<*>? = null
        // A null local file skips the download, leaving task null and leading to the error below.
        val localFile = FileHelper.createDownloadFile(objectKey)
        if (localFile != null) {
            // Only Int 1 selects the private bucket and its resource URL. Any other Int, such as 0
            // or 2, uses the public one.
            val isPrivateBucket = argObj["isPrivateBucket"] == 1
            OssManager
                .getClient(EnvConfig.getResourceBaseUrl(isPrivateBucket))
                ?.let { client->
                    task = client.download(localFile, EnvConfig.getBucketName(isPrivateBucket), objectKey, object :
                        OssDownloader.DownloadListener {
                            override fun onFailure(code: String, errorMessage: String) {
                                callback.onError("download file failed!")
                            }

                            override fun onSuccess() {
                                val map = hashMapOf("filePath" to localFile)
                                callback.onSuccess(map)
                            }

                        })
                }
        }
        // Covers both a null local file and a missing OSS client. In either case no download
        // started and no listener will report.
        if (task == null) {
            callback.onError("create local file failed!")
        }
    }

    /**
     * Signs one private-bucket object key through the OSS client. The validity argument is 864 *
     * 100 = 86,400. Returns an empty string when no client is available.
     */
    private fun signPrivateUrl(objectKey: String): String {
        // Only one leading slash is stripped: "/a/b.png" becomes "a/b.png", while "//a" becomes
        // "/a".
        val trimObjectKey = if (objectKey.startsWith("/")) objectKey.substring(1) else objectKey
        var normalUrl: String? = null
        OssManager.getClient(EnvConfig.getResourceUrl())?.let {
            normalUrl = it.signUrl(EnvConfig.getPrivateBucket(), trimObjectKey, 864 * 100L)
        }
        return normalUrl ?: ""
    }


    /**
     * Uploads an existing local file to the private or public bucket and reports {"objectKey":
     * ossKey} on success. A missing file fails at once, before any client is looked up.
     */
    private fun  uploadFile(path: String, isPrivate: Boolean, ossKey: String?, callback: ResultCallback2){
        val file = File(path)
        if(!file.exists()){
            callback.onError("Image file does not exist!")
            return
        }
        // Private uploads go to the private bucket at the resource URL. Public uploads go to the
        // public bucket at the default static URL.
        val bucketName = if (isPrivate) EnvConfig.getPrivateBucket() else EnvConfig.getPublicBucket()
        val baseUrl = if (isPrivate) EnvConfig.getResourceUrl() else EnvConfig.getDefaultStaticUrl()

        val file0 = UploadFile(file, bucketName, ossKey)
        // The upload runs only if OssManager returns a client for baseUrl. The callback is
        // answered only from the listener.
        OssManager.getClient(baseUrl)?.let { client ->
            client.upload(file0, object : OssUploader.UploadListener {
                override fun onSuccess(file: UploadFile) {
                    // Returns the key as the caller passed it, not a value read from the uploaded
                    // UploadFile.
                    val map = hashMapOf("objectKey" to ossKey)
                    LogUtil.d(TAG, "上传成功: $file")
                    callback.onSuccess(map)
                }

                override fun onFailure(file: UploadFile, code: String, message: String) {
                    LogUtil.d(TAG, "上传失败: ")
                    callback.onError("上传失败")
                }

            })

        }
        
    }


    companion object {
        const val SERVICE_NAME = "base"
        //收集用户信息
        const val METHOD_COLLECTION_USER_INFO = "collectionUserInfo"
        //通用网络请求
        const val METHOD_NETWORK_REQUEST = "networkRequest"
        //post 请求
        const val METHOD_POST = "post"
        //调用get
        const val METHOD_GET = "get"
        //发送消息
        const val METHOD_SEND_MESSAGE = "sendMessage"
        //获取域名
        const val METHOD_GET_DOMAIN_CONFIG = "getDomainConfig"
        //打开app
        const val METHOD_OPEN_APP = "openApp"
        //保存图片到相册
        const val METHOD_SAVE_IMAGE = "saveImageToPhoto"
        //保存pdf到相册
        const val METHOD_SAVE_PDF_TO_GALLERY = "savePDFToPhoto"
        //保存网络图片到相册
        const val METHOD_SAVE_NETWORK_IMAGE_TO_PHOTO = "saveNetworkImageToPhoto"
        //上传图片
        const val METHOD_UPLOAD_IMAGE = "uploadImage"
        //日志记录
        const val METHOD_LOG = "log"
        //存储服务
        const val METHOD_STORAGE_SET = "storageSet"
        const val METHOD_STORAGE_GET = "storageGet"
        //日期选择器
        const val METHOD_PICK_DATE_RANGE = "pickDateRange"
        const val METHOD_GET_APP_VERSION = "getAppVersion"

        //Get object 转 url
        const val METHOD_OSS_PRIVATE_URL = "getOssFileUrl"
        //是否支持某功能
        const val METHOD_IS_PLATFORM_SUPPORT = "isPlatformSupport"
        //设置横屏
        const val METHOD_SCREEN_LANDSCAPE = "screenLandscape"
        //设置自动横竖屏
        const val METHOD_SCREEN_AUTO_ROTATE = "screenAutorotate"
        const val METHOD_DOWNLOAD_OSS_FILE = "downloadOssFile"
        const val METHOD_PHONE = "phone"
        const val METHOD_COPY_TEXT_TO_CLIPBOARD = "copyText"
        const val METHOD_SHOW_SET_PASSWORD_DIALOG = "showSetPasswordDialog"

        /**
         * These three keys name the entries of getDomainConfig's result map.
         */
        const val KEY_FILE_DOMAIN = "fileDomain"
        const val KEY_HYBRID_DOMAIN = "hybridDomain"
        const val KEY_WECHAT_DOMAIN = "wechatDomain"

        /**
         * 消息通知回调注册表
         */
        @JvmField
        val NOTIFICATIONS: HashMap<String, NotificationCallback> = HashMap()

        /**
         * Calls the callback registered under key with data, if there is one. A key with no entry
         * does nothing.
         */
        fun dispatch(key: String, data: Any?){
            NOTIFICATIONS[key]?.onResult(data)
        }
        /**
         * Registering a key that already exists replaces the earlier callback, so only the latest
         * one fires on dispatch.
         */
        fun register(key : String, callBack: NotificationCallback){
            NOTIFICATIONS[key] = callBack
        }
        /**
         * Removes the entry for key. Removing a missing key is a no-op.
         */
        fun unregister(key: String){
            NOTIFICATIONS.remove(key)
        }
    }
}
