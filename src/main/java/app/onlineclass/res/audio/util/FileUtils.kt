package app.onlineclass.res.audio.util

import java.text.SimpleDateFormat
import java.util.Date

object FileUtils {
    /** The current time in the given format, for the names of recordings. */
    fun formatNow(format: SimpleDateFormat): String = format.format(Date())
}
