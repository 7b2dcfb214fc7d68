/*
 * Handles the exit popup's click codes. Each handled code first logs a tracking event tagged with
 * the class section id. Depending on the code, it then shows the finish dialog, calls
 * enterClassroom, broadcasts a finish-class message, or closes the screen. Codes outside 0 to 7 do
 * nothing at all.
 */
package com.evlevia.app.onlineClass.ui.online2

import app.media.util.EventTracker
import app.classroom.device.OnlineClassExitPopup
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage

class ExitDialogClickAction(
    private val activity: OnlineClassScoreTeacherDetailActivity,
    private val onlineClassExitPopup: OnlineClassExitPopup
) :
    Function1<Int, Unit> {
    override fun invoke(clickType: Int) {
        onExitOptionSelected(clickType)
    }

    private fun onExitOptionSelected(clickType: Int) {
        when (clickType) {
            0 -> {
                EventTracker.trackEvent(
                    "online_scoreDetail_teacher_exit_leave_click",
                    mapOf("classsection_id" to activity.classSectionId)
                )
                // Code 0 only shows the finish dialog, passing true. The activity stays open.
                onlineClassExitPopup.showFinishDialog(true)
            }
            1 -> {
                EventTracker.trackEvent(
                    "online_score_detail_teacher_exit_stop_click",
                    mapOf("classsection_id" to activity.classSectionId)
                )
                // Code 1 calls enterClassroom with false and finishes the activity whether that
                // call succeeds or fails.
                activity.enterClassroom(
                    false,
                    onSuccess = {
                        activity.finish()
                    },
                    onFailed = {
                        activity.finish()
                    }
                )
            }
            // Codes 2 and 3 only record the cancel event and leave the screen as it is.
            2, 3 -> {
                EventTracker.trackEvent(
                    "online_score_detail_teacher_exit_cancel_click",
                    mapOf("classsection_id" to activity.classSectionId)
                )
            }
            4 -> {
                EventTracker.trackEvent(
                    "online_scoreDetail_teacher_exit_leave_click",
                    mapOf("classsection_id" to activity.classSectionId)
                )
                // Code 4 first sends a finish-class message from the own RTM user to the group,
                // then calls enterClassroom with true. Either outcome shows the score reminder
                // instead of closing the screen.
                activity.sendGroupMessage(
                    JalroRiaRtmMessage.Companion.finishClassJson(
                        activity
                            .selfRtmUser, null
                    )
                )
                activity.enterClassroom(
                    true,
                    onSuccess = {
                        activity.showScoreReminder()
                    },
                    onFailed = {
                        activity.showScoreReminder()
                    }
                )
            }
            5, 6 -> {
                EventTracker.trackEvent(
                    "online_score_detail_teacher_rollcall_cancel_click",
                    mapOf("classsection_id" to activity.classSectionId)
                )
                activity.finish()
            }
            7 -> {
                EventTracker.trackEvent(
                    "online_score_detail_teacher_rollcall_click",
                    mapOf("classsection_id" to activity.classSectionId)
                )
                // finish runs before openClassReviewDetail, so the review detail is opened while
                // this activity is already finishing.
                activity.finish()
                activity.openClassReviewDetail()
            }
        }
    }
}
