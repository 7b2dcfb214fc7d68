/*
 * Adapts a pair of lambdas to an API observer: either outcome first dismisses the loading dialog,
 * then runs the success or failure action.
 */
package com.evlevia.app.onlineClass.ui

import app.network.error.ApiErrorObserver
import app.ui.dialog.LoadingDialog

internal class ApiCallback(
    private val onSuccessAction: () -> Unit,
    private val onFailureAction: () -> Unit
) : ApiErrorObserver<Any>() {
    override fun onData(data: Any?) {
        LoadingDialog.dismiss()
        onSuccessAction()
    }

    override fun handleGeneralError(errorCode: Int, message: String?) {
        LoadingDialog.dismiss()
        onFailureAction()
    }
}
