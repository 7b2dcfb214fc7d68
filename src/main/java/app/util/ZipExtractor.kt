package app.util

import net.lingala.zip4j.ZipFile
import java.io.File

/**
 * Unpacks a downloaded score archive.
 */
object ZipExtractor {

    /**
     * Extracts zipFile (its entries encrypted with password, or plain) into destDir and returns the
     * paths of the score's MusicXML file (index 0) and its MIDI file (index 1); only those found,
     * so fewer than two means one is missing. Null when the archive can't be extracted.
     */
    @JvmStatic
    fun unzipConfigFiles(zipFile: File, destDir: String, password: String): Array<String>? {
        val files = try {
            val zip = ZipFile(zipFile, password.toCharArray())
            zip.extractAll(destDir)
            zip.fileHeaders.filter { !it.isDirectory }.map { File(destDir, it.fileName) }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        val xml = files.firstOrNull { it.extension.lowercase() in setOf("xml", "musicxml") }
        val mid = files.firstOrNull { it.extension.lowercase() in setOf("mid", "midi") }
        return listOfNotNull(xml?.absolutePath, mid?.absolutePath).toTypedArray()
    }
}
