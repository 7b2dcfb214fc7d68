/*
 * Stores incoming page size info on the activity and passes its width, height, density and teacher
 * screen width to updatePptLayout.
 */
package com.evlevia.app.onlineClass.ui.online2

import com.evlevia.app.onlineClass.api.ScorePageSizeInfo

internal class PageSizeCallback (val activity: OnlineClassScoreStudentDetailActivity): (ScorePageSizeInfo?) -> Unit {
    override operator fun invoke(scorePageSizeInfo: ScorePageSizeInfo?) {
        if (scorePageSizeInfo != null) {
            // Stored before the layout call; null input changes nothing.
            activity.scorePageSizeInfo = scorePageSizeInfo
            activity.updatePptLayout(scorePageSizeInfo.width, scorePageSizeInfo.height, scorePageSizeInfo.density, scorePageSizeInfo.teacherScreenWidth)
        }
    }
}
