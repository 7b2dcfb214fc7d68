/*
 * Takes a mute flag, requests student microphone status from the activity's channel attributes,
 * and hands the flag to MicrophoneStatusCallback, which uses it only when no status answer
 * arrives.
 */
package com.evlevia.app.onlineClass.ui

internal class ChannelAttributeCallback(
    private val activity: OnlineClassStudentDetailActivity,
) : (Boolean) -> Unit {

    override fun invoke(muted: Boolean) {
        updateChannelAttributes(muted)
    }

    private fun updateChannelAttributes(muted: Boolean) {
        val channelAttributes = activity.getChannelAttributesSetting()
        channelAttributes.getStudentMicrophoneStatus(
            MicrophoneStatusCallback(activity, muted)
        )
    }
}
