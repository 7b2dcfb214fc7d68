/*
 * Confirm callback for the close-device confirmation; it removes the exit popup's finish view.
 */
package com.evlevia.app.onlineClass.ui

import app.classroom.device.OnlineClassExitPopup

internal class CloseDeviceOnConfirm(
    private val popup: OnlineClassExitPopup
) : () -> Unit {
    override fun invoke() {
        popup.removeFinishView()
    }
}
