/*
 * Routes class-menu choices by position: showing the finish dialog, finishing after a
 * confirmation, broadcasting a finish-class message before a muted confirmation, or finishing the
 * activity directly. Positions 2 and 3, and any other value, do nothing.
 */
package com.evlevia.app.onlineClass.ui

import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import app.classroom.device.OnlineClassExitPopup

internal class ClassMenuActionHandler(
    private val popup: OnlineClassExitPopup,
    private val activity: OnlineClassTeacherDetailActivity
) : (Int) -> Unit {
    override fun invoke(childPos: Int) {
        when (childPos) {
            0 -> popup.showFinishDialog()
            1 -> activity.runWithConfirmation(
                mute = false,
                onConfirm = FinishOnConfirm(activity),
                onCancel = FinishOnCancel(activity),
            )
            // The finish-class message goes out over the channel before the confirmation is shown,
            // and both confirm and cancel only remove the popup's finish view.
            4 -> {
                activity.sendChannelMessage(
                    JalroRiaRtmMessage.Companion.finishClassJson(
                        activity.buildLocalRtmUser(), null
                    )
                )
                activity.runWithConfirmation(
                    mute = true,
                    onConfirm = CloseDeviceOnConfirm(popup),
                    onCancel = CloseDeviceOnCancel(popup),
                )
            }
            5, 6 -> activity.finish()
            7 -> {
                activity.finish()
                activity.disconnectWhiteboard()
            }
        }
    }
}
