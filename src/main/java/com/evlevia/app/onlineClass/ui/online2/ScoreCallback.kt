/*
 * Sets the activity's pptAspectRatio from a non-null double, then recomputes the video layout.
 */
package com.evlevia.app.onlineClass.ui.online2

internal class ScoreCallback (val activity: OnlineClassScoreStudentDetailActivity): (Double?) -> Unit {
    override operator fun invoke(d: Double?) {
        if (d != null) {
            activity.pptAspectRatio = d
            activity.updateVideoLayout()
        }
    }
}
