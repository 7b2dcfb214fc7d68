/*
 * Removes the permission tip once the system answers, and starts recording only when both the
 * storage and audio permissions are in the granted list. On denial it shows a short toast instead.
 */
package com.jalroria.app.jigou.practice.comment

import android.Manifest
import android.widget.Toast

import app.ui.PermissionTipView
import app.permission.PermissionCallback

class MicrophonePermissionListener(
    private val permissionTip: PermissionTipView, private val activity: PracticeCommentActivity
) : PermissionCallback {

    override fun onGranted(permissions: MutableList<String>) {
        permissionTip.remove()

        // Both permissions must be in the granted list; if only one is granted, the tip is removed
        // but recording never starts.
        if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            permissions.contains(Manifest.permission.RECORD_AUDIO)
        ) {
            activity.startRecording()
        }
    }

    override fun onDenied(
        onceDeniedPermissions: MutableList<String>,
        alwaysDeniedPermissions: MutableList<String>
    ) {
        permissionTip.remove()
        Toast.makeText(activity, "请先开启录音和存储权限", Toast.LENGTH_SHORT).show()
    }
}
