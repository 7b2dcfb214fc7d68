/*
 * Identifies one participant device, with role and device kind taken from the companion constants;
 * currentUser is a shared mutable slot that starts null.
 */
package com.evlevia.app.onlineClass.rtm

data class RtmUser(
    val roleType: Int,
    val rtmId: String,
    val byUserId: Int,
    val rtcId: Int,
    val deviceType: Int,
    val name: String
) {
    companion object {
        const val RTM_USER_TYPE_TEACHER = 1
        const val RTM_USER_TYPE_STUDENT = 2
        const val DEVICE_TYPE_MASTER = 1
        const val DEVICE_TYPE_VICE = 2
        var currentUser: RtmUser? = null
    }

}
