/*
 * Takes the rtcId of the rtmUser in the device video info, stores it as sharedRtcId, passes it to
 * both device managers, then refreshes the master device UI.
 */
package com.evlevia.app.onlineClass.ui.online2

import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo

internal class VideoInfoCallback (val activity: OnlineClassScoreStudentDetailActivity): (DeviceVideoInfo?) -> Unit {
    override operator fun invoke(info: DeviceVideoInfo?) {
        // Null info leaves all of this state untouched.
        if (info != null) {
            var rtcId = info.rtmUser.rtcId
            activity.sharedRtcId = rtcId
            activity.masterDeviceManager.updateSharedState(rtcId)
            activity.deviceManager.updateSharedState(rtcId)
            activity.updateMasterDeviceUi()
        }
    }
}
