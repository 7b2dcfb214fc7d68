/*
 * Declares what a bridge web view offers: calling script handlers or raw scripts, routing replies
 * to stored callbacks, answering script requests, and reporting its URL and context.
 */
package com.jalroria.lib.wvsupport

import android.content.Context

interface IWebView {

    fun handleJSCallback(params: String, withCallbackId: String?)

    fun callJSHandler(handlerName: String, params: Any? = null, callback: BridgeCallback? = null)
    fun callJSFunc(script: String, bridgeCallback: BridgeCallback)


    fun <T : Any> sendResponseToJS(code: Int, data: T?, msg: String, back: String)
    fun <T : Any> sendResponseToJS(jsResponse: JSResponse<T>)

    fun currentUrl(): String
    fun getContext(): Context
}
