/*
 * Base for modules exposed to WebView JavaScript. response forwards data to the IWebView only when
 * a callback id is given.
 */
package com.jalroria.lib.wvsupport;

import android.webkit.JavascriptInterface;

/**
 * @description WebView JSInterfaces
 */

public abstract class BaseJSInterface {
    public final IWebView webview;

    public BaseJSInterface(IWebView webview) {
        this.webview = webview;
    }

    public abstract String getModuleName();

    public void setModuleName(String moduleName) {
    }

    public final IWebView getWebview() {
        return this.webview;
    }

    @JavascriptInterface
    public final void response(String callbackId, String data) {
        boolean canCall = false;
        int length;
        // length is reused as a flag. It is 0 for a non-null, non-empty id and 1 otherwise, so a
        // null or empty id drops the data.
        if (callbackId != null && (length = callbackId.length()) != 0) {
            length = 0;
        } else {
            length = 1;
        }

        if (length == 0) {
            canCall = true;
        }

        if (canCall) {
            this.webview.handleJSCallback(data, callbackId);
        }

    }
}
