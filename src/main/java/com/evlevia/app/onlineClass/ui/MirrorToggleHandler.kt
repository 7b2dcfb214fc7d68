/*
 * Flips the picked device's mirror flag locally, then broadcasts a mirror-camera message carrying
 * the sender, the target's RTM id and the new flag.
 */
package com.evlevia.app.onlineClass.ui

import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import app.ui.dialog.DeviceSelectDialog

internal class MirrorToggleHandler(
    private val activity: OnlineClassTeacherDetailActivity
) : DeviceSelectDialog.OnDeviceSelectListener {
    override fun onDeviceSelected(deviceVideoInfo: DeviceVideoInfo) {
        // Toggled before sending, so the message carries the new value.
        deviceVideoInfo.isMirrored = !deviceVideoInfo.isMirrored
        activity.sendChannelMessage(
            JalroRiaRtmMessage.Companion.mirrorCameraJson(
                activity.buildLocalRtmUser(),
                deviceVideoInfo.rtmUser.rtmId,
                deviceVideoInfo.isMirrored
            )
        )
    }
}
