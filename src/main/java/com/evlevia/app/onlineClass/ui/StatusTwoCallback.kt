/*
 * Acts only on status code 2, passing runWithClassSessionAction a callback that finishes the
 * activity. All other codes are ignored.
 */
package com.evlevia.app.onlineClass.ui

internal class StatusTwoCallback(
    private val activity: OnlineClassStudentDetailActivity
) : (Int) -> Unit {

    override fun invoke(statusCode: Int) {
        onStatusTwo(statusCode)
    }

    private fun onStatusTwo(statusCode: Int) {
        if (statusCode == 2) {
            activity.runWithClassSessionAction(
                FinishOnStatusTwoCallback(activity)
            )
        }
    }
}
