package app.util

import com.jalroria.app.common.photo.VideoCompressEnum
import io.microshow.rxffmpeg.RxFFmpegInvoke

/**
 * Video compression with FFmpeg (RxFFmpeg). The command runs on the calling thread and reports to the
 * listener before returning.
 */
object VideoCompressor {

    fun compress(srcPath: String, targetPath: String, listener: RxFFmpegInvoke.IFFmpegListener) {
        compressWithBitRate(srcPath, targetPath, VideoCompressEnum.Middle.bitrate, listener)
    }

    /** Re-encodes the video at bitrate kbit/s, keeping the audio as it is. */
    fun compressWithBitRate(srcPath: String, targetPath: String, bitrate: Int, listener: RxFFmpegInvoke.IFFmpegListener) {
        val command = arrayOf(
            "ffmpeg", "-y", "-i", srcPath, "-b:v", "${bitrate}k", "-c:a", "copy", "-preset", "superfast", targetPath
        )
        RxFFmpegInvoke.getInstance().runCommand(command, listener)
    }

    /** Stops a running compression. */
    fun release() {
        RxFFmpegInvoke.getInstance().exit()
    }
}
