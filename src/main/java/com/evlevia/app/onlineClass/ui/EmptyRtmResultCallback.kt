/*
 * RTM result callback that ignores both success and failure outcomes.
 */
package com.evlevia.app.onlineClass.ui

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

internal class EmptyRtmResultCallback : ResultCallback<Void> {
    override fun onSuccess(v: Void?) = Unit

    override fun onFailure(errorInfo: ErrorInfo?) = Unit
}
