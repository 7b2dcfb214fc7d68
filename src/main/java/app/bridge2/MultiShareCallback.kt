/*
 * Adapts panel share results to the bridge: a failure passes on the reason's error message, and a
 * success passes the ShareInfo itself.
 */
package app.bridge2

import app.oss.view.bridge.ResultCallback2
import app.share2.ShareCallback
import app.share2.ShareFailReason
import com.jalroria.lib.share.ShareInfo

class MultiShareCallback(
    private val callback: ResultCallback2
) : ShareCallback {
    override fun onFailure(shareInfo: ShareInfo, failReason: ShareFailReason) {
        callback.onError(failReason.errorMessage)
    }

    override fun onSuccess(shareInfo: ShareInfo) {
        callback.onSuccess(shareInfo)
    }
}
