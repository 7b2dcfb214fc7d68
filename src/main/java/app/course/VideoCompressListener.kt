/*
 * Receives FFmpeg callbacks for a video compression started by
 * HomeworkMediaUtils.compressAndUploadPictures. When compression finishes, it uploads the
 * compressed file. If both that upload and the earlier cover upload succeeded, it appends a signed
 * video entry of type 1 to the pictures list that the caller returned. Cancel releases the
 * compressor, while errors and progress are only logged.
 */
package app.course

import android.util.Log

import app.oss.client.OssManager
import app.oss.client.UploadFile
import app.oss.client.UploadResult
import app.util.VideoCompressor

import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentPicture

import io.microshow.rxffmpeg.RxFFmpegInvoke

import java.io.File

class VideoCompressListener(
    private val startTime: Long, private val targetFile: File, private val bucket: String, private val
    objectKey: String, private val clientKey: String, private val thumbResult: UploadResult?, private val thumbUpload: UploadFile,
    private val pictures: MutableList<HomeworkCommentPicture>,
) :
    RxFFmpegInvoke.IFFmpegListener {
    override fun onCancel() {
        Log.i(" compress", "cancel")
        VideoCompressor.release()
    }

    /**
     * An error only logs its message, so no entry reaches pictures for this video.
     */
    override fun onError(message: String?) {
        Log.i("Service compress", message.toString())
    }

    override fun onFinish() {
        val endTime = System.currentTimeMillis()
        Log.i("Service compress", (endTime - startTime).toString())
        Log.i("Service compress", "finish")
        VideoCompressor.release()
        val uploadFile = UploadFile(targetFile, bucket, objectKey)
        val uploadClient = OssManager.getClient(clientKey)
        val uploadResult: UploadResult? = uploadClient?.upload(uploadFile)
        // The video is recorded only when both uploads succeeded. Otherwise the compressed file
        // may be uploaded, but nothing is added.
        if (thumbResult?.isSuccess() == true && uploadResult?.isSuccess() == true) {
            val thumbObjectKey = thumbUpload.objectKey
            val videoObjectKey = uploadFile.objectKey
            if (thumbObjectKey != null && videoObjectKey != null) {
                // http url, 用户展示的url
                val signThumbObjectKey = HomeworkMediaUtils.signUrl(thumbObjectKey)
                val signVideoObjectKey = HomeworkMediaUtils.signUrl(videoObjectKey)
                pictures.add(
                    HomeworkCommentPicture(
                        videoObjectKey, signVideoObjectKey,
                        thumbObjectKey, signThumbObjectKey, null, 1
                    )
                )
            }
        }
    }

    override fun onProgress(progress: Int, progressTime: Long) {
        Log.i("Service compress", progress.toString())
    }
}
