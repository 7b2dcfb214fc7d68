/*
 * For option index 2, asks for confirmation through the activity and finishes in either callback;
 * other indexes are ignored.
 */
package com.evlevia.app.onlineClass.ui

class SecondOptionHandler(private val activity: OnlineClassTeacherDetailActivity) {
    fun handleSecondOption(index: Int) {
        if (index == 2) {
            activity.runWithConfirmation(false,
                { activity.finish() },
                { activity.finish() }
            )
        }
    }
}
