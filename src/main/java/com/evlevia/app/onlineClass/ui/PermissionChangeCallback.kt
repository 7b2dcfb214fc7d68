/*
 * Status 0 enables network quality and 1 disables it. Any other status leaves the setting
 * untouched.
 */
package com.evlevia.app.onlineClass.ui

internal class PermissionChangeCallback(
    private val activity: OnlineClassStudentDetailActivity
) : (Int) -> Unit {

    override fun invoke(status: Int) {
        onPermissionChanged(status)
    }

    private fun onPermissionChanged(status: Int) {
        when (status) {
            0 -> activity.setNetworkQualityEnabled(true)
            1 -> activity.setNetworkQualityEnabled(false)
        }
    }
}
