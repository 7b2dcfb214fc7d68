package app.media.util

import android.content.Context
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
     * The URL of a stored picture (an OSS path); the path itself when no provider is set.
     */
    fun getImageUrl(path: String): String = AppSession.getProvider()?.transform(path) ?: path

    fun px2dp(context: Context, px: Float): Double = (px / context.resources.displayMetrics.density).toDouble()

    fun pxToDp(context: Context, px: Int): Double = px2dp(context, px.toFloat())
}
