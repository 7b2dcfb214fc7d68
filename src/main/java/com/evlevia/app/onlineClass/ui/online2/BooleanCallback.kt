/*
 * Passes a non-null boolean on to the activity's paint permission.
 */
package com.evlevia.app.onlineClass.ui.online2

internal class BooleanCallback (val activity: OnlineClassScoreStudentDetailActivity): (Boolean?) -> Unit {
    override operator fun invoke(b: Boolean?) {
        if (b != null) {
            // Skips the call when paintEnabled already equals b.
            if (activity.paintEnabled != b) {
                activity.setPaintAllowed(b)
            }
        }
    }
}
