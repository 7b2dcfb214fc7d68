/*
 * Maps exit action codes to activity calls: 5 and 6 only finish, 7 also disconnects the
 * whiteboard, and other codes do nothing.
 */
package com.evlevia.app.onlineClass.ui

class ExitActionHandler(private val activity: OnlineClassTeacherDetailActivity) {
    fun handleExitAction(action: Int) {
        when (action) {
            5 -> activity.finish()
            6 -> activity.finish()
            7 -> {
                activity.finish()
                activity.disconnectWhiteboard()
            }
        }
    }
}
