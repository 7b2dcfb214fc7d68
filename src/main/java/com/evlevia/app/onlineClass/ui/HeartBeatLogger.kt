/*
 * Observer for heartbeat requests that logs each returned payload at debug level and drops errors
 * silently.
 */
package com.evlevia.app.onlineClass.ui

import android.util.Log
import app.network.error.ApiErrorObserver

internal class HeartBeatLogger : ApiErrorObserver<Any>() {
    override fun onData(data: Any?) {
        Log.d("onlineClassHeartBeat", "onData: data  " + data)
    }

    override fun handleGeneralError(errorCode: Int, message: String?) = Unit
}
