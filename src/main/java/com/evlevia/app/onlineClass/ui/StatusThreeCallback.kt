/*
 * Acts only on status code 3, passing runWithClassSessionAction a callback that finishes the
 * activity. All other codes are ignored.
 */
package com.evlevia.app.onlineClass.ui

internal class StatusThreeCallback(
    private val activity: OnlineClassStudentDetailActivity
) : (Int) -> Unit {

    override fun invoke(statusCode: Int) {
        onStatusThree(statusCode)
    }

    private fun onStatusThree(statusCode: Int) {
        if (statusCode == 3) {
            activity.runWithClassSessionAction(
                FinishOnStatusThreeCallback(activity)
            )
        }
    }
}
