/*
 * Handles the score switcher's four buttons: each logs the click, then moves by page or by score
 * only when the activity has section coursewares. Page moves pass a handler that forwards the new
 * position to the score-content switch.
 */
package com.evlevia.app.onlineClass.ui

import android.util.Log
import com.evlevia.app.onlineClass.ui.view.OnLineClassScoreContentSwitchView

internal class ScoreSwitchListener(
    private val activity: OnlineClassTeacherDetailActivity
) : OnLineClassScoreContentSwitchView.OnScoreContentChangedClickListener {
    override fun onNextPageClick() {
        Log.d(activity.logTag, "onNextScorePageClick: ")
        // With no coursewares loaded, every button does nothing apart from its log line.
        if (activity.sectionGroupWares.isNotEmpty()) {
            activity.goToNextPage(NextScorePageHandler(activity))
        }
    }

    override fun onPreScoreClick() {
        Log.d(activity.logTag, "onPreScoreGroupClick: ")
        if (activity.sectionGroupWares.isNotEmpty()) {
            activity.moveToPrevScore()
        }
    }

    override fun onNextScoreClick() {
        Log.d(activity.logTag, "onNextScoreGroupClick: ")
        if (activity.sectionGroupWares.isNotEmpty()) {
            activity.moveToNextScore()
        }
    }

    override fun onPrePageClick() {
        Log.d(activity.logTag, "onPreScorePageClick: ")
        if (activity.sectionGroupWares.isNotEmpty()) {
            activity.goToPrevPage(PreScorePageHandler(activity))
        }
    }
}
