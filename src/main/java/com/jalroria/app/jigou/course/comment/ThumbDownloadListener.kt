/*
 * Handles FileDownloader events for one thumbnail download started by downloadThumbImage. When the
 * file is complete it uploads it to the public OSS bucket under user/homework with the same file
 * name. It then turns that path into a static URL and caches it under the source URL without its
 * query string, so later shares skip the download. After that it passes the URL to the callback. A
 * failed upload or a download error gives the callback the default thumbnail URL instead, and
 * progress, pause and warning events are ignored.
 */
package com.jalroria.app.jigou.course.comment

import app.config2.EnvConfig
import app.config2.UrlKt.toStaticUrl
import app.oss.client.OssManager
import app.oss.client.UploadFile
import com.jalroria.lib.storage.kv.StorageManager
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import java.io.File
import kotlin.jvm.internal.Ref

class ThumbDownloadListener(
    private val fileName: String,
    private val file: File,
    private val ref: Ref.ObjectRef<String>,
    private val activity: CourseCommentActivity,
    private val src: String,
    private val callback: (String) -> Unit,
    private val defaultThumbImageUrl: String
) : FileDownloadListener() {
    override fun completed(task: BaseDownloadTask?) {
        val bucket = EnvConfig.getPublicBucket()
        val endPoint = EnvConfig.getDefaultStaticUrl()
        val ossPath = "user/homework/$fileName"
        val result = OssManager.getClient(endPoint)?.upload(UploadFile(file, bucket, ossPath))
        if (result != null && result.isSuccess) {
            ref.element = toStaticUrl(activity, ossPath)
            StorageManager.getInstance().put(src.substringBefore("?"), ref.element)
            callback(ref.element!!)
        } else {
            callback(defaultThumbImageUrl)
        }
    }

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        callback(defaultThumbImageUrl)
    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
    }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
    }

    override fun warn(task: BaseDownloadTask?) {
    }
}
