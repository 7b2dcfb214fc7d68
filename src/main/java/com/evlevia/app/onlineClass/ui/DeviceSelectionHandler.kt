/*
 * When a device is picked in the selection dialog, closes the student manager popup first, then
 * shows that device's video as the student video.
 */
package com.evlevia.app.onlineClass.ui

import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import app.ui.dialog.DeviceSelectDialog
import app.onlineclass.popup.StudentManagerPopup

internal class DeviceSelectionHandler(
    private val popup: StudentManagerPopup,
    private val activity: OnlineClassTeacherDetailActivity
) : DeviceSelectDialog.OnDeviceSelectListener {
    override fun onDeviceSelected(deviceVideoInfo: DeviceVideoInfo) {
        popup.dismiss()
        activity.showStudentVideo(deviceVideoInfo)
    }
}
