/*
 * Exposes a "share" JavaScript module. share parses a JSON SharePara and routes it by its number
 * of channels. One channel is shared directly through ShareLauncher, and several are offered
 * through a launcher configured with PanelFactory and DefaultChannelFactory. Zero channels or
 * unparsable input fail at once. Each path copies the page's ShareInfo once per channel and sets
 * that copy's code. Every outcome reaches the page through sendResponseToJS with the page's
 * callbackId.
 */
package app.homework.web

import android.webkit.JavascriptInterface
import app.share.ShareDispatcher
import app.share2.ShareCallback
import app.share2.ShareChannelFactory
import app.share2.ShareConfig
import app.share2.ShareExecutor
import app.share2.ShareFailReason
import app.share2.ShareLauncher
import app.dialog2.PanelFactory
import app.common.util.JsonUtil
import app.common.util.ToastUtils
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.webview.bridge.bean.SharePara
import com.jalroria.lib.share.ChannelCode
import com.jalroria.lib.share.ShareInfo
import com.jalroria.lib.wvsupport.BaseJSInterface
import com.jalroria.lib.wvsupport.IWebView
import com.jalroria.lib.wvsupport.JSResponse

class ShareJSInterface(webview: IWebView) : BaseJSInterface(webview) {
    // The module name is fixed; assigned values are ignored.
    override fun getModuleName() = "share"

    @JavascriptInterface
    fun share(callbackId: String, para: String) {
        val jsonSerializer = JsonUtil
        // A parse exception becomes null, and the elvis branch below then replies fail instead of
        // throwing into the bridge.
        val sharePara = try {
            jsonSerializer.gson().fromJson(para, SharePara::class.java)
        } catch (e: Exception) {
            null
        }
        sharePara?.also {
            dispatchShare(it, callbackId)
        } ?: webview.sendResponseToJS(JSResponse.fail(callbackId))
    }

    private fun dispatchShare(para: SharePara, callbackId: String) {
        // Example: channels [2] takes the single path, [] replies fail without attempting a share,
        // and [1, 3] builds a two-item list for the multiple-channel path.
        when (para.channels.size) {
            1 -> shareSingleChannel(para, callbackId)
            0 -> webview.sendResponseToJS(JSResponse.fail(callbackId))
            else -> shareMultipleChannels(para, callbackId)
        }
    }

    private fun shareSingleChannel(para: SharePara, callbackId: String) {
        val channelCode = ChannelCode.Companion.fromOrdinal(para.channels[0])
        // Copying leaves the parsed shareInfo untouched, while the copy receives the channel code.
        val shareInfo = copyShareInfo(para.shareInfo)
        shareInfo.code = channelCode

        ShareLauncher.COMPANION.share(webview.getContext(), shareInfo, object : ShareCallback {
            override fun onSuccess(info: ShareInfo) {
                webview.sendResponseToJS(JSResponse.success(callbackId, null))
            }

            override fun onFailure(info: ShareInfo, failReason: ShareFailReason) {
                webview.sendResponseToJS(JSResponse.fail(callbackId, failReason.getErrorMessage()))
            }
        })
    }

    private fun shareMultipleChannels(para: SharePara, callbackId: String) {
        val shareContext = ShareConfig.COMPANION.getDefaultItemFactory()
        val shareConfig = ShareConfig(shareContext, PanelFactory, DefaultChannelFactory())
        val shareInfoList = buildShareInfoList(para)

        // Unlike the single-channel path, this path also shows a toast on success or failure
        // before replying to the page.
        ShareLauncher.COMPANION.create(shareConfig).share(webview.getContext(), shareInfoList, object : ShareCallback {
            override fun onSuccess(info: ShareInfo) {
                ToastUtils.showRes(webview.getContext(), R.string.txt_share_success)
                webview.sendResponseToJS(JSResponse.success(callbackId, null))
            }

            override fun onFailure(info: ShareInfo, failReason: ShareFailReason) {
                ToastUtils.show(webview.getContext(), failReason.getErrorMessage())
                webview.sendResponseToJS(JSResponse.fail(callbackId, failReason.getErrorMessage()))
            }
        })
    }

    private fun buildShareInfoList(para: SharePara): List<ShareInfo> {
        val channels = para.channels
        val list = ArrayList<ShareInfo>()
        // Builds one copy per channel in the page's order, so a channel listed twice yields two
        // entries.
        for (channel in channels) {
            addChannelShareInfo(channel, para.shareInfo, list)
        }

        return list
    }

    private fun addChannelShareInfo(
        channel: Int,
        shareInfo: ShareInfo,
        list: ArrayList<ShareInfo>
    ) {
        val info = copyShareInfo(shareInfo)
        info.code = ChannelCode.Companion.fromOrdinal(channel)
        list.add(info)
    }

    /**
     * Rebuilds a ShareInfo from the source's listed fields with the code reset to
     * ChannelCode.NONE. Both callers then assign the real channel code.
     */
    private fun copyShareInfo(shareInfo: ShareInfo): ShareInfo {
        return ShareInfo(
                    ChannelCode.NONE,
                shareInfo.type,
                shareInfo.title,
                shareInfo.content,
                shareInfo.thumbImageUrl,
                shareInfo.imageUrl,
                shareInfo.imageArray,
                shareInfo.mediaPath,
                shareInfo.mediaUrl,
                shareInfo.linkUrl,
                shareInfo.imageBase64,
                shareInfo.imageBase64Array,
                shareInfo.filePath
        )
    }

    private class DefaultChannelFactory : ShareChannelFactory {
        /**
         * Ignores the code and returns a new ShareDispatcher for every channel.
         */
        override fun actionFor(code: ChannelCode): ShareExecutor? {
            return ShareDispatcher()
        }
    }
}
