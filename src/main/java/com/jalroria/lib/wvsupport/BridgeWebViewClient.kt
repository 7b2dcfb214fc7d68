/*
 * Forwards WebView page and navigation events to listeners and opens payment-app links outside the
 * WebView. onPageStarted and onPageFinished relay to OnPageLoadListener, and the finish path calls
 * onLoadCoreJsStart before onLoadComplete. Of the two shouldOverrideUrlLoading overloads, only the
 * string one consults OnUrlLoadingListener, so a URL reaching just the request overload skips the
 * bridge's URL checks.
 */
package com.jalroria.lib.wvsupport

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import com.tencent.smtt.sdk.WebView

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebViewClient

class BridgeWebViewClient : WebViewClient() {
    var onPageLoadListener: OnPageLoadListener? = null
    var onUrlLoadingListener: OnUrlLoadingListener? = null

    interface OnUrlLoadingListener {
        fun onUrlLoading(view: WebView, url: String?): Boolean
    }

    interface OnPageLoadListener {
        fun onPageStart(view: WebView?, url: String?, favicon: Bitmap?)
        fun onLoadCoreJsStart(url: String?)
        fun onLoadComplete(url: String?)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        onPageLoadListener?.onLoadCoreJsStart(url)
        onPageLoadListener?.onLoadComplete(url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        onPageLoadListener?.onPageStart(view, url, favicon)
        super.onPageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        // A null request turns this into the text null, which matches neither scheme and goes to
        // the default handling.
        val url: String = request?.url.toString()
        if (url.contains("weixin://wap/pay?") || url.contains("alipays://platformapi/startApp") ) {
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            try {
                (view.context as Activity).startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
            return true
        }

        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // 处理唤起微信、支付宝支付
        if (url.contains("weixin://wap/pay?") || url.contains("alipays://platformapi/startApp") ) {
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // A missing target app is ignored, and true is still returned so the WebView never
            // tries to load the scheme itself.
            try {
                (view.context as Activity).startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
            return true
        }

        // A missing listener counts as false; only a true answer stops the default handling.
        val b = onUrlLoadingListener?.onUrlLoading(view, url) ?: false
        return if (b) b else super.shouldOverrideUrlLoading(view, url)
    }
}
