package app.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

/**
 * The first frame of a local video, or null when it can't be read.
 */
object VideoFrameExtractor {

    fun extractFrame(path: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.getFrameAtTime(0)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            null
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
