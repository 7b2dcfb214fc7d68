/*
 * Media attachment that is a picture or a video, told apart by mediaType, holding remote URLs,
 * their signed forms and a local path.
 */
package com.jalroria.app.jigou.bean.course.homework

import java.io.Serializable

data class HomeworkCommentPicture(
    /** 视频地址 */
    var videoUrl: String? = null,
    /** 视频地址签名 */
    var signedUrl: String? = null,
    /** 视频封面地址 */
    var coverPictureUrl: String? = null,
    /** 视频封面签名 */
    var signedCoverPictureUrl: String? = null,
    /** 本地视频路径 */
    var localPath: String? = null,
    /** 类型 1为视频，3为图片，默认为图片类型 */
    val mediaType: Int = TYPE_PICTURE
) : Serializable {
    /**
     * Keeps the unsigned URLs and the media type but clears the signed URLs and local path, so the
     * copy carries only the stored addresses.
     */
    fun copyWithoutSignData() : HomeworkCommentPicture {
        return HomeworkCommentPicture(
            videoUrl = videoUrl,
            signedUrl = null,
            coverPictureUrl = coverPictureUrl,
            signedCoverPictureUrl = null,
            localPath = null,
            mediaType = mediaType
        )
    }
    companion object {
        /** 类型 1为视频，3为图片，默认为图片类型 */
        const val TYPE_VIDEO = 1
        const val TYPE_PICTURE = 3
    }
}
