/*
 * Works out the local mute state from this user's entry in the students' microphone status. It
 * falls back to the constructor's mute flag when the status or its answer is null. Nothing happens
 * unless the activity is master.
 */
package com.evlevia.app.onlineClass.ui

import com.evlevia.app.onlineClass.api.StudentsMicrophoneStatus

internal class MicrophoneStatusCallback(
    private val activity: OnlineClassStudentDetailActivity,
    private val muted: Boolean,
) : (StudentsMicrophoneStatus?) -> Unit {

    override fun invoke(status: StudentsMicrophoneStatus?) {
        onMicrophoneStatus(status)
    }

    fun onMicrophoneStatus(status: StudentsMicrophoneStatus?) {
        val open = status?.isSingleStudentMicrophoneOpen(activity.getMyUserId())
        // For example, open true gives false and open false gives true. A null status gives the
        // muted flag, so muted true stays muted.
        val muteAudio = when (open) {
            null -> muted
            false -> true
            else -> false
        }
        if (activity.isMaster()) {
            activity.getRtcEngine().muteLocalAudioStream(muteAudio)
            activity.setAudioMuted(muteAudio)
            // The engine and the stored flag are updated first. The view for this user's RTM uid
            // is then updated on the UI thread.
            activity.runOnUiThread {
                syncMicrophoneMute(activity, muteAudio)
            }
        }
    }

    private companion object {
        private fun syncMicrophoneMute(
            activity: OnlineClassStudentDetailActivity,
            muteAudio: Boolean
        ) {
            val rtmUid = activity.getMyRtmUid()
            activity.setViewMutedState(rtmUid, muteAudio)
        }
    }
}
