/*
 * On data, dismisses the loading dialog and runs onSuccess. On a general error, dismisses it and
 * finishes the activity, ignoring the code and message.
 */
package com.evlevia.app.onlineClass.ui

import app.network.error.ApiErrorObserver
import app.ui.dialog.LoadingDialog

internal class StudentDetailDataCallback(
    private val onSuccess: () -> Unit,
    private val activity: OnlineClassStudentDetailActivity
) : ApiErrorObserver<Any?>() {
    override fun handleGeneralError(errorCode: Int, errorMessage: String?) {
        LoadingDialog.dismiss()
        activity.finish()
    }

    override fun onData(data: Any?) {
        LoadingDialog.dismiss()
        onSuccess()
    }
}
