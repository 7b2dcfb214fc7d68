package app.media.util

import android.content.Context
import app.config2.EnvConfig
import app.oss.client.OssManager
import app.oss.client.UploadFile
import com.evlevia.app.onlineClass.api.UploadFileBean
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import app.onlineclass.res.AppSession

/**
 * Facts about the running edition of the class app.
 */
object ClassTimeUtils {
    /**
     * This app is the institution (jigou) edition, so its own pages use the institution scheme.
     */
    fun isInstitution(): Boolean = true

    /**
     * The institution edition is the teacher's app.
     */
    fun isTeacher(): Boolean = true

    /**
     * The online class's own colours (the teacher's green) apply in this edition.
     */
    fun isOnline(): Boolean = isTeacher()

    /**
     * The day of a "yyyy-MM-dd HH:mm:ss" time, as "yyyy.MM.dd"; the text itself when it has another form.
     */
    fun formatCreateTime(time: String): String = try {
        SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time)!!)
    } catch (e: ParseException) {
        time
    }

    /**
     * The URL of a stored picture (an OSS path); the path itself when no provider is set.
     */
    fun getImageUrl(path: String): String = AppSession.getProvider()?.transform(path) ?: path

    /**
     * Uploads the pictures to the public bucket, whose static host shows them, and answers them with their
     * object keys and file names; a picture without a file, or whose upload fails, is left out.
     */
    fun copyList(list: List<UploadFileBean>): List<UploadFileBean> = list.mapIndexedNotNull { i, bean ->
        val file = bean.path?.let { File(it) }
        if (file == null || !file.exists()) {
            return@mapIndexedNotNull null
        }
        val key = "user/onlineclass/score_${i}_${System.currentTimeMillis()}${file.name.substring(file.name.lastIndexOf('.').coerceAtLeast(0))}"
        val result = OssManager.getClient(EnvConfig.getDefaultStaticUrl())?.upload(UploadFile(file, EnvConfig.getPublicBucket(), key))
        if (result?.isSuccess == true) bean.copy(fileName = file.name, ossKey = key) else null
    }

    fun px2dp(context: Context, px: Float): Double = (px / context.resources.displayMetrics.density).toDouble()

    fun pxToDp(context: Context, px: Int): Double = px2dp(context, px.toFloat())
}
