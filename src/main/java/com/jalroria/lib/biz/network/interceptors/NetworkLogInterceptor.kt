/*
 * Times each call through the OkHttp chain. When `debug` is set, it logs the request URL and body,
 * the response body and the elapsed milliseconds to the "byhttp" logger, framed by box-drawing
 * rules. The response goes back to the caller unchanged, because its body is only read through a
 * peeked copy.
 */
package com.jalroria.lib.biz.network.interceptors

import android.text.TextUtils
import app.retrofit.LoggingInterceptor
import com.jalroria.lib.biz.network.NetworkHelper
import java.util.logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

class NetworkLogInterceptor(private val debug: Boolean) : LoggingInterceptor() {

    override fun process(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The two timestamps wrap only `chain.proceed`, so the logged time covers the later
        // interceptors and the network exchange.
        val startTime = System.currentTimeMillis()
        val response = chain.proceed(request)
        val endTime = System.currentTimeMillis()
        if (debug) {
            // `peekBody` buffers at most 1048576 bytes into a separate body, so calling `string()`
            // below leaves the caller's body unread. Longer bodies are truncated in the log.
            val responseBody = response.peekBody(1048576)
            val logger = Logger.getLogger("byhttp")
            logger.info("\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
            logger.info("|request：{path: ${response.request().url()}, body: ${NetworkHelper.readRequestBody(response.request().body())}}")

            val resp = responseBody.string()
            if (!TextUtils.isEmpty(resp) && resp.length > 3500) {
                // Split long bodies into segments of 3500 characters
                var i = 0
                // For an 8000-character body, this logs segment1 as 0..3500, segment2 as
                // 3500..7000, and segment3 as 7000..8000 through the else branch. The loop then
                // ends at i=10500.
                while (i <= resp.length) {
                    val max = i + 3500
                    if (max < resp.length) {
                        val num = i / 3500
                        logger.info("|response-segment${num + 1}:  ${resp.substring(i, max)}")
                    } else {
                        val num = i / 3500
                        logger.info("|response-segment${num + 1}:  ${resp.substring(i, resp.length)}")
                    }
                    i += 3500
                }
            } else {
                logger.info("|response：$resp")
            }
            logger.info("|requestTime: ${endTime - startTime}")
            logger.info("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        }
        return response
    }

    companion object {
        const val TAG_NETWORK_INTERCEPTOR = "byhttp"
    }
}
