/*
 * When run, reapplies the activity's current content share type.
 */
package com.evlevia.app.onlineClass.ui

class SharingStateAction(private val activity: OnlineClassTeacherDetailActivity) {
    fun run() {
        activity.handleContentShareType(activity.contentShareType)
    }
}
