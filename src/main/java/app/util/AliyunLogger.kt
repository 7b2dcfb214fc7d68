package app.util

import android.util.Log

/**
 * App logs meant for the Aliyun log service. No Aliyun log SDK is bundled, so they go to Logcat
 * under the tag "AliyunLogger".
 */
object AliyunLogger {
    private const val TAG = "AliyunLogger"

    /**
     * Logs a copy of contents, so later changes by the caller do not show.
     */
    @JvmStatic
    fun putLogCopy(contents: Map<String, String>) {
        Log.i(TAG, HashMap(contents).toString())
    }

    @JvmStatic
    fun logError(content: String) {
        Log.e(TAG, content)
    }

    @JvmStatic
    @JvmOverloads
    fun logEvent(examId: String? = null, questionId: String? = null, event: String) {
        Log.i(TAG, "event=$event examId=$examId questionId=$questionId")
    }
}
