/*
 * Router logger that keeps DefaultLogger's error handling and also writes the error message to
 * LogUtil under the tag router.
 */
package com.jalroria.app.jigou;

import app.storage.LogUtil;

import com.sankuai.waimai.router.components.DefaultLogger;

public final class ErrorTrackingCallback extends DefaultLogger {

    @Override
    public void handleError(Throwable t) {
        super.handleError(t);
        LogUtil.companion.i("router", "error: " + t.getMessage());
    }
}
