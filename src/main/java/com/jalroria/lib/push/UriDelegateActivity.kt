/*
 * Landing activity that takes the URI it was launched with, forwards it through the router, and
 * closes itself when routing succeeds or fails. onCreate shows a landing layout and calls routeUri
 * with a listener that logs the result and finishes. A URI with no query is routed as it is. A URI
 * with a query is routed without the query for non-web schemes, and each query parameter is passed
 * as a request extra. In both cases the intent's own extras are also copied onto the request.
 */
package com.jalroria.lib.push

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.sankuai.waimai.router.common.DefaultUriRequest
import com.sankuai.waimai.router.core.OnCompleteListener
import com.sankuai.waimai.router.core.UriRequest
import java.net.URLDecoder

class UriDelegateActivity : AppCompatActivity() {

    fun decodeUri(uriString: String) : String{
        return URLDecoder.decode(uriString, "UTF-8")
    }

    /**
     * Returns without finishing when activity is null, and finishes the activity when it has no
     * intent or no data URI; in those cases the callback is never called.
     */
    fun routeUri(activity: Activity?, callback: OnCompleteListener) {
        if (activity == null) {
            return
        }

        val intent = activity.intent
        if (intent == null) {
            activity.finish()
            return
        }

        val uri = intent.data
        if (uri == null) {
            activity.finish()
            return
        }

        val query = uri.encodedQuery
        val raw = intent.extras
        // 本身就是正确的uri，立即跳转
        if (query.isNullOrEmpty()) {
            val request = DefaultUriRequest(activity, uri)
            request.from(4)
            request.tryStartUri(false)
            val finalRequest = request.onComplete(callback)
            finalRequest.putExtras(raw)
            finalRequest.start()
        } else {
            // 带参数，去掉查询串后逐个解码参数再跳转
            val originUri = intent.dataString!!
            // Names come from the parsed URI, so a name repeated in the query appears once, and
            // getQueryParameter gives its first value, already decoded.
            val params = uri.queryParameterNames
            val backupUri : String
            if (originUri.startsWith("http") || originUri.startsWith("https")) {
                // A web link goes on as it came: decoding it would turn its encoded characters into
                // separators.
                backupUri = originUri
            } else {
                if (originUri.contains(query)) {
                    // The query is looked for with its '?', which the cut drops.
                    val stripIndex = originUri.indexOf("?" + query)
                    backupUri = originUri.substring(0, stripIndex)
                }else {
                    return
                }
            }

            val request = DefaultUriRequest(activity, backupUri)
            for (p in params) {
                val value = uri.getQueryParameter(p)
                if (value != null) {
                    request.putExtra(p, value)
                }
            }
            request.from(4)
            request.tryStartUri(false)
            val finalRequest = request.onComplete(callback)
            finalRequest.putExtras(raw)
            finalRequest.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.landing_page)
        routeUri(this, object : OnCompleteListener {
            override fun onSuccess(request: UriRequest) {
                Log.d("scheme", "router success ${request.uri}")
                finish()
            }

            override fun onError(request: UriRequest, resultCode: Int) {
                Log.d("scheme", "router failed: code is $resultCode")
                finish()
            }
        })
    }
}
