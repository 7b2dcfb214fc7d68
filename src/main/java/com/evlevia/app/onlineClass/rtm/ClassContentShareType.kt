/*
 * Describes what the class content area shows: a type code plus, depending on the type, a video
 * URL or the shared user. The companion factories fill only the field that each type uses and
 * leave the other null, so values built through them never carry both.
 */
package com.evlevia.app.onlineClass.rtm

data class ClassContentShareType(
    val type: Int = TYPE_WHITE_BOARD,
    val videoUrl: String? = null,
    val sharedRtmUser: RtmUser? = null
) {
    companion object {
        const val TYPE_WHITE_BOARD = 0
        const val TYPE_WHITE_BOARD_SHARE_VIDEO = 1
        const val TYPE_WHITE_BOARD_DEMO_VIDEO = 2
        const val TYPE_WHITE_BOARD_CONTAINER_CLOSE = 3
        const val TYPE_WHITE_BOARD_DEMO_SHARE_VIDEO = 4

        /**
         * The plain whiteboard keeps both optional fields null.
         */
        fun createWhiteBoard() = ClassContentShareType(TYPE_WHITE_BOARD)

        fun createShareVideo(sharedRtmUser: RtmUser) =
            ClassContentShareType(TYPE_WHITE_BOARD_SHARE_VIDEO, sharedRtmUser = sharedRtmUser)

        fun createDemoVideo(videoUrl: String) =
            ClassContentShareType(TYPE_WHITE_BOARD_DEMO_VIDEO, videoUrl = videoUrl)

        fun createContainerClose(sharedRtmUser: RtmUser) =
            ClassContentShareType(TYPE_WHITE_BOARD_CONTAINER_CLOSE, sharedRtmUser = sharedRtmUser)

        fun createDemoShareVideo(sharedRtmUser: RtmUser) =
            ClassContentShareType(TYPE_WHITE_BOARD_DEMO_SHARE_VIDEO, sharedRtmUser = sharedRtmUser)
    }
}
