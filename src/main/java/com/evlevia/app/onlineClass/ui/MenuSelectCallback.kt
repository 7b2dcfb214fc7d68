/*
 * Turns a menu status code into an activity action, then always passes the same code to
 * setClassRole.
 */
package com.evlevia.app.onlineClass.ui

internal class MenuSelectCallback(
    private val activity: OnlineClassStudentDetailActivity,
) : (Int) -> Unit {

    override fun invoke(statusCode: Int) {
        onMenuItemSelected(statusCode)
    }

    private fun onMenuItemSelected(statusCode: Int) {
        // Codes 0, 2 and 5 enter with true, and 1 enters with false. Codes 3, 4, 6 and 7 finish.
        // Other codes only set the role.
        when (statusCode) {
            0, 2, 5 -> activity.onEnterCourseRequested(true)
            1 -> activity.onEnterCourseRequested(false)
            3, 4, 6, 7 -> activity.finish()
        }
        activity.setClassRole(statusCode)
    }
}
