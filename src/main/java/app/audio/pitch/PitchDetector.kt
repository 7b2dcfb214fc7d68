/*
 * Captures microphone audio through a TarsosDSP AudioDispatcher, estimates pitch with an FFT_YIN
 * PitchProcessor and reports confident readings to one registered PitchCallback, optionally also
 * writing the stream to a WAV file. startRecording builds the dispatcher, attaches the pitch
 * processor and the optional WavWriter, and wraps the dispatcher in a thread. startAudioThread
 * must be called after it to start that thread. Each pitch result flows through handlePitch and
 * notifyPitch, then through toNoteName and snapToNearestPitch, to the listener. The dispatcher,
 * listener and thread are singleton state, so a second startRecording overwrites the references
 * held from the first.
 */
package app.audio.pitch

import android.media.AudioFormat
import android.media.AudioRecord
import android.util.Log
import be.tarsos.dsp.AudioDispatcher
import be.tarsos.dsp.AudioEvent
import be.tarsos.dsp.io.android.AudioDispatcherFactory
import be.tarsos.dsp.pitch.PitchDetectionHandler
import be.tarsos.dsp.pitch.PitchDetectionResult
import be.tarsos.dsp.pitch.PitchProcessor
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.round

object PitchDetector {

    interface PitchCallback {
        /**
         * Receives the raw frequency in Hz, that frequency rounded to the nearest equal-tempered
         * semitone, and the note name without an octave number.
         */
        fun onPitch(pitch: Float, snapped: Float, note: String)
    }

    fun getTag(): String? {
        return TAG;
    }

    // 创建AudioDispatcher对象
    private fun createDispatcher(sampleRate: Int = 44100, bufferSize: Int = 4096, overlap: Int = 3072): AudioDispatcher {

        // This size is only written to the log below; the dispatcher itself is sized by bufferSize
        // and overlap.
        val minSize = AudioRecord.getMinBufferSize(
            sampleRate,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )

        Log.i(getTag(), "audioDispatcher minbuffersize:$minSize")

        // Each buffer of bufferSize samples advances by bufferSize minus overlap, which is 1024
        // samples with the defaults, so consecutive analysis windows share three quarters of their
        // data.
        return AudioDispatcherFactory.fromDefaultMicrophone(
                sampleRate, bufferSize, overlap
            )
    }


    var pitchListener: PitchCallback? = null

    private var dispatcher: AudioDispatcher? = null

    private var audioThread: Thread? = null

    // 定义音符表
    private val NOTE_NAMES = arrayOf(
        "A", "A#",
        "B", "C", "C#", "D", "D#",
        "E", "F", "F#", "G", "G#"
    )

    // 检测到的所有频率
    private val detectedPitches = ArrayList<String>()


    private val TAG = PitchDetector::class.java.simpleName

    fun startRecording(
        sampleRate: Int = 44100,
        recordFilePath: String,
        bufferSize: Int = 4096,
        listener: PitchCallback
    ) {

        pitchListener = listener;

        // Only the sample rate is forwarded, so the defaults of 4096 samples and 3072 overlap
        // apply.
        dispatcher = createDispatcher(
            sampleRate,
        )

        if (dispatcher == null) {
            Log.e(getTag(), "audioDispatcher init err")
            return
        }

        dispatcher?.let {

            // The 4096-sample analysis window matches the dispatcher's default buffer size.
            val pitchProcessor = PitchProcessor(
                PitchProcessor.PitchEstimationAlgorithm.FFT_YIN,
                sampleRate.toFloat(),
                4096,
                PitchDetectionHandler { pitchEvent, audioEvent ->
                    handlePitch(pitchEvent, audioEvent)
                })

            it.addAudioProcessor(pitchProcessor)

            // 保存成wav
            attachRecorder(recordFilePath, it)

            // 单独新创建一个线程去运行AudioDispatcher, because AudioDispatcher implements Runnable
            audioThread = Thread(it, "Audio Thread")
        }
    }

