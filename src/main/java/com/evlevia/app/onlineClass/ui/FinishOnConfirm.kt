/*
 * Confirm action that finishes the activity it was given.
 */
package com.evlevia.app.onlineClass.ui

internal class FinishOnConfirm(
    private val activity: OnlineClassTeacherDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
