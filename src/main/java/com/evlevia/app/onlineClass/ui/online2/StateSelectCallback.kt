/*
 * Maps an integer class state to an action on the activity, then records that state in classState.
 */
package com.evlevia.app.onlineClass.ui.online2

internal class StateSelectCallback (val activity: OnlineClassScoreStudentDetailActivity): (Int) -> Unit {
    override operator fun invoke(i: Int) {
        // 0, 2 and 5 enter the course with true, 1 with false, and 3, 4, 6 and 7 finish the activity.
        when (i) {
            0 -> {
                activity.enterOnlineCourse(true)
            }
            1 -> {
                activity.enterOnlineCourse(false)
            }
            2 -> {
                activity.enterOnlineCourse(true)
            }
            3 -> {
                activity.finish()
            }
            4 -> {
                activity.finish()
            }
            5 -> {
                activity.enterOnlineCourse(true)
            }
            6 -> {
                activity.finish()
            }
            7 -> {
                activity.finish()
            }
        }
        // Runs after the branch for every value, even ones outside 0 to 7 that trigger no action;
        // for example, 9 only sets classState to 9.
        activity.classState = i
    }
}
