/*
 * Applies a received content-share type on the UI thread. The master device acts on it at once and
 * falls back to a whiteboard share when none is given; other devices only store it on the
 * activity.
 */
package com.evlevia.app.onlineClass.ui

import android.util.Log
import com.evlevia.app.onlineClass.rtm.ClassContentShareType

internal class ContentShareHandler(
    private val activity: OnlineClassTeacherDetailActivity
) : (ClassContentShareType?) -> Unit {
    override fun invoke(contentShareType: ClassContentShareType?) {
        activity.runOnUiThread {
            handleShareType(activity, contentShareType)
        }
    }

    companion object {
        private fun handleShareType(
            activity: OnlineClassTeacherDetailActivity,
            contentShareType: ClassContentShareType?
        ) {
            if (activity.isMasterDeviceMode()) {
                // With no type yet, the master starts on a whiteboard and also shows the shared
                // device's video if the board state names one.
                if (contentShareType == null) {
                    Log.i(activity.logTag, "get class content share first")
                    activity.handleContentShareType(ClassContentShareType.createWhiteBoard())
                    activity.boardStateModel.getSharedDevice()?.let {
                        activity.showWhiteboardVideo(it)
                    }
                } else {
                    activity.handleContentShareType(contentShareType)
                }
            } else {
                // Null likewise becomes a whiteboard, so this assignment never stores null.
                activity.contentShareType = contentShareType ?: ClassContentShareType.createWhiteBoard()
            }
        }
    }
}
