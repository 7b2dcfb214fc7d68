/*
 * Sets the activity's networkQualityEnabled to true for 0 and false for 1; any other integer
 * leaves it unchanged.
 */
package com.evlevia.app.onlineClass.ui.online2

internal class ToggleCallback (val activity: OnlineClassScoreStudentDetailActivity): (Int) -> Unit {
    override operator fun invoke(i: Int) {
        when (i) {
            0 -> {
                activity.networkQualityEnabled = true
            }
            1 -> {
                activity.networkQualityEnabled = false
            }
        }
    }
}
