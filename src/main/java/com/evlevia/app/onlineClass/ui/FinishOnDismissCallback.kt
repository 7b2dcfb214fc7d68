/*
 * Finishes the owning activity whenever invoked. It takes no arguments and checks no state first.
 */
package com.evlevia.app.onlineClass.ui

internal class FinishOnDismissCallback(
    private val activity: OnlineClassStudentDetailActivity
) : () -> Unit {

    private fun finishActivity() {
        activity.finish()
    }

    override fun invoke() {
        finishActivity()
    }
}