    private fun attachRecorder(recordFilePath: String, it: AudioDispatcher) {

        // An empty path turns off WAV output; pitch detection still runs.
        if (recordFilePath.isEmpty()) {
            return
        }

        try {
            val res = RandomAccessFile(recordFilePath, "rw")

            // The value of the dispatcher's private byteOverlap field is read by reflection and
            // passed to WavWriter as its size argument. If the field is missing, the exception is
            // caught and recording goes on without a writer.
            val privateField = AudioDispatcher::class.java.getDeclaredField("byteOverlap");
            privateField.isAccessible = true

            val bufferSize: Int = privateField.get(it) as Int

            val audioFmt = it.format
            it.addAudioProcessor(
                WavWriter(
                    audioFmt,
                    res, bufferSize
                )
            )
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    /**
     * 开始识别音高
     */
    @Throws(NullPointerException::class)
    fun startAudioThread() {
        // Both checks fail until startRecording has set up the dispatcher and thread. The first
        // check also fails after release has cleared the dispatcher.
        if (dispatcher == null) {
            throw NullPointerException("call init method first")
        }

        if (audioThread == null) {
            throw NullPointerException("call init method first")
        }

        audioThread!!.start()
    }

    fun release() {
        // The listener is cleared before stopping, so any result still in flight hits the
        // null-safe call in notifyPitch and goes nowhere.
        pitchListener = null
        dispatcher?.stop();
        dispatcher = null;
    }


    /**
     * 处理音频结果
     * @param pitch 检测结果，音高已转化为Hz
     */
    private fun handlePitch(pitch: PitchDetectionResult, ae: AudioEvent?) {
        val detectedPitch: Float = pitch.pitch
        val probability: Float = pitch.probability

        // Results at or below -1 are treated as "no pitch" and dropped; the probability is checked
        // later, in notifyPitch.
        if (detectedPitch > -1) {
            Log.d(getTag(), "频率值:${detectedPitch}")

            notifyPitch(detectedPitch, probability)
        }
    }

    // 置信度足够时回调音高并记录
    private fun notifyPitch(pitch: Float, probability: Float) {
        // Only results above 0.92 probability reach the listener and are appended to the history
        // as "note:snapped".
        if (probability > 0.92) {
            val note = toNoteName(pitch)
            val snapped = snapToNearestPitch(pitch)
            pitchListener?.onPitch(pitch, snapped, note)
            detectedPitches.add("$note:$snapped")
        }
    }

    /**
     * 检测到的音高对应的乐理中的音名
     */
    private fun toNoteName(freq: Float): String {

        // n is the signed distance in semitones from A4 at 440 Hz; for 261.63 Hz it is about -9.0.
        val n = log2(freq / 440) * 12

        val semitonesFromA = round(n).toInt()

        Log.i("close note pitch:", "$semitonesFromA")

        // The double modulo keeps negative offsets within 0..11. For example, -9 % 12 is -9, and
        // adding 12 gives 3, which is C. The table starts at A because offset 0 is A4.
        val index = ((semitonesFromA % 12) + 12) % 12

        return NOTE_NAMES[index]
    }

    /**
     * 将频率吸附并且四舍五入为乐库中的音高频率
     *
     * @param f 从音频中采集到的瞬时频率
     * @return 将频率四舍五入为乐库中的标准值
     */
    private fun snapToNearestPitch(f: Float): Float {
        val A4 = 440f
        val nPrime: Float = log2(f / A4) * 12
        val n = round(nPrime).toInt()

        // This rebuilds the frequency of the rounded semitone. 450 Hz gives n ≈ 0.39, which rounds
        // to 0, so 440 Hz. 466 Hz gives n ≈ 0.99, which rounds to 1, so about 466.16 Hz.
        val snappedFrequency = A4 * 2.0.pow(n / 12.0)

        Log.i("close pitch pitch:", "$snappedFrequency")

        return snappedFrequency.toFloat()
    }
}
