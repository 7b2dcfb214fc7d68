/*
 * Forwards score content to the activity's updateScoreContent as is, including null, which this
 * callback does not filter out.
 */
package com.evlevia.app.onlineClass.ui.online2

import com.evlevia.app.onlineClass.api.ScoreContentInfo

internal class ScoreContentCallback (val activity: OnlineClassScoreStudentDetailActivity): (ScoreContentInfo?) -> Unit {
    override operator fun invoke(scoreContentInfo: ScoreContentInfo?) {
        activity.updateScoreContent(scoreContentInfo)
    }
}
