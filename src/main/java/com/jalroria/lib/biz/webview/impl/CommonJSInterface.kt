/*
 * Bridges JavaScript calls from a web page into native Android actions: clipboard, app store and
 * app launching, dialing, routing, location, statistics, key-value storage, event registration,
 * and saving images or files to shared storage. Each @JavascriptInterface method takes a
 * callbackId and usually a JSON params string. Most of them parse that string with Gson into one
 * of the nested parameter classes, treat a parse failure as null, and answer through
 * webview.sendResponseToJS with JSResponse.success or fail carrying that callbackId. Calls that
 * need location or external storage first go through requestLocationPermission or
 * requestStoragePermission; these run a Callback only once the permission is held and otherwise
 * send a 401 or 402 response themselves. Downloads go through FileDownloader into a file path, and
 * on completion a GlobalScope coroutine on Dispatchers.IO copies the file into the Pictures folder
 * and sends the reply.
 */
package com.jalroria.lib.biz.webview.impl

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import android.webkit.JavascriptInterface
import app.activity.top.ActivityTracker
import app.webview.bridge.JsCallbackRegistry
import app.webview.bridge.PermissionAlertDialog
import app.permission.PermissionCallback
import app.permission.PermissionUtils
import app.statistic.StatisticHub
import app.common.util.AppContextHolder
import app.common.util.DeviceIdHelper
import app.common.util.DialogHelper
import app.common.util.JsonSerializer
import com.jalroria.lib.lbs.Location
import com.jalroria.lib.lbs.LocationChangeListener
import com.jalroria.lib.lbs.LocationManager
import com.jalroria.lib.statistic.Event
import com.jalroria.lib.storage.kv.StorageManager
import com.jalroria.lib.utils.AppInfo
import com.jalroria.lib.wvsupport.BaseJSInterface
import com.jalroria.lib.wvsupport.IWebView
import com.jalroria.lib.wvsupport.JSResponse
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.common.DefaultUriRequest
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URLDecoder
import java.nio.channels.FileChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * webview 底层接口声明
 */
class CommonJSInterface(webView: IWebView) : BaseJSInterface(webView) {
    /**
     * Supplies "base" as this bridge's module name to BaseJSInterface.
     */
    override fun getModuleName() = "base"

