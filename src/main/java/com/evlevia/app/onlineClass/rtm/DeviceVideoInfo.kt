/*
 * Holds the mutable video state for one user's device: mute, projection, mirroring, camera, paint
 * permission and quality.
 */
package com.evlevia.app.onlineClass.rtm

data class DeviceVideoInfo(
    val rtmUser: RtmUser,
    var isAudioMute: Boolean = false,
    var isShared: Boolean = false,//是否投影
    var isMirrored: Boolean = false,//画面是否镜像
    var isCameraReversed: Boolean = false,
    var isCameraOpen: Boolean = true,
    var isPaintEnable: Boolean = false,
    var txQuality: Int = 1
) {

}
