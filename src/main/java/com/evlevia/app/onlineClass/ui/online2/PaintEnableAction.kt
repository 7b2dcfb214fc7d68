/*
 * Forwards a non-null paint flag to the top bar's student paint state, posting the update to the
 * UI thread. A null flag is ignored.
 */
package com.evlevia.app.onlineClass.ui.online2

import app.onlineclass.res.ViewIds

class PaintEnableAction(private val activity: OnlineClassScoreTeacherDetailActivity) :
    Function1<Boolean?, Unit> {
    override fun invoke(paintEnable: Boolean?) {
        onPaintEnableChanged(paintEnable)
    }

    private fun onPaintEnableChanged(paintEnable: Boolean?) {
        if (paintEnable != null) {
            setForbitOtherPaint(paintEnable)
        }
    }

    private fun setForbitOtherPaint(paintEnable: Boolean) {
        // runOnUiThread lets this callback be invoked from any thread, because view updates must
        // happen on the main thread.
        activity.runOnUiThread {
            onlineClassTopBar.setStudentPaintEnableState(
                paintEnable
            )
        }
    }

    private val onlineClassTopBar: TeacherPracticeOnlineClassTopBar
        get() = activity.findViewById(ViewIds.practice_online_class_top_bar)
}
