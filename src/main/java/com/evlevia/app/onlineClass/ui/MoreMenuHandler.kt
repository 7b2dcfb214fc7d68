/*
 * Handles more-menu clicks by index: 0 opens a help page and 1 starts device detection. Every
 * click then tracks an event with the class section id.
 */
package com.evlevia.app.onlineClass.ui

import app.onlineclass.res.AppSession
import app.classroom.device.DeviceDetectController
import app.media.util.EventTracker
import app.router2.UriRouter

class MoreMenuHandler(private val activity: OnlineClassTeacherDetailActivity) {
    fun handleMoreMenuClick(index: Int) {
        val eventId = when (index) {
            0 -> {
                // With no token, no page opens, but the event is still tracked.
                AppSession.getToken()?.let {
                    // The URI is the token with "help-online-ai" appended.
                    UriRouter.openUri(activity, "${it}help-online-ai")
                }
                "online_score_detail_teacher_bottom_more_help_click"
            }

            1 -> {
                // Each click creates a new controller that replaces the one stored on the
                // activity.
                activity.boardController = DeviceDetectController(activity)
                activity.boardController!!.classSectionId = activity.classSectionId
                activity.boardController!!.showDetectFlow(true, true)
                // State 0 marks the activity ready and 1 marks it not ready; other states are
                // ignored.
                activity.boardController!!.stateCallback = {
                    when (it) {
                        0 -> {
                            activity.setReadyState(true)
                        }
                        1 -> {
                            activity.setReadyState(false)
                        }
                    }
                }
                "online_score_detail_teacher_bottom_more_detect_click"
            }
            else -> ""
        }
        val data = mapOf("classSectionId" to activity.classSectionId)
        // Indexes other than 0 and 1 reach this call with an empty event id.
        EventTracker.trackEvent(eventId, data)
    }
}
