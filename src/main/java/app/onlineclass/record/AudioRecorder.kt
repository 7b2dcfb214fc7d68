/*
 * Calls go in this order: init sets the output folder, config and setStatusListener attach the
 * listeners, startRecording spawns a worker thread, and stopRecording clears the flag the worker
 * polls. The worker owns the AudioRecord and the output stream, and the only state it shares with
 * the caller is the volatile recording flag. Each recording ends with onRecordComplete carrying
 * the file path.
 */
package app.onlineclass.record

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import app.common.util.AppContextHolder
import java.io.File
import java.io.FileOutputStream
import kotlin.math.log10

/**
 * Records the microphone (16 kHz mono 16-bit PCM) into a file of the cache, reporting the loudness
 * of each buffer in dB while it records. Listeners are called on the main thread.
 */
class AudioRecorder {

    interface AudioVolumeListener {
        fun getVolumeLevel(decibel: Double)
    }

    interface RecordStateListener {
        fun onRecordStart()
        fun onRecordComplete(path: String)
    }

    private val sampleRate = 16000
    private val handler = Handler(Looper.getMainLooper())
    private var volumeListener: AudioVolumeListener? = null
    private var statusListener: RecordStateListener? = null
    private var outputDir: File? = null

    @Volatile
    private var recording = false

    fun init() {
        outputDir = File(AppContextHolder.getContext().cacheDir, "record").apply { mkdirs() }
    }

    fun config(listener: AudioVolumeListener) {
        volumeListener = listener
    }

    fun setStatusListener(listener: RecordStateListener) {
        statusListener = listener
    }

    @SuppressLint("MissingPermission")
    fun startRecording() {
        if (recording) return
        // getMinBufferSize returns a negative error code for an unsupported format, and
        // coerceAtLeast keeps the size usable: -2 becomes 1024 bytes, read as 512 shorts.
        val bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            .coerceAtLeast(1024)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        val file = File(outputDir ?: AppContextHolder.getContext().cacheDir, "detect_${System.currentTimeMillis()}.pcm")
        // This is set on the caller's thread before the worker starts, so a second start returns
        // at the guard above, and a stop issued at once still ends the loop.
        recording = true
        handler.post { statusListener?.onRecordStart() }
        Thread {
            val buffer = ShortArray(bufferSize / 2)
            try {
                FileOutputStream(file).use { out ->
                    record.startRecording()
                    while (recording) {
                        val read = record.read(buffer, 0, buffer.size)
                        // A zero or negative read (no data or an error code) is skipped, and the
                        // loop polls again.
                        if (read <= 0) continue
                        var sum = 0.0
                        val bytes = ByteArray(read * 2)
                        for (i in 0 until read) {
                            sum += buffer[i].toDouble() * buffer[i]
                            // Samples are written little-endian, low byte first: sample -2 is
                            // written as 0xFE, then 0xFF.
                            bytes[i * 2] = (buffer[i].toInt() and 0xff).toByte()
                            bytes[i * 2 + 1] = (buffer[i].toInt() shr 8 and 0xff).toByte()
                        }
                        out.write(bytes)
                        // 10·log10 of the mean square: silence gives 0, a full-scale tone about 90
                        val decibel = if (sum <= read) 0.0 else 10 * log10(sum / read)
                        handler.post { volumeListener?.getVolumeLevel(decibel) }
                    }
                    record.stop()
                }
            } catch (e: Exception) {
                // the microphone or the file failed: this recording ends, and a later start may begin another
                recording = false
            }
            // This point is reached after a normal stop and after an exception alike, so the
            // recorder is released and the path reported whether or not any audio was written.
            record.release()
            handler.post { statusListener?.onRecordComplete(file.absolutePath) }
        }.start()
    }

    fun stopRecording() {
        // This only clears the flag. The worker ends after its current read returns, so completion
        // arrives later on the main thread.
        recording = false
    }
}
