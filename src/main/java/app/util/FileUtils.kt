/*
 * File helpers that copy a file by path and build a directory under the app's external files dir,
 * falling back to the internal files dir when that is unavailable. They also extract assets into
 * such a directory. copyAssets relies on resolveDir to create the target folder before it writes
 * any file.
 */
package app.util

import app.common.util.AppContextHolder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {
        /**
         * Returns dest on success, or an empty string if opening, reading or writing fails. Both
         * streams are closed in finally.
         */
        fun copyFile(source: String, dest: String): String {
        var result: String
            var fis: FileInputStream? = null
            var fos: FileOutputStream? = null
        try {
            fis = FileInputStream(source)
            fos = FileOutputStream(dest)
            val buffer = ByteArray(1024)
            var len = 0
            // Copies in 1 KB chunks until read returns -1 at end of input.
            while (fis.read(buffer).also { len = it } != -1) {
                fos.write(buffer, 0, len)
            }
            result = dest
        } catch (e: Exception) {
            result = ""
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
                fos?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }


    /**
     * A null or empty subDir gives the root directory itself. Otherwise a leading slash is
     * stripped, so "/logs" and "logs" resolve to the same folder. The directory is created if
     * missing, and its absolute path is returned.
     */
    fun resolveDir(subDir: String?): String {
        val rootDir = AppContextHolder.AppContext.getContext().getExternalFilesDir(null) ?: AppContextHolder.AppContext.getContext()
            .filesDir

        // 子目录补位
        var tempSubDir = ""
        if (subDir != null && !subDir.isEmpty()) {
            tempSubDir = subDir
            if (!rootDir.endsWith("/")) {
                tempSubDir = "$tempSubDir/"
            }
        }

        if (tempSubDir.startsWith("/")) {
            tempSubDir = tempSubDir.substring(1)
        }

        val target = File("$rootDir/$tempSubDir")

        if (!target.exists()) {
            target.mkdirs()
        }

        return target.absolutePath
    }

    fun copyAssets(resArray: ArrayList<String>, dirName: String	,isForce: Boolean): ArrayList<String> {
        val resultList = ArrayList<String>()
        val path = resolveDir(dirName)
        //查询Assets路径下的文件
        for (file in resArray) {
            val pathSDCard = "$path/$file"
            val f = File(pathSDCard)
            try {
                // With isForce, an existing file is replaced. Without it, an existing file is kept
                // as is and its path is still added to the result.
                if (f.exists() && isForce) {
                    f.delete()
                }
                if (!f.exists()) {
                    f.createNewFile()
                    AppContextHolder.AppContext.getContext().assets.open(file).use { isInput ->
                        FileOutputStream(f).use { fos ->
                            val buffer = ByteArray(4096)
                            var count = 0
                            while (isInput.read(buffer).also { count = it } > 0) {
                                fos.write(buffer, 0, count)
                            }
                            fos.flush()
                        }
                    }
                }
                resultList.add(f.absolutePath)
            } catch (e: IOException) {
                // On an IO failure, the partial file is deleted and that asset's path is left out
                // of the result. The returned list can therefore be shorter than resArray.
                f.delete()
                e.printStackTrace()
            }
        }

        return resultList
    }

}
