/*
 * For non-null page size info, stores it on the activity and then updates the whiteboard camera
 * from its width, height, density and teacher screen width. A null value is ignored, so nothing is
 * stored and the camera is left as it was.
 */
package com.evlevia.app.onlineClass.ui

import com.evlevia.app.onlineClass.api.ScorePageSizeInfo

internal class ScorePageSizeCallback(
    private val activity: OnlineClassStudentDetailActivity
) : (ScorePageSizeInfo?) -> Unit {

    private fun applyPageSizeInfo(scorePageSizeInfo: ScorePageSizeInfo?) {
        if (scorePageSizeInfo != null) {
            activity.setScorePageSizeInfo(scorePageSizeInfo)
            activity.updateWhiteboardCamera(
                scorePageSizeInfo.width,
                scorePageSizeInfo.height,
                scorePageSizeInfo.density,
                scorePageSizeInfo.teacherScreenWidth
            )
        }
    }

    override fun invoke(scorePageSizeInfo: ScorePageSizeInfo?) {
        applyPageSizeInfo(scorePageSizeInfo)
    }
}
