/*
 * When run, shows the exit popup's finish dialog.
 */
package com.evlevia.app.onlineClass.ui

import app.classroom.device.OnlineClassExitPopup

class ExitPopupAlternateAction(private val popup: OnlineClassExitPopup) {
    fun run() {
        popup.showFinishDialog()
    }
}
