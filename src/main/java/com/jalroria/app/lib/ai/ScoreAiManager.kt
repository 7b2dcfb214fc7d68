/*
 * Wraps a native audio-analysis engine that loads an onset model file and reports detected piano
 * notes as note names. init must run first: it finds the model, creates the native engine with
 * fixed audio settings, selects OpenSL ES and pins callback threads to exclusive cores.
 * gmPianoStart selects free following and gmPianoStartNew selects assessment against chord data,
 * recording the choice in isAssessment. onDataReady and onMatchedData turn the first MIDI note
 * number into a name through pitchMap and pass it to the follow or assessment callback. release
 * clears both callbacks before deleting the native engine.
 */
package com.jalroria.app.lib.ai

import android.app.Activity
import android.os.Build
import android.os.Environment
import android.util.Log
import app.common.util.AppContextHolder
import app.res.ResourceBase
import com.jalroria.lib.storage.kv.StorageManager
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScoreAiManager {
    private val TAG: String = ScoreAiManager::class.java.simpleName

    /**
     * Set to true by gmPianoStartNew when it has chord data and to false by gmPianoStart. While it
     * is true, onDataReady drops every event, but onMatchedData does not check it.
     */
    private var isAssessment = false

    val executors: ExecutorService = Executors.newSingleThreadExecutor()

    companion object
    {
        const val AUDIO_API_AAUDIO = 0
        const val AUDIO_API_OPENSLES = 1
        // Return codes of init: 0 when native create succeeds, -1 when it fails, -2 when the model
        // file is missing or empty.
        const val CODE_SDK_CREATE_SUC = 0
        const val CODE_SDK_CREATE_ERR = -1
        const val CODE_MODEL_FILE_ERR = -2
        const val SAMPLE_RATE = 48000
        const val NUM_FRAME = 576

        // Runs when the companion is first initialized, which happens before any instance exists.
        // This loads both native libraries before any external method below can be bound.
        init {
            System.loadLibrary("tensorflowlite_jni")
            System.loadLibrary("score-ai-lib")
        }

        // Subtracted from a MIDI note number to get the pitchMap key. For example, 60 - 21 = 39,
        // which maps to "4C".
        val PITCH_OFFSET = 21 // A0 is 21

        // Keys run from 0 to 87, so only MIDI notes 21 to 108 have a name. The octave digit goes
        // up at each C, and the three lowest keys carry no digit.
        val pitchMap = mapOf(
            0 to "A",
            1 to "A#",
            2 to "B",
            3 to "1C",
            4 to "1C#",
            5 to "1D",
            6 to "1D#",
            7 to "1E",
            8 to "1F",
            9 to "1F#",
            10 to "1G",
            11 to "1G#",
            12 to "1A",
            13 to "1A#",
            14 to "1B",
            15 to "2C",
            16 to "2C#",
            17 to "2D",
            18 to "2D#",
            19 to "2E",
            20 to "2F",
            21 to "2F#",
            22 to "2G",
            23 to "2G#",
            24 to "2A",
            25 to "2A#",
            26 to "2B",
            27 to "3C",
            28 to "3C#",
            29 to "3D",
            30 to "3D#",
            31 to "3E",
            32 to "3F",
            33 to "3F#",
            34 to "3G",
            35 to "3G#",
            36 to "3A",
            37 to "3A#",
            38 to "3B",
            39 to "4C",
            40 to "4C#",
            41 to "4D",
            42 to "4D#",
            43 to "4E",
            44 to "4F",
            45 to "4F#",
            46 to "4G",
            47 to "4G#",
            48 to "4A",
            49 to "4A#",
            50 to "4B",
            51 to "5C",
            52 to "5C#",
            53 to "5D",
            54 to "5D#",
            55 to "5E",
            56 to "5F",
            57 to "5F#",
            58 to "5G",
            59 to "5G#",
            60 to "5A",
            61 to "5A#",
            62 to "5B",
            63 to "6C",
            64 to "6C#",
            65 to "6D",
            66 to "6D#",
            67 to "6E",
            68 to "6F",
            69 to "6F#",
            70 to "6G",
            71 to "6G#",
            72 to "6A",
            73 to "6A#",
            74 to "6B",
            75 to "7C",
            76 to "7C#",
            77 to "7D",
            78 to "7D#",
            79 to "7E",
            80 to "7F",
            81 to "7F#",
            82 to "7G",
            83 to "7G#",
            84 to "7A",
            85 to "7A#",
            86 to "7B",
            87 to "8C",
        )
    }

    /**
     * Returns an empty array below API 24, or when the platform call throws RuntimeException.
     * Otherwise it logs each id and returns them for setCallbackThreadCPUIds.
     */
    private fun getExclusiveCores(): IntArray {
        var cpuIds = intArrayOf()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                cpuIds = android.os.Process.getExclusiveCores()
            } catch (e: RuntimeException) {
                android.util.Log.w(TAG, "getExclusiveCores() is not supported on this device.")
            }
            for (cpuId in cpuIds) {
                Log.d(TAG, "Exclusive core ids: $cpuId ")
            }
        }
        return cpuIds
    }

    /**
     * Arguments arrive in this order: prediction count, a one-element note-name array, velocities
     * (possibly null), then track, measure, beat, tick, time and the correctness flag.
     */
    private var assessmentDataCallback: ((Int, Array<String>, IntArray?, track: Int, measure: Int, beat: Int, tick: Int, time: Long, isCorrect: Boolean) -> Unit)? =
        null

    private var followDataCallback: ((Int, Array<String>, IntArray) -> Unit)? = null


    private var startTime = 0L

    fun init(activity: Activity?): Int {
        (StorageManager.getInstance().get("model_select", 1) as Number).toInt()
        // Uses the app's external files directory when storage is mounted and that directory is
        // not null. Otherwise it falls back to the internal files directory.
        val aiPath: String? = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val externalFilesPath = AppContextHolder.getApplication().getExternalFilesDir(null)
            externalFilesPath?.absolutePath ?: AppContextHolder.getApplication().getFilesDir().absolutePath
        } else {
            AppContextHolder.getApplication().getFilesDir().absolutePath
        }

        val file = File("$aiPath/model/", "gmsound-onset.tflite")
        // A missing or zero-length model finishes the given activity and returns -2. In that case
        // the native engine is never created.
        if (!file.exists() || file.length() == 0L) {
            Log.d(TAG,"ai init model not exists")
            activity?.finish()
            return CODE_MODEL_FILE_ERR
        }
        // setAPI, the performance mode and CPU pinning run even when create returns false. Only
        // the return code shows the failure.
        val nativeSDKSuc = create(SAMPLE_RATE, NUM_FRAME, file.absolutePath)
        setAPI(AUDIO_API_OPENSLES)
        setPerformanceMode(activity)
        val cpuIds = getExclusiveCores()
        setCallbackThreadCPUIds(cpuIds)
        return if (nativeSDKSuc) CODE_SDK_CREATE_SUC else CODE_SDK_CREATE_ERR
    }

    /**
     * Callbacks are nulled before the native engine is deleted. Any later onDataReady or
     * onMatchedData call then invokes nothing.
     */
    fun release() {
        followDataCallback = null
        assessmentDataCallback = null
        delete()
    }

    fun setSoundDataCallback(callback: ((Int, Array<String>, IntArray?, track: Int, measure: Int, beat: Int, tick: Int, time: Long, isCorrect: Boolean) -> Unit)? = null) {
        assessmentDataCallback = callback
    }

    fun setFollowDataCallback(callback: ((Int, Array<String>, IntArray) -> Unit)? = null) {
        followDataCallback = callback
    }

    /**
     * Switches native processing on and stamps the start time. stopLive switches processing off
     * but leaves startTime as it was.
     */
    fun startLive() {
        setEffectOn(true)
        startTime = System.currentTimeMillis()
    }

    fun stopLive() {
        setEffectOn(false)
    }

    fun resetSearchResult() {
        resetSearch()
    }

    /**
     * Uses only the first note. For example, noteArray [69] gives key 69 - 21 = 48, which maps to
     * "4A". The whole velocity array is forwarded, while the note name goes out alone in a
     * one-element array.
     */
    fun onDataReady(predictions: Int, noteArray: IntArray, velocityArray: IntArray) {
        if (isAssessment) {
            return
        }
        if (noteArray.isEmpty()) return

        val pitch = noteArray[0]

        if (velocityArray.isNotEmpty()) {
            val vol = velocityArray[0]
            Log.i(TAG, "noteNum :$pitch velocity :$vol ")
        }
        // Notes below 21 or above 108 have no entry, so the event is dropped silently.
        val noteName = pitchMap[(pitch - PITCH_OFFSET)] ?: return

        if (noteName.isEmpty()) {
            return
        }
        followDataCallback?.invoke(predictions, arrayOf(noteName), velocityArray)
    }

    /**
     * Uses the same mapping as onDataReady, but runs whatever the mode is. A null velocity is
     * passed to the callback unchanged.
     */
    fun onMatchedData(
        predictions: Int,
        noteArray: IntArray,
        velocity: IntArray?,
        track: Int,
        measure: Int,
        beat: Int,
        tick: Int,
        time: Long,
        isCorrect: Boolean
    ) {
        Log.i(TAG, "measure : $measure  tick:$tick ")

        if (noteArray.isEmpty()) {
            return
        }

        val pitch = noteArray[0]

        val noteName = pitchMap[(pitch - PITCH_OFFSET)] ?: return

        if (noteName.isEmpty()) {
            return
        }
        assessmentDataCallback?.invoke(
            predictions,
            arrayOf(noteName),
            velocity,
            track,
            measure,
            beat,
            tick,
            time,
            isCorrect
        )
    }

    private external fun create(sampleRate: Int, numFrame: Int, modelPath: String): Boolean

    private external fun delete()

    private external fun resetSearch()

    private external fun setAPI(api: Int): Boolean

    private external fun setEffectOn(on: Boolean)

    private external fun setPlaybackDeviceId(id: Int)

    private external fun setRecordingDeviceId(id: Int)

    external fun getUserAllMids(): java.util.ArrayList<Any>

    external fun getPlayResult(): java.util.ArrayList<Any>

    private external fun calculateForCurrentPlay(isFirst: Boolean, offset: Int): ResourceBase

    /**
     * With no arguments this asks the native side for the result of the current play, using
     * isFirst true and offset 0.
     */
    fun getPlayResultData(isFirst: Boolean = true, offset: Int = 0): ResourceBase {
        return calculateForCurrentPlay(
            isFirst,
            offset
        )
    }

    private external fun pianoStart(
        channelCount: Int,
        bpm: Float,
        fileName: String,
        isPlay: Boolean
    )

    private external fun pianoStartNew(
        channelCount: Int,
        bpm: Float,
        chordData: ArrayList<Any>,
        repeatData: ArrayList<Any>,
        fileName: String,
        splitSettings: String
    )

    private external fun pianoStop()


    private external fun isAAudioSupported(): Boolean

    private external fun setCallbackThreadCPUIds(cpuIds: IntArray)

    /**
     * Leaves assessment mode so onDataReady reports again. The integer bpm becomes a Float, and a
     * null fileName is sent as an empty string.
     */
    fun gmPianoStart(channelCount: Int, bpm: Int, fileName: String? = null, isPlay: Boolean = false) {
        isAssessment = false
        pianoStart(channelCount, bpm.toFloat(), fileName ?: "", isPlay)
    }

    fun gmPianoStartNew(
        channelCount: Int,
        bpm: Int,
        chordData: ArrayList<Any>,
        repeatData: ArrayList<Any>,
        fileName: String?,
        splitSettings: String?
    ) {
        // Empty chord data returns before isAssessment changes, so the previous mode and any
        // native session stay as they were.
        if (chordData.isEmpty()) return
        isAssessment = true
        pianoStartNew(
            channelCount,
            bpm.toFloat(),
            chordData,
            repeatData,
            fileName ?: "",
            splitSettings ?: ""
        )
    }

    fun gmPianoStop() {
        pianoStop()
    }

    /**
     * Requests sustained performance mode on API 24 and above. A null activity or window turns
     * this into a no-op.
     */
    fun setPerformanceMode(activity: Activity?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity?.window?.setSustainedPerformanceMode(true)
        }
    }

}
