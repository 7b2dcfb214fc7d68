package app.webview.bridge

import com.jalroria.lib.wvsupport.BridgeWebView
import com.jalroria.lib.wvsupport.IWebView
import java.util.HashMap
import java.util.HashSet

/**
 * 用来维护js异步回调函数
 */
object JsCallbackRegistry {
    //唯一标识，JS回调函数
    private val callbacks: HashMap<IWebView, HashMap<String, HashSet<String>>> = HashMap()

    /**
     * JS注册回调函数
     * @param webView
     * @param name 事件类型
     * @param handle JS回调函数的标识
     */
    fun register(webView: IWebView, name: String, handle: String) {
        // The per-view map and per-event set are created on first use. Being a set, a repeated
        // handle is stored once.
        var handl = callbacks[webView]
        if(handl == null){
            val callSet = HashSet<String>()
            callSet.add(handle)
            handl = HashMap()
            handl[name] = callSet
            callbacks[webView] = handl
        }else {
            val callSet = handl[name]
            if(callSet == null){
                val newCallSet = HashSet<String>()
                newCallSet.add(handle)
                handl[name] = newCallSet
            }else {
                callSet.add(handle)
            }
        }
    }

    /**
     * 取消注册
     * @param webView
     * @param name  api类型
     * @param callbackHandler
     */
    fun unregisterHandle(webView: IWebView, name: String, callbackHandler: String?) {
        val registedHandler=callbacks[webView]
        if(registedHandler!=null){
            val callSet=registedHandler[name]
            if(callSet!=null){
                if(callbackHandler!=null){
                    callSet.remove(callbackHandler)
                }else{
                    // A null handle clears every handle for the event, but the empty set stays in
                    // the map.
                    callSet.clear()
                }
            }
        }
    }

    /**
     * 取消注册
     * @param webView
     */
    fun unregisterWebView(webView: BridgeWebView) {
        // Drops all events of the view. Until this is called the map keeps the view reachable.
        callbacks.remove(webView)
    }

    /**
     * 主动触发js方法
     * @param name 事件类型
     * @param data 数据
     */
    fun dispatchToJs(name: String, data: String?) {
        // Every registered view gets the event, once per handle.
        for (mutableEntry in callbacks.entries) {
            val webView = mutableEntry.key
            val callbackSet = mutableEntry.value[name]
            if(callbackSet != null){
                for (handle in callbackSet) {
                    // The data goes as it is; the bridge escapes the whole message for the JS string.
                    webView.callJSHandler(handle, data)
                }
            }
        }
    }

}