    /**
     * 隐私授权接口
     */
    @JavascriptInterface
    fun checkPrivacyAuth(callbackId: String, params: String) {
        // A Gson parse failure yields null here, but it is reported as "param error" only after
        // the activity check, so a missing activity takes precedence over bad params.
        val data = try {
            JsonSerializer.gson().fromJson(params, CheckPermissionPara::class.java)
        } catch (e: Exception) {
            null
        }

        val activity = ActivityTracker.getCurrentActivity()
        if (activity == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "activity is not exit"))
            return
        }

        if (data == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "param error"))
            return
        }

        // Only type 1 (fine location) and type 2 (write external storage) are handled; any other
        // value is rejected before the when, which therefore never needs an else branch.
        if (data.type != 1 && data.type != 2) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "type is not support"))
            return
        }

        when (data.type) {
            1 -> {
                //获取定位权限
                val result = CheckPermissionRes()
                val hasLocationPermission =
                    PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)

                // The reply is sent right after the dialog is shown, without waiting for the
                // user's choice, so a missing permission answers success with status 0 and the
                // page learns about a later grant only by calling again.
                if (!hasLocationPermission) {
                    showPermissionAlert(activity, data)
                } else {
                    result.status = 1
                }
                webview.sendResponseToJS(JSResponse.success(callbackId, result))
            }

            2 -> {
                //获取存储权限
                val result = CheckPermissionRes()
                val hasStoragePermission =
                    PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // Same pattern as type 1: when storage write permission is missing, status stays 0
                // and the alert is shown.
                if (!hasStoragePermission) {
                    showPermissionAlert(activity, data)
                } else {
                    result.status = 1
                }
                webview.sendResponseToJS(JSResponse.success(callbackId, result))

            }
        }
    }

    /**
     * 复制文本到剪切板
     */
    @JavascriptInterface
    fun copyText(callbackId: String, params: String) {
        val data = try {
            JsonSerializer.gson().fromJson(params, CopyTextPara::class.java)
        } catch (e: Exception) {
            null
        }

        // A malformed params string and a missing text field both get the same "no data" failure.
        if (data == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }

        val text = data.text
        if (text == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }

        val clipboardManager = AppContextHolder.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The plain-text clip replaces the current primary clip; its label is a fixed string and
        // does not come from params.
        val clipData = ClipData.newPlainText("OcrText", text)
        clipboardManager.setPrimaryClip(clipData)
        webview.sendResponseToJS(JSResponse.success(callbackId, null))
    }

    /**
     * 下载文件保存到sd卡
     */
    @JavascriptInterface
    fun downloadAndSaveFile(callbackId: String, params: String) {
        // The download runs only once storage permission is held; on denial
        // requestStoragePermission sends the 401 reply itself and saveFileToSDCard never runs.
        requestStoragePermission(callbackId) {
            saveFileToSDCard(callbackId, params)
        }
    }

    /**
     * 下载商店应用
     */
    @JavascriptInterface
    fun downloadAppInAppMarket(callbackId: String, params: String) {
        val data = try {
            JsonSerializer.gson().fromJson(params, OpenDownloadAppPara::class.java)
        } catch (e: Exception) {
            null
        }
        if (data == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }

        val appId = data.appId
        // TextUtils.isEmpty rejects both null and "", so the store URL below always carries a real
        // id.
        if (TextUtils.isEmpty(appId)) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }

        val url = "market://details?id=$appId"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        try {
            webview.getContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no app market"))
            return
        }
        webview.sendResponseToJS(JSResponse.success(callbackId, null))
    }

    /**
     * 拨打电话
     */
    @SuppressLint("MissingPermission")
    private fun callPhone(number: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call; for example "123" becomes "tel:123".
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$number")
        webview.getContext().startActivity(intent)
    }

    /**
     * 判断应用是否安装
     */
    fun isPackageInstalled(pack: String): Boolean {

        // getPackageInfo throws NameNotFoundException for an unknown package, which becomes null
        // and so false; flags 0 asks for no extra package details.
        val packageInfo = try {
            AppContextHolder.getApp().packageManager.getPackageInfo(pack, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        return packageInfo != null
    }

    /**
     * 客户端信息相关
     */
    @JavascriptInterface
    fun getClientInfo(callbackId: String) {
        // The device id is read only after the stored agreement flag is true; until then an empty
        // string is sent.
        val deviceId =
            if (isAgreementConfirmed()) DeviceIdHelper.getDeviceId() else ""
        val client = AppInfo(
            deviceId, AppContextHolder.getVersionName(webview.getContext()), AppContextHolder.getVersionCode(
                webview.getContext()
            ), networkType = "", screenResolution = null, coordinateType = null
        )
        // AppInfo is serialized to a JSON string first, so the value under "client" in the
        // response map is that string, not the AppInfo object.
        val info = JsonSerializer.toJson(client)
        val response = mapOf("client" to info)
        webview.sendResponseToJS(JSResponse.success(callbackId, response))
    }

    /**
     * Reads the device location once location permission is held. When params cannot be parsed,
     * data is null, and requestLocationPermission treats that like any showAlert other than 0, so
     * the system permission request is shown.
     */
    @JavascriptInterface
    fun getLocation(callbackId: String, params: String) {
        val data = try {
            JsonSerializer.gson()
                .fromJson(params, LocationPermissionPara::class.java)
        } catch (e: Exception) {
            null
        }

        requestLocationPermission(callbackId, data) {
            // The activity is looked up again inside the callback because a permission request may
            // finish after the foreground activity has changed; with no activity the call fails
            // with no message.
            val currentActivity = ActivityTracker.getCurrentActivity()
            if (currentActivity == null) {
                webview.sendResponseToJS(JSResponse.fail(callbackId))
                return@requestLocationPermission
            }

            LocationManager.getLocation(currentActivity.applicationContext, object :
                LocationChangeListener {
                override fun onLocationChange(location: Location?) {
                    // result is 1 only when both coordinates are present; otherwise it is 0 and
                    // the coordinates fall back to 0.0, so a null location still answers success,
                    // with result 0.
                    val result = if (location?.latitude == null || location.longitude == null) 0 else 1
                    val locationInfo = LocationInfo(result, location?.latitude ?: 0.0, location?.longitude ?: 0.0)
                    webview.sendResponseToJS(JSResponse.success(callbackId, locationInfo))
                }
            })
        }
    }

    /**
     * 上报统计事件
     */
    @JavascriptInterface
    fun log(callbackId: String, params: String) {
        val data = try {
            JsonSerializer.gson().fromJson(params, LogPara::class.java)
        } catch (e: Exception) {
            null
        }

        // Both eventId and eventType must be present; ext is optional and attached only when
        // given.
        if (data?.eventId == null || data.eventType == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }

        val event = Event(data.eventId, data.eventType)
        val ext = data.ext
        if (ext != null) {
            event.addExt(ext)
        }
        StatisticHub.INSTANCE.dispatch(event)
        webview.sendResponseToJS(JSResponse.success(callbackId, null))
    }

    /**
     * 打开指定应用
     */
    @JavascriptInterface
    fun openApp(callbackId: String, params: String) {
        val data = try {
            JsonSerializer.gson().fromJson(params, OpenAppPara::class.java)
        } catch (e: Exception) {
            null
        }

        if (data == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }

        val targetUrl = data.targetUrl
        if (TextUtils.isEmpty(targetUrl)) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }

        // targetUrl is used here as a package name, for example "com.example.app", which is
        // checked with getPackageInfo and launched through its launcher intent. The !! cannot
        // throw because isEmpty already rejected null.
        if (isPackageInstalled(targetUrl!!)) {
            //已安装,打开
            val intent = AppContextHolder.getApp()
                .packageManager
                .getLaunchIntentForPackage(targetUrl)
            // An installed package with no launcher activity returns a null intent and gets the
            // same reply as a missing app.
            if (intent == null) {
                webview.sendResponseToJS(JSResponse.fail(callbackId, "找不到对应的APP"))
                return
            }
            // The launch goes through the application context rather than the current activity.
            AppContextHolder.getApp().startActivity(intent)
            webview.sendResponseToJS(JSResponse.success(callbackId, null))
        } else {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "找不到对应的APP"))
        }
    }

    /**
     * Opens targetUrl in whatever app handles ACTION_VIEW for it. Params are read with
     * JsonSerializer.toMap instead of Gson, and the value is cast to String?, so targetUrl must be
     * a JSON string for the call to proceed.
     */
    @JavascriptInterface
    fun openBrowser(callbackId: String, params: String) {
        val map = JsonSerializer.toMap(params)
        val url = (map?.get("targetUrl") as String?)
        if (url != null) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            webview.getContext().startActivity(intent)
            webview.sendResponseToJS(JSResponse.success(callbackId, null))
        } else {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
        }

    }

    /**
     * 打开指定应用,不存在时进入商店下载该应用
     */
    @JavascriptInterface
    fun openDownloadApp(callbackId: String, params: String) {
        val data = try {
            JsonSerializer.gson().fromJson(params, OpenDownloadAppPara::class.java)
        } catch (e: Exception) {
            null
        }

        if (data == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }

        val appId = data.appId
        if (TextUtils.isEmpty(appId)) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }


        // Unlike openApp, a package that is not installed leads to its store page instead of a
        // failure.
        if (isPackageInstalled(appId!!)) {
            //已安装,打开
            val intent = AppContextHolder.getApp()
                .packageManager
                .getLaunchIntentForPackage(appId)
            if (intent == null) {
                webview.sendResponseToJS(JSResponse.fail(callbackId, "找不到对应的APP"))
                return
            }
            AppContextHolder.getApp().startActivity(intent)
            webview.sendResponseToJS(JSResponse.success(callbackId, null))
        } else {
            //未安装,进入商店下载
            val url = "market://details?id=$appId"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            try {
                webview.getContext().startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                webview.sendResponseToJS(JSResponse.fail(callbackId, "no app market"))
                return
            }
            webview.sendResponseToJS(JSResponse.success(callbackId, null))
        }
    }

    /**
     * Requests CALL_PHONE as a single permission group before opening the dialer. On denial, if
     * CALL_PHONE is in either the once-denied or the always-denied list, the app's details
     * settings page opens; if neither list names it, the dialer opens anyway. On grant, the dialer
     * opens only when the granted list includes CALL_PHONE.
     */
    private fun dialPhoneWithPermission(number: String) {
        PermissionUtils.requestPermissionGroups(webview.getContext(), arrayOf(arrayOf(Manifest.permission.CALL_PHONE)),
            object : PermissionCallback {
                override fun onDenied(
                    onceDeniedPermissions: MutableList<String>,
                    alwaysDeniedPermissions: MutableList<String>
                ) {
                    if (onceDeniedPermissions.contains(Manifest.permission.CALL_PHONE) || alwaysDeniedPermissions.contains(
                            Manifest.permission.CALL_PHONE
                        )
                    ) {
                        val intent =
                            Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts(
                            "package",
                            AppContextHolder.getApp().packageName, null
                        )
                        // A failure to start the settings page, such as no activity handling it,
                        // is only printed, so the dial flow ends without further action.
                        try {
                            AppContextHolder.getApp().startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        callPhone(number)
                    }
                }

                override fun onGranted(permissions: MutableList<String>) {
                    if (permissions.contains(Manifest.permission.CALL_PHONE)) {
                        callPhone(number)
                    }
                }
            })
    }

    /**
     * 打开拨打电话的界面
     */
    @JavascriptInterface
    fun phone(callbackId: String, params: String) {
        val data = try {
            JsonSerializer.gson().fromJson(params, PhonePara::class.java)
        } catch (e: Exception) {
            null
        }

        // phone answers success right after starting the permission flow, so the reply means the
        // request was accepted, not that the dialer opened.
        if (data?.number == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "param error"))
            return
        }

        dialPhoneWithPermission(data.number)
        webview.sendResponseToJS(JSResponse.success(callbackId, null))
    }

    /**
     * 路由跳转
     */
    private fun openRoute(context: Context, target: String) {
        // An empty target is ignored without any navigation; route still replies success.
        if (target.isEmpty()) {
            return
        }

        val uri = Uri.parse(target)
        val query = uri.encodedQuery

        // With no query, the whole target is URL-decoded once and passed straight to
        // Router.startUri.
        if (query == null || query.isEmpty()) {
            Router.startUri(context, decodeUrl(target))
            return
        }

        val queryParam = uri.queryParameterNames
        var url = ""
        // For targets starting with "http", the route is the decoded full URL with its query
        // included, and the query values are also added as extras below.
        if (target.startsWith("http") || target.startsWith("https")) {
            url = decodeUrl(target)
        } else if (target.contains(query)) {
            url = target.substring(0, target.indexOf(query) - 1)
        } else {
            // Reached only when the encoded query text is not found in target; nothing is started.
            return
        }

        val builder = DefaultUriRequest(context, url)
        // getQueryParameter already decodes each value and decodeUrl decodes it once more, so
        // "%2520" arrives as "%20" and leaves as a space. Only non-null values become extras.
        for (name in queryParam) {
            val value = uri.getQueryParameter(name)
            if (value != null) {
                builder.putExtra(name, decodeUrl(value))
            }
        }
        builder.start()
    }

    /**
     * 解码
     */
    private fun decodeUrl(url: String): String {
        // URLDecoder also turns '+' into a space and throws IllegalArgumentException on a
        // malformed escape such as "%zz".
        return URLDecoder.decode(url, "UTF-8")
    }

    /**
     * 跳转到其他页面
     */
    @JavascriptInterface
    fun route(callbackId: String, params: String) {
        val data = try {
            JsonSerializer.gson().fromJson(params, RoutePara::class.java)
        } catch (e: Exception) {
            null
        }

        if (data == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "param error"))
            return
        }

        // Gson fills fields reflectively, so targetUrl can be null despite its non-null type; this
        // check catches that case.
        val targetUrl: String? = data.targetUrl
        if (targetUrl == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "param error"))
            return
        }
        // Success is sent once openRoute returns, including when openRoute returned early without
        // navigating.
        openRoute(webview.getContext(), targetUrl)
        webview.sendResponseToJS(JSResponse.success(callbackId, null))
    }

    /**
     * 展示权限弹框
     */
    private fun showPermissionAlert(
        activity: Activity,
        data: CheckPermissionPara,
    ) {
        // The whole params object goes to the dialog, which reports the user's choice as an Int. A
        // value of 1 opens the app settings page; any other value does nothing further.
        PermissionAlertDialog(activity, data) {
            if (it == 1) {
                PermissionUtils.openAppSettings(activity)
            }
        }.show()
    }

    /**
     * 保存base64数据到相册
     *
     * @param params [SaveBase64ToPhoto]
     */
    @JavascriptInterface
    fun saveBase64ToPhoto(callbackId: String, params: String) {
        // Storage permission gates the decode and the write; a denial is answered inside
        // requestStoragePermission.
        requestStoragePermission(callbackId) {
            doSaveBase64ToPhoto(callbackId, params)
        }
    }

    /**
     * 保存图片到相册
     *
     * @param params [DownloadNetworkImagePara]
     */
    @JavascriptInterface
    fun saveNetworkImageToPhoto(callbackId: String, params: String) {
        // Storage permission gates both the download and the copy into Pictures; a denial is
        // answered inside requestStoragePermission.
        requestStoragePermission(callbackId) {
            doSaveNetworkImageToPhoto(callbackId, params)
        }
    }

    /**
     * 获取Storage
     */
    @JavascriptInterface
    fun storageGet(callbackId: String, params: String) {
        val data = try {
            JsonSerializer.gson().fromJson(params, StoragePara::class.java)
        } catch (e: Exception) {
            null
        }

        if (data == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "param error"))
            return
        }

        // The stored value is turned into text and parsed back as a JSON map, so a stored JSON
        // object string comes back as an object. A missing key answers "no data".
        val store = StorageManager.getInstance().get<Any>(data.key)
        if (store != null) {
            val storage = JsonSerializer.toMap(store.toString())
            webview.sendResponseToJS(JSResponse.success(callbackId, storage))
        } else {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
        }

    }

    private fun doSaveBase64ToPhoto(callbackId: String, params: String) {
        val data = try {
            JsonSerializer.gson().fromJson(
                params,
                SaveBase64ToPhoto::class.java
            )
        } catch (e: Exception) {
            null
        }

        if (data == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }

        val base64StrImage = data.base64StrImage
        if (base64StrImage == null || base64StrImage.isEmpty()) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }

        // Example: "data:image/png;base64,XYZ" yields type "png", and only the part after
        // ";base64," is decoded. A string without that prefix yields null; it is decoded whole and
        // saved as jpg.
        val extractedType = extractBase64Type(base64StrImage)
        val imageType = extractedType ?: "jpg"
        // 带有 data 前缀时只保留纯 base64 部分
        val pureBase64StrImage = if (extractedType == null) {
            base64StrImage
        } else {
            // Index [1] exists because a non-null type means the split produced exactly two parts.
            base64StrImage.split(";base64,")[1]
        }
        val fileName = "jalroria-${System.currentTimeMillis()}.$imageType"
        val bytes: ByteArray
        try {
            // Base64.decode throws IllegalArgumentException on bad input, which is answered as
            // "bad base64 data" before any file is created.
            bytes = Base64.decode(pureBase64StrImage, Base64.DEFAULT)
        } catch (e: Exception) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "bad base64 data"))
            return
        }

        // The write runs on Dispatchers.IO in GlobalScope, so no page or activity lifecycle
        // cancels it, and the reply is sent from that background coroutine. The async followed at
        // once by await just runs the write inside the same coroutine.
        GlobalScope.launch(Dispatchers.IO) {
            val success = async {
                writeBytesToPictures(fileName, bytes)
            }.await()
            if (success) {
                webview.sendResponseToJS(JSResponse.success(callbackId, null))
            } else {
                webview.sendResponseToJS(JSResponse.fail(callbackId, "保存失败"))
            }
        }
    }

    /**
     * 下载网络图片并保存到相册
     */
    fun doSaveNetworkImageToPhoto(callbackId: String, params: String) {
        val data = try {
            JsonSerializer.gson().fromJson(params, DownloadNetworkImagePara::class.java)
        } catch (e: Exception) {
            null
        }

        if (data == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }

        val imageUrl = data.imageUrl
        if (TextUtils.isEmpty(imageUrl)) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "no data"))
            return
        }

        // The temporary download goes into the app's external files directory under a
        // millisecond-based .png name, whatever the image's real format; any existing file with
        // that name is deleted first.
        val fileName = "jalroria-${System.currentTimeMillis()}.png"
        val externalFilesDir = AppContextHolder.getApp().getExternalFilesDir(null)
        val file = File("$externalFilesDir/", fileName)
        if (file.exists()) {
            file.delete()
        }

        val filePath = file.absolutePath
        // FileDownloader reports through this listener; only completed and error act, and the
        // other callbacks are empty.
        val task = FileDownloader.getImpl().create(imageUrl)
        task.setPath(filePath)
        task.setListener(object : FileDownloadListener() {
            override fun warn(task: BaseDownloadTask?) {}
            override fun paused(
                task: BaseDownloadTask?,
                soFarBytes: Int,
                totalBytes: Int
            ) {
            }

            override fun pending(
                task: BaseDownloadTask?,
                soFarBytes: Int,
                totalBytes: Int
            ) {
            }

            override fun progress(
                task: BaseDownloadTask?,
                soFarBytes: Int,
                totalBytes: Int
            ) {
            }

            override fun completed(task: BaseDownloadTask?) {
                GlobalScope.launch(Dispatchers.IO) {
                    //将图片保存到相册
                    val success = async {
                        // copyFileToPictures returns the new file path or null, so null is the
                        // only failure signal here. The downloaded file in the app's files
                        // directory stays where it is.
                        copyFileToPictures(filePath)
                    }.await()
                    if (success == null) {
                        webview.sendResponseToJS(JSResponse.fail(callbackId, "save image to gallery fail!"))
                    } else {
                        webview.sendResponseToJS(JSResponse.success(callbackId, null))
                    }
                }
            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                webview.sendResponseToJS(JSResponse.fail(callbackId, "download file failed!"))
            }

        })
        task.start()
    }

    /**
     * 写入字节数据到文件
     */
    private fun writeBytesToPictures(fileName: String, data: ByteArray): Boolean {
        // The target folder is Pictures under the external storage root. It is not created here,
        // so if it is missing, FileOutputStream throws and false is returned.
        val folder = Environment
            .getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_PICTURES
        // 外接存储文件
        val externalFile = File(folder)
        val externalOutFile = File(externalFile, fileName)
        val fos = try {
            FileOutputStream(externalOutFile)
        } catch (e: Exception) {
            return false
        }
        try {
            fos.write(data)
            //在关闭fos之前一定要先写入，否则文件报错
            fos.close()

            // The media scanner broadcast makes the new file appear in gallery apps; it is sent
            // only after the stream has been closed.
            AppContextHolder.getApp().sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(externalOutFile)
                )
            )

            return true
        } catch (e: Exception) {
            return false
        } finally {
            // This runs after the close above too; a second close on a FileOutputStream has no
            // effect, and when the write throws, this is the close that releases the file.
            fos.close()
        }
    }

    /**
     * 提取base64文件扩展名
     */
    private fun extractBase64Type(base64StrImage: String): String? {
        // Example: "data:image/svg+xml;base64,XYZ" gives "svg+xml". More than one "/" in the
        // prefix, no "/" at all, or a second ";base64," marker makes this return null.
        if (base64StrImage.contains(";base64,")) {
            val typeArrays: List<String> = base64StrImage.split(";base64,")
            if (typeArrays.size == 2) {
                val imageTypeArrays: List<String> = typeArrays[0].split("/")
                if (imageTypeArrays.size == 2) {
                    return imageTypeArrays[1]
                }
            }
        }
        return null
    }

    /**
     * Copies a file into the external Pictures folder under a fresh millisecond-based name that
     * keeps the source's extension, returning the new absolute path, or null on any exception.
     */
    private fun copyFileToPictures(fromPath: String): String? {
        // 组装文件名
        val extStr = fromPath.subSequence(fromPath.lastIndexOf(".") + 1, fromPath.length)
        val fileName = "jalroria-${System.currentTimeMillis()}.$extStr"
        // 组装上层目录
        val folder = Environment
            .getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_PICTURES
        // 外接存储文件
        val externalFile = File(folder)
        val externalOutFile = File(externalFile, fileName)
        var src: FileChannel? = null
        var dst: FileChannel? = null
        return try {
            src = FileInputStream(File(fromPath)).channel
            dst = FileOutputStream(externalOutFile).channel
            // One transferFrom call, starting at position 0 with a count of src.size() bytes,
            // copies the source into the new file.
            dst.transferFrom(src, 0, src.size())

            AppContextHolder.getApp().sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(externalOutFile)
                )
            )
            externalOutFile.absolutePath
        } catch (e: Exception) {
            null
        } finally {
            // Both channels are closed whether or not the copy succeeded; either may still be null
            // if opening it threw.
            src?.close()
            dst?.close()
        }
    }

    /**
     * 请求定位权限
     */
    private fun requestLocationPermission(
        callbackId: String, data: LocationPermissionPara?,
        callback: Callback
    ) {
        // With no foreground activity no permission dialog can be shown, so the call fails with no
        // message.
        val activity = ActivityTracker.getCurrentActivity()

        if (activity == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId))
            return
        }

        val hasLocationPermission =
            PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)

        if (!hasLocationPermission) {
            // showAlert 0 lets the page handle the prompt itself: a 402 response is sent and no
            // system dialog appears. A null data, from unparsable params, does not equal 0, so it
            // takes the request path.
            if (data?.showAlert == 0) {
                //上层自己处理授权
                val failResponse =
                    JSResponse(callbackId, null, 402, "上层自己处理")
                webview.sendResponseToJS(failResponse)
                return
            }

            PermissionUtils.requestPermissions(
                activity, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ),
                object : PermissionCallback {
                    override fun onDenied(
                        onceDeniedPermissions: MutableList<String>,
                        alwaysDeniedPermissions: MutableList<String>
                    ) {
                        // On denial a message dialog is shown and the page gets code 401 with
                        // result -1 and zero coordinates, so it can tell a denial apart from a
                        // lookup that returned nothing (result 0).
                        DialogHelper.showMessage(activity, "该功能需要使用定位权限,请在设置中打开定位权限")
                        val locationInfo = LocationInfo(-1, 0.0, 0.0)
                        val failResponse =
                            JSResponse(callbackId, locationInfo, 401, "当前无权限访问定位，请至系统设置开启权限")
                        webview.sendResponseToJS(failResponse)
                    }

                    override fun onGranted(permissions: MutableList<String>) {
                        // The callback runs only on grant and is never called on denial.
                        callback.onAllowed()
                    }
                })
        } else {
            //已有权限,继续走正常流程
            callback.onAllowed()
        }
    }

    /**
     * 请求存储权限
     */
    private fun requestStoragePermission(callbackId: String, callback: Callback) {
        val activity = ActivityTracker.getCurrentActivity()

        if (activity == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId))
            return
        }

        val hasStoragePermission =
            PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Unlike the location request, there is no showAlert option here, so a missing permission
        // always triggers the system request.
        if (!hasStoragePermission) {

            PermissionUtils.requestPermissions(
                activity, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                object : PermissionCallback {
                    override fun onDenied(
                        onceDeniedPermissions: MutableList<String>,
                        alwaysDeniedPermissions: MutableList<String>
                    ) {
                        DialogHelper.showMessage(activity, "该功能需要使用存储权限")
                        // After the message, the app settings page opens right away, and the 401
                        // reply is sent without waiting for the user to come back.
                        PermissionUtils.openAppSettings(activity)
                        val failResponse =
                            JSResponse(callbackId, null, 401, "当前无权限访问相册，请至系统设置开启权限")
                        webview.sendResponseToJS(failResponse)
                    }

                    override fun onGranted(permissions: MutableList<String>) {
                        callback.onAllowed()
                    }
                })
        } else {
            callback.onAllowed()
        }
    }

    @JavascriptInterface
    fun triggerEvent(callbackId: String, params: String) {
        val data = try {
            JsonSerializer
                .gson()
                .fromJson(params, TriggerEventPara::class.java)
        } catch (e: Exception) {
            null
        }

        // Only name is required; data may be null and is passed as is to
        // JsCallbackRegistry.dispatchToJs along with the name.
        if (data?.name == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId))
            return
        }

        JsCallbackRegistry.dispatchToJs(data.name, data.data)
        webview.sendResponseToJS(JSResponse.success(callbackId, null))
    }

    private fun saveFileToSDCard(callbackId: String, params: String) {
        // Params are read as a loose map rather than through Gson, and a missing or non-string
        // fileUrl fails the call.
        val paramMap = JsonSerializer.toMap(params)
        val url = paramMap?.get("fileUrl") as? String
        if (url == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "param error"))
            return
        }
        // JSON numbers can arrive as any Number subtype, so the value goes through toInt: 1 or 1.0
        // means save to the album, and any other value or a missing key means not.
        val saveToAlbum = (paramMap?.get("saveToAlbum") as? Number)?.toInt() == 1
        //获取拓展名并拼装文件名
        val extStr: CharSequence = url.subSequence(url.lastIndexOf(".") + 1, url.length)
        val fileName = "jalroria-" + System.currentTimeMillis() + "." + extStr//使用系统当前毫秒数+原有的后缀名命名

        val baseDir = Environment.getExternalStorageDirectory()
        val file = File(baseDir.toString() + "/", fileName)
        // The canonical parent must be the storage root itself. Example: a URL ending in
        // "a.png/sub" gives extension "png/sub", so the file resolves to
        // root/jalroria-<millis>.png/sub, whose parent is not the root, and the call fails before
        // any download starts.
        if (file.canonicalFile.parentFile != baseDir.canonicalFile) {
            webview.sendResponseToJS(JSResponse.fail(callbackId, "download fail!"))
            return
        }
        if (file.exists()) {
            file.delete()
        }

        val filePath = file.absolutePath
        val task = FileDownloader.getImpl().create(url)
        task.setPath(filePath)
        task.setListener(object : FileDownloadListener() {
            override fun warn(task: BaseDownloadTask?) {}
            override fun paused(
                task: BaseDownloadTask?,
                soFarBytes: Int,
                totalBytes: Int
            ) {
            }

            override fun pending(
                task: BaseDownloadTask?,
                soFarBytes: Int,
                totalBytes: Int
            ) {
            }

            override fun progress(
                task: BaseDownloadTask?,
                soFarBytes: Int,
                totalBytes: Int
            ) {
            }

            override fun completed(task: BaseDownloadTask?) {
                GlobalScope.launch(Dispatchers.IO) {
                    // Without saveToAlbum the file stays in the storage root and success is sent
                    // at once; with it, a copy is also placed in Pictures and the original is
                    // kept.
                    if (!saveToAlbum) {
                        webview.sendResponseToJS(JSResponse.success(callbackId, null))
                        return@launch
                    }

                    //将文件保存到相册
                    val success = async {
                        copyFileToPictures(filePath)
                    }.await()
                    if (success == null) {
                        webview.sendResponseToJS(JSResponse.fail(callbackId, "download fail!"))
                    } else {
                        webview.sendResponseToJS(JSResponse.success(callbackId, null))
                    }
                }
            }

            // A download error gets the same message as a failed copy into the album, so the page
            // cannot tell the two apart.
            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                webview.sendResponseToJS(JSResponse.fail(callbackId, "download fail!"))
            }

        })
        task.start()
    }

    @JavascriptInterface
    fun registryEvent(callbackId: String, params: String) {
        val data = try {
            JsonSerializer
                .gson()
                .fromJson(params, RegistryEventPara::class.java)
        } catch (e: Exception) {
            null
        }

        // registry must be exactly 0 (unregister) or 1 (register), and name must be present;
        // otherwise the call fails with no message.
        if (data == null || (data.registry != 1 && data.registry != 0) || data.name == null) {
            webview.sendResponseToJS(JSResponse.fail(callbackId))
            return
        }

        if (data.registry == 1) {
            // Registering requires a handle. Unregistering passes handle on even when it is null,
            // leaving what that means to JsCallbackRegistry.
            if (data.handle == null) {
                webview.sendResponseToJS(JSResponse.fail(callbackId))
                return
            }
            // The current webview is passed along with the name and handle.
            JsCallbackRegistry.register(webview, data.name, data.handle)
        } else {
            JsCallbackRegistry.unregisterHandle(webview, data.name, data.handle)
        }
        webview.sendResponseToJS(JSResponse.success(callbackId, null))
    }

    private fun isAgreementConfirmed(): Boolean {
        // Reads the stored agreement flag, which defaults to false if it was never written.
        return StorageManager.getInstance().get("agreement_dialog_confirm_clicked", false)
    }

    /**
     * 需要权限的回调
     */
    fun interface Callback {
        /**
         * Called only when the needed permission is already held or was just granted. Being a fun
         * interface lets callers pass a trailing lambda.
         */
        fun onAllowed()
    }

    /**
     * type selects the permission (1 location, 2 storage). The whole object, including showAlert,
     * title and content, is handed to PermissionAlertDialog.
     */
    data class CheckPermissionPara(
        var type: Int,
        var showAlert: Int,
        var title: String?,
        var content: String?
    )

    /**
     * status stays 0 unless the checked permission is already held, in which case it is 1.
     */
    data class CheckPermissionRes(
        var status: Int = 0
    )

    /**
     * showAlert 0 makes getLocation answer 402 instead of asking when permission is missing; the
     * default 1 asks.
     */
    data class LocationPermissionPara(
        val showAlert: Int = 1
    )

    /**
     * result 1 means both coordinates were present, 0 means the lookup gave none, and -1 means
     * permission was denied; in the last two cases the coordinates are 0.0.
     */
    data class LocationInfo(
        val result: Int,
        val latitude: Double?,
        val longitude: Double?,
    )

    /**
     * base64StrImage may carry a prefix such as "data:image/png;base64,", whose subtype picks the
     * file extension.
     */
    data class SaveBase64ToPhoto(
        val base64StrImage: String?
    )

    data class DownloadNetworkImagePara(
        val imageUrl: String?,
    )

    data class CopyTextPara(
        val text: String?
    )

    /**
     * key selects the stored entry that storageGet reads.
     */
    data class StoragePara(
        val type: Int,
        val key: String
    )

    /**
     * Declared non-null, yet route still checks it for null because Gson can leave it unset.
     */
    data class RoutePara(
        val targetUrl: String,
    )

    /**
     * openApp uses targetUrl as the package name to look up and launch.
     */
    data class OpenAppPara(
        val targetUrl: String?,
    )

    /**
     * appId is the package name used both for launching and for the store link.
     */
    data class OpenDownloadAppPara(
        val appId: String?,
        val downloadUrl: String?
    )

    data class PhonePara(
        val number: String?
    )

    /**
     * log requires eventId and eventType; ext entries are attached to the event when present.
     */
    data class LogPara(
        val eventId: String?,
        val eventType: Int?,
        val ext: Map<String, Any>?
    )

    /**
     * Carries the event name and an optional string payload for triggerEvent.
     */
    inner class TriggerEventPara(val name: String?, val data: String?)

    /**
     * registry 1 registers and 0 unregisters the handle for name.
     */
    inner class RegistryEventPara(
        val registry: Int,
        val name: String?,
        val handle: String?
    )

}
