package com.evlevia.app.onlineClass.ui.online2

internal class StateSelectCallback (val activity: OnlineClassScoreStudentDetailActivity): (Int) -> Unit {
    override operator fun invoke(i: Int) {
        // 0, 2 and 5 enable class state, 1 disables it, and 3, 4, 6 and 7 finish the activity.
        when (i) {
            0 -> {
                OnlineClassScoreStudentDetailActivity.setClassStateEnabled(activity, true)
            }
            1 -> {
                OnlineClassScoreStudentDetailActivity.setClassStateEnabled(activity, false)
            }
            2 -> {
                OnlineClassScoreStudentDetailActivity.setClassStateEnabled(activity, true)
            }
            3 -> {
                activity.finish()
            }
            4 -> {
                activity.finish()
            }
            5 -> {
                OnlineClassScoreStudentDetailActivity.setClassStateEnabled(activity, true)
            }
            6 -> {
                activity.finish()
            }
            7 -> {
                activity.finish()
            }
        }
        // Recorded for every value, including finishing and unmatched ones, after the branch runs.
        OnlineClassScoreStudentDetailActivity.setSelectedState(activity, i)
    }
}
