/*
 * Handles shared-device info. When info is present, it asks the RTM channel for its members. If
 * the info's RTM user is among them, it adopts that user's RTC uid as the shared uid, passes it to
 * both device managers and refreshes the master-device UI. In every other case (null info, a user
 * not in the channel, a null member list, or a failed query), it publishes the local master
 * device, if there is one, through the channel attributes setting.
 */
package com.evlevia.app.onlineClass.ui.online2

import android.util.Log
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannelMember

class DeviceInfoSyncAction(private val activity: OnlineClassScoreTeacherDetailActivity) :
    Function1<DeviceVideoInfo?, Unit> {
    override fun invoke(info: DeviceVideoInfo?) {
        syncDeviceInfo(info)
    }

    private fun syncDeviceInfo(info: DeviceVideoInfo?) {
        if (info != null) {
            // rtmChannel is force-unwrapped, so this must only run once the activity has a
            // channel. The member list arrives later, in this callback.
            activity.rtmChannel!!.getMembers(object : ResultCallback<List<RtmChannelMember>> {
                override fun onSuccess(members: List<RtmChannelMember>?) {
                    Log.d(activity.logTag, "getMembers  onSuccess: members  $members")

                    if (members != null && members.any { it.userId == info.rtmUser.rtmId }) {
                        activity.sharedRtcUid = info.rtmUser.rtcId
                        activity.localDeviceManager.updateSharedState(activity.sharedRtcUid)
                        activity.deviceManager.updateSharedState(activity.sharedRtcUid)
                        activity.updateMasterDeviceUI()
                        // Only when the shared uid is this device's own uid is the local master
                        // device republished. A remote sharer is left in place.
                        if (activity.sharedRtcUid == activity.myRtcUid) {
                            activity.localDeviceManager.getMasterDevice()?.let {
                                activity.mChannelAttributesSetting.setSharedRtmUser(
                                    it
                                )
                            }
                        }
                    } else {
                        activity.localDeviceManager.getMasterDevice()?.let {
                            activity.mChannelAttributesSetting.setSharedRtmUser(
                                it
                            )
                        }
                    }
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                    activity.localDeviceManager.getMasterDevice()?.let {
                        activity.mChannelAttributesSetting.setSharedRtmUser(
                            it
                        )
                    }
                }
            })
        } else {
            activity.localDeviceManager.getMasterDevice()?.let {
                activity.mChannelAttributesSetting.setSharedRtmUser(
                    it
                )
            }
        }
    }
}
