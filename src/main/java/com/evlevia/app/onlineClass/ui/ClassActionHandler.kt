/*
 * Routes a chosen option: positions 0, 2 and 5 enter the course with true, 1 enters it with false,
 * and 3, 4 and 6 finish the activity.
 */
package com.evlevia.app.onlineClass.ui

internal class ClassActionHandler(
    private val activity: OnlineClassTeacherDetailActivity
) : (Int) -> Unit {
    override fun invoke(childPos: Int) {
        when (childPos) {
            0, 2, 5 -> activity.enterOnLineCourse(true)
            1 -> activity.enterOnLineCourse(false)
            3, 4, 6 -> activity.finish()
        }
        // Recorded even for positions not matched above.
        activity.deviceIndex = childPos
    }
}
