/*
 * Stores a non-null video aspect ratio on the activity. On the UI thread, it makes the teacher
 * video large when the ratio lies within 0.1 of 1.3333.
 */
package com.evlevia.app.onlineClass.ui.online2

import app.onlineclass.res.ViewIds

class VideoRatioAction(private val activity: OnlineClassScoreTeacherDetailActivity) :
    Function1<Double?, Unit> {
    override fun invoke(ratio: Double?) {
        onVideoRatioChanged(ratio)
    }

    private fun onVideoRatioChanged(ratio: Double?) {
        if (ratio != null) {
            activity.aspectRatio = ratio
            activity.runOnUiThread {
                // For example, 1.4 differs by about 0.067 and makes the video large, while 1.7778
                // differs by about 0.444 and does not.
                onlineClassVideo.setVideoLarge(
                    kotlin.math.abs(1.3333 - ratio) < 0.1
                )
            }
        }
    }

    private val onlineClassVideo: OnlinePracticeClassVideoSwitchTeacher
        get() = activity.findViewById(ViewIds.single_device_single_student_class_video_switch_teacher_fff)
}
