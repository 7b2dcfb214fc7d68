/*
 * Forwards a non-null operate-score flag to the top bar's student operate-score state on the UI
 * thread. A null flag is ignored.
 */
package com.evlevia.app.onlineClass.ui.online2

import app.onlineclass.res.ViewIds

class OperateScoreStateAction(private val activity: OnlineClassScoreTeacherDetailActivity) :
    Function1<Boolean?, Unit> {
    override fun invoke(paintEnable: Boolean?) {
        onOperateScoreChanged(paintEnable)
    }

    private fun onOperateScoreChanged(paintEnable: Boolean?) {
        if (paintEnable != null) {
            setforbitOtherPlaybackControl(paintEnable)
        }
    }

    private fun setforbitOtherPlaybackControl(paintEnable: Boolean) {
        activity.runOnUiThread {
            onlineClassTopBar.setStudentStudentOperateScoreState(
                paintEnable
            )
        }
    }

    /**
     * The top bar is looked up with findViewById on every access, so the activity's layout must
     * already hold this view when a flag arrives.
     */
    private val onlineClassTopBar: TeacherPracticeOnlineClassTopBar
        get() = activity.findViewById(ViewIds.practice_online_class_top_bar)
}
