/*
 * Removes the storage tip once the user answers, records whether screenshot import may run, and
 * fetches the comment either way.
 */
package com.jalroria.app.jigou.course.comment

import app.ui.PermissionTipView
import app.permission.PermissionCallback

class StoragePermissionCallback(private val tipView : PermissionTipView, private val activity: CourseCommentActivity) :
    PermissionCallback {
    override fun onGranted(granted: List<String>) {
        tipView.remove()
        activity.screenShotPending = true
        activity.fetchComment()
    }

    override fun onDenied(onceDenied: List<String>, alwaysDenied: List<String>) {
        tipView.remove()
        activity.screenShotPending = false
        activity.fetchComment()
    }
}
