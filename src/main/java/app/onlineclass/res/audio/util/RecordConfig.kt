package app.onlineclass.res.audio.util

import com.evlevia.app.onlineClass.record.RecordFormat

/**
 * What RecordHelper records (the AudioRecord source, sample rate, channel mask and encoding) and
 * whether, where and in which format it saves the recording.
 */
class RecordConfig(
    val audioSource: Int,
    val sampleRate: Int,
    val channel: Int,
    val encoding: Int,
    val isSaveFile: Boolean,
    val savePath: String,
    val format: RecordFormat,
)
