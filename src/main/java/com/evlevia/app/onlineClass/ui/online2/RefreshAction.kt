/*
 * A no-argument callback that, when invoked, makes the activity show its score reminder.
 */
package com.evlevia.app.onlineClass.ui.online2

class RefreshAction(private val activity: OnlineClassScoreTeacherDetailActivity) : Function0<Unit> {
    override fun invoke() {
        onRefresh()
    }

    private fun onRefresh() {
        activity.showScoreReminder()
    }
}
