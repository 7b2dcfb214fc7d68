package com.sankuai.waimai.router.components;

import android.util.Log;

import com.sankuai.waimai.router.core.Debugger;

/**
 * Stand-in for WMRouter's DefaultLogger: logs when logging is on; errors go to handleError, which
 * throws only in debug mode.
 */
public class DefaultLogger implements Debugger.Logger {
    public static final String TAG = "WMRouter";

    @Override
    public void i(String message) {
        if (Debugger.isEnableLog()) {
            Log.i(TAG, message);
        }
    }

    @Override
    public void fatal(Throwable t) {
        if (Debugger.isEnableLog()) {
            Log.e(TAG, String.valueOf(t.getMessage()), t);
        }
        handleError(t);
    }

    protected void handleError(Throwable t) {
        if (Debugger.isEnableDebug()) {
            throw new RuntimeException(t);
        }
    }
}
