/*
 * Applies the teacher's all-mute toggle: on the master device it stores the flag, mutes or unmutes
 * all remote audio through the RTC engine, updates the toggle and video windows on the UI thread,
 * then refreshes the whiteboard and microphone observation.
 */
package com.evlevia.app.onlineClass.ui

import android.widget.LinearLayout
import app.onlineclass.res.ViewIds

internal class AllMuteHandler(
    private val activity: OnlineClassTeacherDetailActivity
) : (Boolean) -> Unit {
    override fun invoke(muted: Boolean) {
        // Other devices ignore the toggle entirely.
        if (activity.isMasterDeviceMode()) {
            activity.audioMuted = muted
            activity.mRtcEngine.muteAllRemoteAudioStreams(muted)
            activity.runOnUiThread { applyAllMuteState(activity, muted) }
            activity.refreshWhiteboard()
            activity.observeMicrophoneStatus()
        }
    }

    companion object {
        private fun applyAllMuteState(activity: OnlineClassTeacherDetailActivity, muted: Boolean) {
            activity.findViewById<LinearLayout>(ViewIds.ll_all_mute).isSelected = muted
            activity.setVideoWindowsEnabled(muted)
        }
    }
}
