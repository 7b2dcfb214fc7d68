/*
 * RTM result callback with empty success and failure handlers, so outcomes go unreported.
 */
package com.evlevia.app.onlineClass.ui

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

internal class RtmVoidResultCallback : ResultCallback<Void> {
    override fun onSuccess(v: Void?) = Unit

    override fun onFailure(errorInfo: ErrorInfo?) = Unit
}
