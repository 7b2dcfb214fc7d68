/*
 * StatusTwoCallback passes this to runWithClassSessionAction. When it is invoked, it just finishes
 * the activity.
 */
package com.evlevia.app.onlineClass.ui

internal class FinishOnStatusTwoCallback(
    private val activity: OnlineClassStudentDetailActivity
) : () -> Unit {

    private fun finishActivity() {
        activity.finish()
    }

    override fun invoke() {
        finishActivity()
    }
}
