/*
 * When storage permission is denied, opens the app settings page for this activity with a fixed
 * message.
 */
package com.evlevia.app.onlineClass.ui

import app.media.util.PermissionHelper

class StorageDeniedHandler(private val activity: OnlineClassTeacherDetailActivity) {
    fun onStoragePermissionDenied(denied: List<String>) {
        PermissionHelper.instance.openAppSettings(activity, "\u8be5\u529f\u80fd\u9700\u8981\u60a8\u7684\u5b58\u50a8\u6743\u9650")
    }
}
