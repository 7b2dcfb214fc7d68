/*
 * Routes actions from the student-manager popup to the activity for one student's devices, which
 * are a master and a vice device. For mirror, share and full screen, a student with exactly one
 * device is handled directly on that device. A student with more devices opens a
 * DeviceSelectDialog, and that dialog's listener performs the action on the device the user picks.
 * Paint changes are written to the channel attributes, and mic changes are sent as channel
 * messages through the activity.
 */
package com.evlevia.app.onlineClass.ui

import app.onlineclass.res.ViewIds
import app.ui.dialog.DeviceSelectDialog
import app.onlineclass.popup.StudentManagerPopup
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.StudentPaintItem
import com.evlevia.app.onlineClass.rtm.UserDevice
import com.evlevia.app.onlineClass.ui.view.MenuView

class DeviceActionListener(private val activity: OnlineClassTeacherDetailActivity, private val popup: StudentManagerPopup) : StudentManagerPopup.StudentManagerListener {
    override fun onDismiss() {
        // Closing the popup clears the student-manage highlight on the teacher menu.
        activity.findViewById<MenuView>(ViewIds.menu_teacher).setStudentManageSelected(false)
    }

    override fun onMirror(device: UserDevice) {
        // With a single device, only one of master or vice is set, so whichever one is non-null is
        // toggled.
        if (device.deviceCount() == 1) {
            // Toggle the mirroring of the only device and broadcast the new state
            val rtmId: String?
            val isMir: Boolean?
            if (device.masterDevice != null) {
                rtmId = device.masterDevice?.rtmUser?.rtmId
                device.masterDevice?.isMirrored = !device.masterDevice?.isMirrored!!
                isMir = device.masterDevice?.isMirrored
            } else {
                rtmId = device.viceDevice?.rtmUser?.rtmId
                device.viceDevice?.isMirrored = !device.viceDevice?.isMirrored!!
                isMir = device.viceDevice?.isMirrored
            }
            // If the toggled value reads null, the message falls back to true.
            activity.sendChannelMessage(JalroRiaRtmMessage.Companion.mirrorCameraJson(activity.buildLocalRtmUser(), rtmId, isMir ?: true))
        } else {
            showDeviceDialog(device, MirrorToggleHandler(activity))
        }
    }

    override fun onShare(device: UserDevice) {
        if (device.deviceCount() == 1) {
            // The master device is preferred whenever it is present.
            val deviceInfo =
                if (device.masterDevice == null) device.viceDevice else device.masterDevice
            if (deviceInfo != null) {
                activity.showWhiteboardVideo(deviceInfo)
            }
        } else {
            object : DeviceSelectDialog.OnDeviceSelectListener {
                override fun onDeviceSelected(deviceVideoInfo: DeviceVideoInfo) {
                    activity.showWhiteboardVideo(deviceVideoInfo)
                }
            }.let { showDeviceDialog(device, it) }
        }
    }

    override fun onPaintChanged(userDevice: UserDevice) {
        activity.mChannelAttributesSetting.getStudentPaintItems {
            // This replaces any existing entry for the same user id, storing 1 when painting is
            // enabled and 0 otherwise.
            it[userDevice.byUserId] = StudentPaintItem(userDevice.byUserId, if (userDevice.isPaintEnable()) {
                1
            } else {
                0
            })
            // The activity's copy is updated before the map is written back to the channel
            // attributes, so both hold the same map.
            activity.studentPaintItems = it
            activity.mChannelAttributesSetting.setStudentPaintItems(it)
        }
    }

    override fun onFullScreen(device: UserDevice) {
        if (device.deviceCount() == 1) {
            val deviceInfo =
                if (device.masterDevice == null) device.viceDevice else device.masterDevice
            if (deviceInfo != null) {
                activity.showStudentVideo(deviceInfo)
            }
            // The popup is dismissed even if no device was found; in the multi-device path
            // DeviceSelectionHandler receives the popup instead.
            popup.dismiss()
        } else {
            showDeviceDialog(device, DeviceSelectionHandler(popup, activity))
        }
    }

    override fun onMicChanged(device: DeviceVideoInfo) {
        // The negated mute flag is sent, so a device with isAudioMute true is sent false.
        activity.sendChannelMessage(JalroRiaRtmMessage.Companion.controlMicrophoneJson(activity.buildLocalRtmUser(), device.rtmUser.rtmId, !device.isAudioMute))
        // When the activity has muted all remote audio and this device is not muted, remote
        // streams are unmuted again before the mute state is refreshed.
        if (activity.audioMuted && !device.isAudioMute) {
            activity.mRtcEngine.muteAllRemoteAudioStreams(false)
        }
        activity.updateAudioMuteState(device)
    }

    fun showDeviceDialog(device: UserDevice, listener: DeviceSelectDialog.OnDeviceSelectListener) {
        // Each call builds a new dialog for the given student, using the activity's channel code
        // and RTC engine.
        val dialog = DeviceSelectDialog(activity, activity.channelCode, activity.mRtcEngine, device)
        dialog.setListener(listener)
        dialog.show()
    }

}
