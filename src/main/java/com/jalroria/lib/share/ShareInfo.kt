/*
 * Holds one share request as a data class: a ChannelCode, an Int type code, and optional payload
 * fields for text, single or multiple images given as URLs or Base64 strings, a media path or URL,
 * a link and a file path.
 */
package com.jalroria.lib.share

/**
 * The type field is a plain Int, so nothing here ties it to the constants below. Every field
 * except filePath is mutable, and filePath can only be set at construction or through copy.
 */
data class ShareInfo(
    var code: ChannelCode,

    /**
     * 分享类型
     */
    var type: Int,

    /**
     * 标题
     */
    var title: String = "",

    /**
     * 分享内容
     */
    var content: String? = null,

    /**
     * 分享缩略图地址
     */
    var thumbImageUrl: String? = null,

    /**
     * 单分享图片地址
     */
    var imageUrl: String? = null,

    /**
     * 多分享图片Url集合
     */
    var imageArray: List<String>? = null,

    /**
     * 分享单媒体资源路径（音频/视频）
     */
    var mediaPath: String? = null,

    /**
     * 分享单媒体资源(Url)
     */
    var mediaUrl: String? = null,

    /**
     * 跳转地址
     */
    var linkUrl: String? = null,

    /**
     * 单分享图片Base64
     */
    var imageBase64: String? = null,

    /**
     * 多分享图片Base64集合
     */
    var imageBase64Array: List<String>? = null,

    /**
     * 文件路径
     */
    val filePath: String? = null,

    ) {
    /**
     * The type codes run 1 to 6 in order, while TYPE_MINI_PROGRAM is 10.
     */
    companion object {
        /**
         * 分享文字
         */
        const val TYPE_TEXT = 1

        /**
         * 分享图片
         */
        const val TYPE_IMAGE = 2

        /**
         * 分享链接
         */
        const val TYPE_LINK = 3

        /**
         * 分享音乐
         */
        const val TYPE_AUDIO = 4

        /**
         * 分享视频
         */
        const val TYPE_VIDEO = 5

        /**
         * 分享文件
         */
        const val TYPE_FILE = 6

        /**
         * 分享小程序
         */
        const val TYPE_MINI_PROGRAM = 10
    }
}
