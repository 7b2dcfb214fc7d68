/*
 * Handles the share bridge call by resolving a list of channel codes from the arguments. With one
 * code it shares straight to that platform, and with several it opens a share panel. Each path
 * turns the shareInfo map into ShareInfo objects through a JSON round trip. Results go back
 * through the given ResultCallback2, wrapped in SingleShareCallback or MultiShareCallback.
 */
package app.bridge2

import app.activity.top.ActivityTracker
import app.common.util.AppContextHolder
import app.common.util.JsonUtil
import app.dialog2.PanelFactory
import app.oss.view.bridge.CallHandler
import app.oss.view.bridge.CallRequest
import app.oss.view.bridge.ResultCallback2
import app.share2.ShareConfig
import app.share2.ShareLauncher
import com.jalroria.lib.share.ChannelCode
import com.jalroria.lib.share.ShareInfo
import com.sankuai.waimai.router.annotation.RouterService

/**
 * 分享桥接实现
 */
@RouterService
class ShareBridge : CallHandler {
    companion object {
        const val METHOD_SHARE = "share"
    }

    override fun execute(bridgeRequest: CallRequest, callback: ResultCallback2) {
        // Only METHOD_SHARE is served, and any other method name gets an error.
        if (bridgeRequest.methodName == METHOD_SHARE) {
            doShare(bridgeRequest.arguments, callback)
        } else {
            callback.onError("method not supported!")
        }
    }

    private fun doShare(paras: Map<String, Any?>?, callback: ResultCallback2) {
        if (paras == null) {
            callback.onError("paras must not be empty!")
            return
        }

        // 从ShareInfo中拿到ChannelList
        val channels = try {
            @Suppress("UNCHECKED_CAST") val shareInfoMap = paras["shareInfo"] as Map<String, Any?>
            @Suppress("UNCHECKED_CAST") val list = shareInfoMap["channels"] as List<Number>
            list
        } catch (e: Exception) {
            null
        } ?: arrayListOf()
        // 如果没有定义，则从channels中取值
        val channelList = channels.ifEmpty {
            @Suppress("UNCHECKED_CAST") val list = paras["channels"] as List<Number>?
            list
        }
        // 转为Channels-can't be null
        val channelsList = channelList.orEmpty().toMutableList()
        val newParas = paras.toMutableMap()
        // The resolved list is written back so that getShareInfoList reads the same channels, not
        // the possibly empty top-level value.
        newParas["channels"] = channelsList
        when (channelsList.size) {
            0 -> {
                callback.onError("must specify as least on channel")
            }

            1 -> {
                // 直接执行分享
                shareDirectlyToSpecificPlatform(channelsList.first().toInt(), newParas, callback)
            }

            else -> {
                // 执行聚合分享
                shareToPlatforms(newParas, callback)
            }
        }
    }

    // 直接执行指定平台分享，不弹出分享面板
    private fun shareDirectlyToSpecificPlatform(
        channelCode: Int,
        newParas: MutableMap<String, Any?>,
        callback: ResultCallback2
    ) {
        // A missing or non-map shareInfo gives null through the safe cast and is reported as an
        // error. So is a JSON parsing failure in createShareInfo.
        @Suppress("UNCHECKED_CAST") val shareInfoMap =
            newParas["shareInfo"] as? Map<String, Any?>
        val shareInfo = shareInfoMap?.let { createShareInfo(channelCode, it) }
        if (shareInfo == null) {
            callback.onError("shareInfo cannot be null!")
            return
        }
        val context = AppContextHolder.getApplication()
        if (context != null) {
            ShareLauncher.share(
                context, shareInfo, SingleShareCallback(callback)
            )
        }
    }

    // 聚合分享
    private fun shareToPlatforms(newParas: MutableMap<String, Any?>, callback: ResultCallback2) {
        // The panel needs a live activity to show on, unlike the direct share, which uses the
        // application context.
        val topActivity = ActivityTracker.getCurrentActivity()
        if (topActivity == null) {
            callback.onError("current activity not alive")
            return
        }
        if (newParas["shareInfo"] !is Map<*, *>) {
            callback.onError("shareInfo cannot be null!")
            return
        }
        // ChannelFactory maps every channel to ShareDispatcher.
        val shareConfig = ShareConfig(
            ShareConfig.COMPANION.getDefaultItemFactory(),
            PanelFactory,
            ChannelFactory()
        )
        val launcher = ShareLauncher.create(shareConfig)
        val shareInfoList = getShareInfoList(newParas)
        launcher.share(topActivity, shareInfoList, MultiShareCallback(callback))
    }

    /**
     * 从入参中解析ShareInfo列表
     */
    private fun getShareInfoList(paras: MutableMap<String, Any?>): List<ShareInfo> {
        val shareInfoList = mutableListOf<ShareInfo>()
        @Suppress("UNCHECKED_CAST") val channels = paras["channels"] as List<Number>
        // Each channel serializes and parses the shareInfo map anew, so every ShareInfo is its own
        // object with its own code. Channels whose parse fails are dropped.
        channels.forEach {
            @Suppress("UNCHECKED_CAST")
            val shareInfo = createShareInfo(it.toInt(), paras["shareInfo"] as Map<String, Any?>)
            shareInfo?.let { info -> shareInfoList.add(info) }
        }
        return shareInfoList
    }

    /**
     * 通过映射解析 ShareInfo
     */
    private fun createShareInfo(type: Int, values: Map<String, Any?>): ShareInfo? {
        // The JSON round trip maps the loose argument map onto ShareInfo fields by name. The code
        // is then set from the channel number, overriding any code in the map.
        val channelCode = ChannelCode.Companion.fromOrdinal(type)
        val json = JsonUtil.toJson(values)
        // 解析失败时返回null
        val shareInfo: ShareInfo? = try {
            JsonUtil.gson.fromJson(json, ShareInfo::class.java)
        } catch (e: Exception) {
            null
        }
        shareInfo?.let {
            shareInfo.code = channelCode
        }
        return shareInfo
    }
}
