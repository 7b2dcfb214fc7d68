/*
 * Uploads homework media to object storage and turns stored object keys into signed URLs for
 * display. compressAndUploadPictures handles each local entry by type. Images are compressed with
 * Luban and uploaded. For videos, a frame is saved as a JPEG cover and uploaded, then compression
 * starts, and VideoCompressListener uploads the result and appends it to the same output list.
 * uploadAudio uploads one voice file. The sign methods fill signed URL fields in place through
 * signUrl, and the copy methods rebuild the same beans with signed data dropped.
 */
package app.course

import android.graphics.Bitmap
import android.util.Log

import com.jalroria.app.jigou.bean.course.comment.CompletedComment
import com.jalroria.app.jigou.bean.course.comment.CourseComment
import com.jalroria.app.jigou.bean.course.comment.IncompleteStudent
import com.jalroria.app.jigou.bean.course.homework.Homework
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentPicture
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentVoice
import com.jalroria.app.jigou.bean.course.homework.HomeworkCorrectInfo
import com.jalroria.app.jigou.bean.course.homework.HomeworkPractice
import com.jalroria.lib.biz.picture.entity.LocalMedia

import app.common.util.AppContextHolder.AppContext
import app.config2.EnvConfig
import app.oss.client.OssManager
import app.oss.client.UploadFile
import app.oss.client.UploadResult
import app.util.UserSession
import app.util.VideoCompressor
import app.util.VideoFrameExtractor
import top.zibin.luban.Luban

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object HomeworkMediaUtils {
    const val LOG_TAG = "UtilsUtils"

    /**
     * 压缩并上传本地图片和视频，返回未签名的 object key 及其签名 url
     *
     * @param localImageList 未 签名的图片
     */
    fun compressAndUploadPictures(localImageList: List<HomeworkCommentPicture>): List<HomeworkCommentPicture> {
        val size = localImageList.size
        val result: MutableList<HomeworkCommentPicture> = ArrayList()
        // Bucket and client key are read once per call and reused for every upload in the loop,
        // including the video upload that VideoCompressListener performs later.
        val bucket = EnvConfig.getPrivateBucket()
        val clientKey = EnvConfig.getResourceUrl()
        for (i in 0 until size) {
            val localMedia = localImageList[i]
            // An entry with no local path or a missing file is skipped without error, so the
            // result can be shorter than the input.
            val path = localMedia.localPath ?: continue
            val file = File(path)
            if (!file.exists()) {
                continue
            }
            // Type 3 is an image, as fromLocalMedia assigns to non-video mime types; every other
            // value goes down the video branch.
            if (localMedia.mediaType == 3) {
                val dir = AppContext.getContext().getExternalFilesDir(null)
                val videoDir = File(dir?.absolutePath, "/video")
                if (!videoDir.exists()) {
                    videoDir.mkdirs()
                }
                // 压缩图片
                val compressor = Luban.with(AppContext.getContext())
                compressor.load(file)
                compressor.setTargetDir(videoDir.absolutePath)
                // Files under 100 KB are left uncompressed by Luban. The output for the single
                // loaded file is taken from index 0, and an empty result skips the item.
                compressor.ignoreBy(100)
                val compressed = compressor.get()
                if (compressed == null || compressed.isEmpty()) {
                    continue
                }
                val track = compressed[0]
                Log.d(
                    LOG_TAG,
                    "compress: sourceFileLength  " + file.length() + "  destFileLength " + track.length()
                )
                // The suffix is the file's extension with its dot: "/sdcard/a.jpg" gives ".jpg" and the
                // key "user/homework/homework_0_<millis>_.jpg". The path must contain a '.'.
                val suffix = path.substring(path.lastIndexOf("."))
                // The loop index and the current millis both go into the key, so two items handled
                // in the same millisecond still get different keys.
                val objectKey =
                    "user/homework/homework_" + i + "_" + System.currentTimeMillis() + "_" + suffix
                // 3. 上传
                val uploadFile = UploadFile(track, bucket, objectKey)
                // A null client, a failed upload or a null key drops this image silently.
                val client = OssManager.getClient(clientKey)
                val uploadResult: UploadResult? =
                    client?.upload(uploadFile)
                if (uploadResult?.isSuccess() == true) {
                    // 4. 签名
                    val remoteObjKey = uploadFile.objectKey
                    if (remoteObjKey != null) {
                        val signedObjectKey = signUrl(remoteObjKey)
                        // The entry keeps the unsigned key for saving and the signed URL for
                        // display, with type 3 marking it as an image.
                        result.add(
                            HomeworkCommentPicture(
                                remoteObjKey, signedObjectKey,
                                null, null, null, 3
                            )
                        )
                    }
                }
            } else {
                // A frame is taken from the video and saved as a JPEG cover. If there is no frame
                // or the save fails, coverPath is empty and the whole video is skipped.
                val bitmap = VideoFrameExtractor.extractFrame(path)
                val coverPath = saveThumbnail(bitmap)
                if (coverPath.isEmpty()) {
                    continue
                }
                val type  = coverPath.substring(coverPath.lastIndexOf("."))
                val thumObjectKey = "homework_video_thumb_$i" + "_" + System.currentTimeMillis() + "_" + type
                val thumbFile = File(coverPath)
                val thumbClient = OssManager.getClient(clientKey)
                // 上传封面
                val uploadFile = UploadFile(thumbFile, bucket, thumObjectKey)
                // The cover upload result is not checked here. It is handed to the listener, which
                // adds the video only if both this upload and the video upload succeeded.
                val thumbUploadResult = thumbClient?.upload(uploadFile)

                // startTime is passed to the listener only so it can log how long compression
                // took.
                val startTime = System.currentTimeMillis()
                val videoSuffix = path.substring(path.lastIndexOf("."))
                val videoObjectKey = "user/homework/homework_" + i + "_" + System.currentTimeMillis() + "_" + videoSuffix
                val dir = AppContext.getContext().getExternalFilesDir(null)
                val videoDir = File(dir?.absolutePath, "/video")
                if (!videoDir.exists()) {
                    videoDir.mkdirs()
                }
                // 压缩后的目标文件
                val videoName = UserSession.userId.toString() + "_" + System.currentTimeMillis() + "_" + videoSuffix
                val targetFile = File("$videoDir/", videoName)
                val targetPath = targetFile.absolutePath
                // Nothing is added to result here for the video. VideoCompressListener.onFinish
                // appends the entry to this same list, the one the method returns.
                VideoCompressor.compress(path,
                    targetPath,
                    VideoCompressListener(
                        startTime, targetFile, bucket, videoObjectKey, clientKey,
                        thumbUploadResult, uploadFile, result
                    ))
            }
        }
        return result
    }

    /**
     * 讲视频帧的封面 存本地
     */
    fun saveThumbnail(bmp: Bitmap?): String {
        // A null bitmap, as when no frame could be extracted, yields an empty path, which callers
        // treat as failure.
        if (bmp == null) return ""
        var output: FileOutputStream? = null
        var filepath: String? = null
        try {
            val dir = AppContext.getContext().cacheDir
            val fileDir = File(dir?.absolutePath, "/thumb")
            if (!fileDir.exists()) {
                //可以一次建立多个文件夹
                fileDir.mkdirs()
            }
            // The cover is written to cacheDir/thumb/<millis>.jpg at JPEG quality 70.
            val fileName = System.currentTimeMillis().toString() + ".jpg"

            val file = File(fileDir.toString() + "/", fileName)
            output = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, output)
            output.flush()

            filepath = file.absolutePath //获取路径，上传到服务器要用
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            // 关闭流后继续抛出
            if (output != null) {
                try {
                    output.close()
                } catch (closeError: IOException) {
                    closeError.printStackTrace()
                }
            }
            throw e
        }
        // On success the stream is closed without a catch, so an IOException from close reaches
        // the caller.
        if (filepath != null) {
            // 关闭流
            output?.close()

            return filepath
        }
        // 关闭流
        if (output != null) {
            try {
                output.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return ""
    }

    /**
     * 上传本地音频，返回未签名的 object key 及其签名 url
     */
    fun uploadAudio(duration: Long, filePath: String): HomeworkCommentVoice? {
        // Same suffix rule as pictures: the extension with its dot. The key has no index, only the
        // current millis.
        val suffix = filePath.substring(filePath.lastIndexOf("."))
        val objectKey = ("user/homework/homework_" + System.currentTimeMillis()
                + "_" + suffix)
        val file = File(filePath)
        // 2. oss upload
        val uploadFile = UploadFile(file, EnvConfig.getPrivateBucket(), objectKey)
        val client = OssManager.getClient(EnvConfig.getResourceUrl())
        // The file's existence is not checked first. A null client, failed upload or null key
        // returns null. Otherwise the voice holds the duration, the unsigned key and its signed
        // URL.
        val uploadResult = client?.upload(uploadFile)
        if (uploadResult?.isSuccess() == true) {
            val remoteObjectKey = uploadFile.objectKey
            if (remoteObjectKey != null) {
                // 4. 签名, 返回签名 url
                val signObjectKey = signUrl(remoteObjectKey)
                return HomeworkCommentVoice(duration, remoteObjectKey, signObjectKey)
            }
        }
        return null
    }

    /**
     * Wraps picked media as not-yet-uploaded entries with an empty key, no signed URLs and the
     * real path as local path. The type is 1 when the mime type contains "video" and 3 otherwise,
     * e.g. "video/mp4" gives 1 and "image/png" gives 3.
     */
    fun fromLocalMedia(selectList: MutableList<LocalMedia>): ArrayList<HomeworkCommentPicture> {
        val result = ArrayList<HomeworkCommentPicture>()
        for (media in selectList) {
            val localPath: String? = media.realPath
            val mineType: String = media.mimeType
            // 图片
            var mediaType = 3
            if (mineType.contains("video")) {
                // video
                mediaType = 1
            }
            // local media 这个时候就是 media 本地地址
            result.add(HomeworkCommentPicture("", null, null, null, localPath, mediaType))
        }

        return result
    }


    /**
     * 签名 medias
     */
    fun signPictureUrls(medias: List<HomeworkCommentPicture>?) {
        if (medias != null) {
            for (picture in medias) {
                // 3 - 图片
                if (picture.mediaType == 3) {
                    val objectKey = picture.videoUrl
                    // sign image
                    if (objectKey == null) {
                        continue
                    }
                    picture.signedUrl = signUrl(objectKey)
                } else {
                    // sign video
                    val objectKey = picture.videoUrl
                    val coverObjectKey = picture.coverPictureUrl
                    // A video is signed only when both its key and cover key exist and both sign
                    // to non-blank URLs. Otherwise neither signed field changes, so no entry ends
                    // up half signed.
                    if (objectKey != null && coverObjectKey != null) {
                        val signVideoKey = this.signUrl(objectKey)
                        val signCoverKey = this.signUrl(coverObjectKey)
                        if (signVideoKey.isBlank() || signCoverKey.isBlank()) {
                            continue
                        }
                        picture.signedUrl = signVideoKey
                        picture.signedCoverPictureUrl = signCoverKey
                    }
                }
            }
        }
    }

    /**
     * 签名 audios
     */
    fun signAudioUrls(audios: List<HomeworkCommentVoice>?) {
        if (audios != null) {
            for (audio in audios) {
                val objectKey = audio.audioUrl
                // Every signedAudioUrl is overwritten, and a null key or failed signing sets it to
                // an empty string.
                audio.signedAudioUrl = this.signUrl(objectKey)
            }
        }
    }

    /**
     * Signs a key for the private bucket with expiry argument 86400L. Values starting with "http",
     * including "https", are returned as is. A leading slash is dropped, e.g. "/user/a.jpg" is
     * signed as "user/a.jpg". A null key, missing client or null result gives an empty string,
     * which signPictureUrls checks with isBlank.
     */
    fun signUrl(objectKey: String?): String {
        if (objectKey == null) {
            return ""
        }
        // 比如 http url， 不作处理
        //* "http://ssdadasd"
        if (objectKey.startsWith("http")) {
            return objectKey
        }
        //- "/user/avart_9471.img"
        var validObjectKey = objectKey
        if (validObjectKey.startsWith("/")) {
            // 去掉 '/'
            validObjectKey = validObjectKey.substring(1)
        }
        val client = OssManager.getClient(EnvConfig.getResourceUrl())
        var url: String? = null
        if (client != null) {
            url = client.signUrl(EnvConfig.getPrivateBucket(), validObjectKey, 86400L)
        }
        if (url != null) {
            return url
        }
        return ""
    }

    /**
     * course comment 下所有 url 都签名
     */
    fun signCourseCommentUrls(courseComment: CourseComment) {
        val medias = courseComment.medias
        this.signPictureUrls(medias)
        val audios = courseComment.audios
        this.signAudioUrls(audios)
    }

    /**
     * 签名 homework 下所有 url
     */
    fun signHomeworkUrls(homework: Homework) {
        val medias = homework.medias
        this.signPictureUrls(medias)
        val audios = homework.audios
        this.signAudioUrls(audios)
    }

    /**
     * 签名 practice 下所有 url
     */
    fun signPracticeUrls(homeworkPractice: HomeworkPractice) {
        val medias = homeworkPractice.mediaUrls
        this.signPictureUrls(medias)
        val audios = homeworkPractice.audioUrls
        this.signAudioUrls(audios)
    }

    /**
     * 签名 correctInfo 下所有 url
     */
    fun signCorrectInfoUrls(homeworkCorrectInfo: HomeworkCorrectInfo) {
        val correctMedias = homeworkCorrectInfo.correctMedias
        this.signPictureUrls(correctMedias)
        val correctAudios = homeworkCorrectInfo.correctAudios
        this.signAudioUrls(correctAudios)
    }

    /**
     * 签名 comment 下所有 url
     */
    fun signFullCommentUrls(comment: CourseComment) {
        val audios = comment.audios
        this.signAudioUrls(audios)
        val medias = comment.medias
        this.signPictureUrls(medias)
        // completeComments
        val completedList = comment.completed
        if (completedList != null) {
            for (completed in completedList) {
                val completedAudios = completed.audios
                this.signAudioUrls(completedAudios)
                val completedMedias = completed.medias
                this.signPictureUrls(completedMedias)
            }
        }
    }


    /**
     * copy course comment  去掉 signed url
     */
    fun copyCommentWithoutSignData(courseComment: CourseComment): CourseComment {
        // Each copied list is null when its source is null, so absent lists stay absent instead of
        // becoming empty.
        val copyMedias = courseComment.medias?.let { originalMedias ->
            ArrayList<HomeworkCommentPicture>().apply {
                for (originMedia in originalMedias) {
                    add(originMedia.copyWithoutSignData())
                }
            }
        }


        val copyPracticeAudios = courseComment.audios?.let { audios ->
            ArrayList<HomeworkCommentVoice>().apply {
                for (audio in audios) {
                    add(audio.copyWithoutSignData())
                }
            }
        }


        // Incomplete students are copied with plain copy(), since no signed-data variant is used
        // for them.
        val copyIncompleteStudents = courseComment.incomplete?.let { imcompletes ->
            ArrayList<IncompleteStudent>().apply {
                for (incomplete in imcompletes) {
                    add(incomplete.copy())
                }
            }
        }


        val copyCompleteComments = courseComment.completed?.let { original ->
            ArrayList<CompletedComment>().apply {
                for (completed in original) {
                    add(completed.copyWithOutSignData())
                }
            }
        }
        // Scalar fields pass through unchanged; only the list contents are replaced by copies.
        return CourseComment(
            courseComment.classSectionId,
            courseComment.isPublished,
            copyPracticeAudios,
            copyCompleteComments,
            courseComment.content,
            copyIncompleteStudents,
            copyMedias
        )
    }

    /**
     * 拷贝 practice，却掉 signedUrl
     */
    fun copyPracticeWithoutSignData(homeworkPractice: HomeworkPractice): HomeworkPractice {
        val copyMedias = homeworkPractice.mediaUrls?.let { originalMedias ->
            ArrayList<HomeworkCommentPicture>().apply {
                for (originMedia in originalMedias) {
                    add(originMedia.copyWithoutSignData())
                }
            }
        }

        val copyAudios = homeworkPractice.audioUrls?.let { audios ->
            ArrayList<HomeworkCommentVoice>().apply {
                for (audio in audios) {
                    add(audio.copyWithoutSignData())
                }
            }
        }

        // The dates, content, userId and studentList are passed as the same values, so only the
        // media and audio lists are rebuilt.
        return HomeworkPractice(
            homeworkPractice.beginDate,
            homeworkPractice.endDate,
            homeworkPractice.content,
            copyMedias,
            copyAudios,
            homeworkPractice.userId,
            homeworkPractice.studentList
        )
    }

    /**
     * Copies correction info with its media and audio lists rebuilt through copyWithoutSignData;
     * null lists stay null and the other fields pass through.
     */
    fun copyCorrectInfoWithoutSignData(homework: HomeworkCorrectInfo): HomeworkCorrectInfo {
        val copyMedias = homework.correctMedias?.let { originalMedias ->
            ArrayList<HomeworkCommentPicture>().apply {
                for (originMedia in originalMedias) {
                    add(originMedia.copyWithoutSignData())
                }
            }
        }
        val copyAudios = homework.correctAudios?.let { audios ->
            ArrayList<HomeworkCommentVoice>().apply {
                for (audio in audios) {
                    add(audio.copyWithoutSignData())
                }
            }
        }

        return HomeworkCorrectInfo(
            homework.customerId,
            homework.classSectionId,
            homework.homeworkSubmissionId,
            homework.correctContent,
            copyMedias,
            copyAudios,
            homework.starCount
        )
    }

    /**
     * copy homework  去掉 signed url
     */
    fun copyHomeworkWithoutSignData(homework: Homework): Homework {
        // medias and audios are used without a null check, so the copies here are always new
        // lists, never null.
        val copyMedias = homework.medias.let { copy ->
            ArrayList<HomeworkCommentPicture>().apply {
                for (originMedia in copy) {
                    add(originMedia.copyWithoutSignData())
                }
            }
        }
        val copyAudios = homework.audios.let { audios ->
            ArrayList<HomeworkCommentVoice>().apply {
                for (audio in audios) {
                    add(audio.copyWithoutSignData())
                }
            }
        }
        // The sixth argument and the last three are set to null, so those values of the source
        // homework do not carry into the copy.
        return Homework(
            homework.customerId,
            homework.classSectionId,
            homework.content,
            copyMedias,
            copyAudios,
            null,
            homework.needSubmission,
            null,
            null,
            null,
        )
    }
}
