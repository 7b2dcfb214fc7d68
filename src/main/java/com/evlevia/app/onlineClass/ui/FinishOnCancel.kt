/*
 * Cancel action that finishes the activity it was given.
 */
package com.evlevia.app.onlineClass.ui

internal class FinishOnCancel(
    private val activity: OnlineClassTeacherDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
