/*
 * Maps a chosen option to the ready state: position 0 sets it true, 1 sets it false, and any other
 * position does nothing.
 */
package com.evlevia.app.onlineClass.ui

internal class AudioToggleHandler(
    private val activity: OnlineClassTeacherDetailActivity
) : (Int) -> Unit {
    override fun invoke(childPos: Int) {
        when (childPos) {
            0 -> activity.setReadyState(true)
            1 -> activity.setReadyState(false)
        }
    }
}
