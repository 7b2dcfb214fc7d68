/*
 * Wraps the all-student mute flag as a string, with a factory for each state.
 */
package com.evlevia.app.onlineClass.api

/**
 * 功能描述：禁言状态
 */
data class StudentsMute(
    val isMute: String?
) {

    /**
     * Only an exact "1" counts as muted. Null or any other string reads as false.
     */
    val isAllStudentMute: Boolean
        get() = isMute == VALUE_IS_MUTE

    companion object {

        const val VALUE_IS_MUTE = "1"   //1 代表禁言状态
        const val VALUE_IS_NOT_MUTE = "0"   //0 代表非禁言状态

        fun createAllMute(): StudentsMute {
            return StudentsMute(VALUE_IS_MUTE)
        }

        fun createNotMute(): StudentsMute {
            return StudentsMute(VALUE_IS_NOT_MUTE)
        }
    }

}
