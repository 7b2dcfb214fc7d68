/*
 * Invoking this no-argument callback shows the activity's score reminder and does nothing else.
 */
package com.evlevia.app.onlineClass.ui.online2

class RefreshAltAction(private val activity: OnlineClassScoreTeacherDetailActivity) :
    Function0<Unit> {
    override fun invoke() {
        onRefreshAlt()
    }

    private fun onRefreshAlt() {
        activity.showScoreReminder()
    }
}
