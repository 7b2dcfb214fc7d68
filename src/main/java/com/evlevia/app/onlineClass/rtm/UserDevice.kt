/*
 * Groups a user's master and vice device states and applies paint, mute and projection reads and
 * writes across both, skipping any slot that is null.
 */
package com.evlevia.app.onlineClass.rtm

/**
 * 表示一个用户的2个视频设备
 */
data class UserDevice @JvmOverloads constructor(
    val byUserId: Int,
    var masterDevice: DeviceVideoInfo? = null,
    var viceDevice: DeviceVideoInfo? = null,
) {
    fun deviceCount(): Int {
        var count = 0
        if (masterDevice == null) {
            count++
        }

        if (viceDevice == null) {
            count++
        }

        return count
    }

    /**
     * Prefers the master device's name, falls back to the vice device's, and returns an empty
     * string when neither is present.
     */
    fun getUserVideoNickname(): String {
        var name: String? = null
        if (masterDevice != null) {
            name = masterDevice?.rtmUser?.name
        }
        if (name == null && viceDevice != null) {
            name = viceDevice?.rtmUser?.name
        }
        return name ?: ""
    }

    /**
     * 画笔是否启用
     */
    fun isPaintEnable(): Boolean {
        // True if either device has painting enabled; a missing device counts as false.
        return (masterDevice?.isPaintEnable == true) || (viceDevice?.isPaintEnable == true)
    }

    /**
     * Writes the flag to both devices so that isPaintEnable reflects it afterwards, unless neither
     * device is present.
     */
    fun setPaintEnable(enable: Boolean) {
        masterDevice?.isPaintEnable = enable
        viceDevice?.isPaintEnable = enable
    }

    /**
     * 是否投影
     */
    fun isProjected(): Boolean {
        return (masterDevice?.isShared == true) || (viceDevice?.isShared == true)
    }


    /**
     * 是否禁用麦克风
     */
    fun setStudentMute(mute:Boolean){
        masterDevice?.isAudioMute = mute
        viceDevice?.isAudioMute = mute
    }

}
