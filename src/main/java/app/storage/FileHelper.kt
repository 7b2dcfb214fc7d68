/*
 * Creates empty files in either the app's external files directory or the public Downloads
 * directory. Any existing file at that path is replaced, and the result is the absolute path, or
 * null when creation throws IOException. saveBitmap compresses a bitmap into such a Downloads
 * file. checkMd5 compares a file's hex MD5 digest with an expected string.
 */
package app.storage

import android.graphics.Bitmap
import android.os.Environment
import app.common.util.AppContextHolder
import cn.hutool.crypto.digest.MD5
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileHelper {
    /**
     * The directory is normalized to a relative path with a trailing slash. For example, "/logs"
     * becomes "/logs/" and then "logs/". A null or empty value places the file directly in the
     * files directory.
     */
    fun createAppFile(fileDir: String?, fileName: String?): String? {
        var fileDir = fileDir
        val filesDir = AppContextHolder.get().getExternalFilesDir(null)
        if (fileDir.isNullOrEmpty()) {
            fileDir = ""
        } else if (!fileDir.endsWith("/")) {
            fileDir += "/"
        }
        if (fileDir.startsWith("/")) {
            fileDir = fileDir.substring(1)
        }
        val file = File("$filesDir/$fileDir", fileName)
        // Deleting first means createNewFile produces a fresh empty file. Its boolean result is
        // not checked.
        if (file.exists()) {
            file.delete()
        }
        val dir = file.parentFile
        // The result of mkdirs is not checked. A missing directory shows up as an IOException from
        // createNewFile, which returns null.
        if (dir != null && !dir.exists()) {
            dir.mkdirs()
        }
        return try {
            file.createNewFile()
            file.absolutePath
        } catch (e: IOException) {
            null
        }
    }

    fun createFile(fileDir: String = "", fileName: String, isDownload: Boolean = false): String? {
        // When isDownload is true, fileDir is ignored.
        return if (isDownload) {
            createDownloadFile(fileName)
        } else {
            createAppFile(fileDir, fileName)
        }
    }

    fun createDownloadFile(fileName: String): String? {
        val filesDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )
        val file = File("$filesDir/", fileName)
        if (file.exists()) {
            file.delete()
        }
        val dir = file.parentFile
        if (dir != null && !dir.exists()) {
            dir.mkdirs()
        }
        return try {
            file.createNewFile()
            file.absolutePath
        } catch (e: IOException) {
            null
        }
    }

    fun checkMd5(md5: String, file: File): Boolean {
        // The comparison is exact and case-sensitive, so the expected string must use the same hex
        // format that digestHex produces.
        return MD5.create().digestHex(file) == md5
    }

    fun saveBitmap(fileName: String, bitmap: Bitmap, compressFormat: Bitmap.CompressFormat, quality: Int): String? {
        val filePath = createDownloadFile(fileName)
        if (filePath.isNullOrEmpty()) {
            return null
        }
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(filePath)
            // Returns the path only when compress reports success. The finally block still flushes
            // and closes the stream after this return.
            return if (bitmap.compress(compressFormat, quality, out)) filePath else null
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                out?.flush()
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }
}
