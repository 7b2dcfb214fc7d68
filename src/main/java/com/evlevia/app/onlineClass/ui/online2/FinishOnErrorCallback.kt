/*
 * Handles a request that shows the loading dialog: both outcomes dismiss the dialog first.
 */
package com.evlevia.app.onlineClass.ui.online2

import app.network.error.ApiErrorObserver
import app.ui.dialog.LoadingDialog

internal class FinishOnErrorCallback (val onSuccess: () -> Unit, val activity: OnlineClassScoreStudentDetailActivity) : ApiErrorObserver<Any?>() {
    override fun handleGeneralError(code: Int, msg: String) {
        LoadingDialog.dismiss()
        // A general error closes the activity instead of running onSuccess.
        activity.finish()
    }

    override fun onData(data: Any?) {
        LoadingDialog.dismiss()
        onSuccess.invoke()
    }

}
