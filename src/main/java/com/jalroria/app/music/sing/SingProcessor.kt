/*
 * Runs a singing session and scores it against a parsed MIDI score. A java.util.Timer ticks a
 * metronome, and its first five beats drive a countdown through a Handler on the main looper. When
 * the session ends, the PCM recording is converted to MP3 and the sung notes are matched against
 * the MIDI notes. The scoring counters and errorDataList are rebuilt by calculateSimpleScore or
 * calculateStaffScore and then read by the percentage getters. initFilePaths and parseMidi must
 * run before finishScoring, which reads receiveNotes (never filled in this class) and reports to
 * resultListener for staff scores or through an EventSender event otherwise.
 */
package com.jalroria.app.music.sing

import android.app.Activity
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.channel.EventSender
import app.sing.score.MidiNoteParser
import app.sing.score.Mp3Converter
import app.sing.score.SingSettings
import app.sound.SoundManager
import app.sound.SoundStream
import app.storage.FileHelper
import app.storage.LogUtil
import com.jalroria.app.lib.score.midi.MidiNote
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 唱歌处理
 */
abstract class SingProcessor(
    val singImpl: SingManager.SingImpl
) {
    /**打分类型 1：五线谱，其他：简谱或五线谱图片 */
    private var scoreType: Int = 0
    /**
     * Set on every tick to whether beatIndex is 0 through 4, so it is true for the first five
     * ticks of a session.
     */
    var countInActive = false
    var mediaPlayer: MediaPlayer? = null
    var startTime = 0L
    var isAutoStop = false
    /**
     * Ascending start times, in the same units as noteStartTimeFixed; calculateStaffScore turns
     * each into a measure range.
     */
    var measureStartTimeArray: ArrayList<Float>? = null //五线谱每小节开始时间
    private var beatIndex: Int = 0
    private var metronomeDelay = 0L
    /**
     * Called on the main thread, because messages go through timeHandler and not the Timer thread.
     */
    var countdownListener: CountdownListener? = null
    var resultListener: ResultListener? = null
    private val TAG = SingProcessor::class.java.simpleName

    /**
     * Both scoring loops stop scanning at the first note more than 1000 ms late, so entries must
     * be in ascending noteReceiveTime order or later matches are never seen.
     */
    val receiveNotes: ArrayList<ReceiveNote> = arrayListOf()
    /**
     * play() starts at metronome start, stopCurrent() runs on the first tick, and unload() runs
     * before a new effect is loaded in parseMidi.
     */
    private var sessionHelper: SoundStream = SoundStream()
    private val midiParser: MidiNoteParser = MidiNoteParser()
    private var lastNoteNumber: Int = 0
    /**
     * Created lazily and set back to null on cancel, because a cancelled Timer cannot take new
     * tasks.
     */
    private var timer: Timer? = null

    private val timeHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                // arg1 is the beat index, so beats 0 through 4 show 4, 3, 2, 1, 0.
                countdownListener?.onCountdown(4 - msg.arg1)
            }
        }
    }

    /**
     * matchCount and scoreWeight are only changed for notes matched by name, and noteCount grows
     * for every scored MIDI note; all three feed the percentage getters.
     */
    private var noteCount: Int = 0
    private var matchCount: Int = 0
    private var scoreWeight: Float = 0f
    private var lastTickTime = 0L
    /**
     * A value of 8 halves both the metronome interval and the TARSOS sample rate.
     */
    var timeSignature = 4 //拍号
    var pcmPath: String = ""
        private set
    private var mp3Path: String = ""


    /**
     * 重置所有标志位
     */
    open fun reset() {
        beatIndex = 0
        lastTickTime = 0L
        // This also drops a pending delayed finishScoring. receiveNotes and the score counters are
        // left as they are.
        timeHandler.removeCallbacksAndMessages(null)
        cancelTimer()
        stopRecording()
    }

    /**
     * 错误数据
     */
    private var errorDataList: ArrayList<Map<String, Any>> = arrayListOf()

    /**
     * 无五线谱和默认谱子：简谱
     */
    fun calculateSimpleScore() {
        noteCount = 0
        matchCount = 0
        scoreWeight = 0f
        errorDataList.clear()
        LogUtil.i(TAG, "receive note lidt:$receiveNotes")
        val midiNotes: ArrayList<MidiNote> = midiParser.getNotes()
        LogUtil.i(TAG, "receive note midi:$midiNotes")
        // return@forEach works as a continue, so each MIDI note adds exactly one errData entry,
        // either on its first name match or after the scan.
        midiNotes.forEach { midiNote ->
            noteCount++
            val noteStartTime = midiParser.noteStartTime(
                midiNote.starttime
            )
            val midiStart = midiParser.noteStartTimeFixed(
                midiNote.starttime
            )
            val noteStr = midiNote.getNoteStr()
            //处理错误数据
            val errData: HashMap<String, Any> = HashMap()
            errData["start"] = midiStart
            errData["pitch"] = noteStr
            errData["errorType"] = 0 //默认不错误
            // Example: a note at 2.0 s is compared at 2000 ms; a note received at 900 ms is
            // skipped (1100 early), one at 3100 ms ends the scan (1100 late), and one at 2600 ms
            // is compared.
            val MINNOTE_DIFF = 1000
            val MAXNOTE_DIFF = 1000
            val mintonCount = noteStr.substring(0, 1).toInt()
            // The first character is dropped, so receiveNotes must hold names without it.
            val noteName = noteStr.substring(1)
            for (airNote in receiveNotes) {
                //换算结果
                val airNoteTime = airNote.noteReceiveTime.toFloat()
                if (noteStartTime * 1000 - airNoteTime > MINNOTE_DIFF) {
                    continue
                }
                if (airNoteTime - noteStartTime * 1000 > MAXNOTE_DIFF) {
                    break
                }
                val airNoteStr = airNote.noteString
                // Only the first name match in the window counts, and received notes are not
                // consumed, so one sung note can match several MIDI notes.
                if (noteName == airNoteStr) {
                    matchCount++
                    //只评价当前这个
                    val diff = computeNoteDiff(airNoteTime, noteStartTime * 1000)
                    LogUtil.i("note_diff_value", diff.toString())
                    // diff is expected minus received. Example: expected 2000 and received 1100
                    // gives 900, which is more than 800, so the note is marked 2 (early).
                    if (Math.abs(diff) > 800f) {
                        errData["errorType"] = if (diff > 0) 2 else 1 // 唱早了为2，唱晚了为1
                    }
                    errorDataList.add(errData)
                    return@forEach
                }
            }
            errorDataList.add(errData)
        }
    }

    /**
     * Treated as a half-open range [startTime, endTime).
     */
    data class MeasureTimeSection(var startTime: Float, var endTime: Float)

    /**
     * 五线谱情况
     */
    fun calculateStaffScore() {
        /**
         * It reports null and returns before the counters are reset.
         */
        if (measureStartTimeArray.isNullOrEmpty()) {
            resultListener?.onResult(null)
            return
        }
        noteCount = 0
        matchCount = 0
        scoreWeight = 0f
        errorDataList.clear()
        LogUtil.i(TAG, "receive note note:$receiveNotes")
        val midiNotes: ArrayList<MidiNote> = midiParser.getNotes()
        LogUtil.i(TAG, "receive note midi:$midiNotes")

        val rowCount: Int = measureStartTimeArray!!.size
        val measureTimeSectionList = ArrayList<MeasureTimeSection>()//每小节开始和结束
        for (i in 0 until rowCount) {
            val si = measureStartTimeArray!![i]//开始
            val ei = if (i + 1 < rowCount) {
                measureStartTimeArray!![i + 1]//下一小节的开始
            } else {
                //最后一小节取固定值 180 * 60
                10800f
            }

            // Example: starts [0, 4, 8] give [-0.1, 3.9), [3.9, 7.9) and [7.9, 10799.9).
            measureTimeSectionList.add(MeasureTimeSection(si - 0.1f, ei - 0.1f))//稍提前
        }

        //按小节区分音符
        val eachSectionMidiNotes = ArrayList<ArrayList<MidiNote>>()
        /**
         * 符合播放谱子小节跳转, 分析出每个小节跟midi中一致的音符列表
         */

        for (sectionTime in measureTimeSectionList) {
            val curSectionMidiNotes = ArrayList<MidiNote>()
            // A note lands in every section whose range holds it and is then counted once per
            // section. Notes outside all ranges are not scored.
            midiNotes.forEach {
                val startTimeForBpm60 = midiParser.noteStartTimeFixed(
                    it.starttime
                )
                it.startTimeForBpm60 = startTimeForBpm60
                if (startTimeForBpm60 >= sectionTime.startTime && startTimeForBpm60 < sectionTime.endTime) {
                    curSectionMidiNotes.add(it)
                }
            }
            eachSectionMidiNotes.add(curSectionMidiNotes)
        }

        /**
         * Each measure is scored on its own, so its missCount decides below whether its timing
         * flags are reported.
         */
        eachSectionMidiNotes.forEach {
            val totalCount = it.size
            var missCount = 0
            it.forEach { midiNote ->
                noteCount++
                val noteStartTime = midiParser.noteStartTime(
                    midiNote.starttime
                )
                val noteStr = midiNote.getNoteStr()

                val MINNOTE_DIFF = 1000
                val MAXNOTE_DIFF = 1000
                val mintonCount = noteStr.substring(0, 1).toInt()
                val noteName = noteStr.substring(1)
                for (airNote in receiveNotes) {
                    //换算结果
                    val airNoteTime =
                        airNote.noteReceiveTime.toFloat()
                    if (noteStartTime * 1000 - airNoteTime > MINNOTE_DIFF) {
                        continue
                    }
                    if (airNoteTime - noteStartTime * 1000 > MAXNOTE_DIFF) {
                        break
                    }
                    val airNoteStr = airNote.noteString
                    if (noteName == airNoteStr) {
                        matchCount++
                        //只评价当前这个
                        val diff = computeNoteDiff(airNoteTime, noteStartTime * 1000)
                        LogUtil.i("note_diff_value", diff.toString())
                        if (Math.abs(diff) > 800f) {
                            midiNote.singErrType =
                                if (diff > 0) 2 else 1 // 唱早了为2，唱晚了为1
                        }
                        // This skips missCount++ below, so only unmatched notes count as misses.
                        return@forEach
                    }
                }
                missCount++
                midiNote.singErrType = 0
            }

            // This is a second pass because the reporting rule needs the measure's final
            // missCount.
            it.forEach { midiNote ->
                val midiStart = midiParser.noteStartTimeFixed(midiNote.starttime)
                val noteStr = midiNote.getNoteStr()
                val errData: HashMap<String, Any> = HashMap()
                errData["start"] = midiStart
                errData["pitch"] = noteStr
                errData["errorType"] = 0
                // Missed notes (errorType 0) are always listed, whatever the measure's miss ratio.
                if (midiNote.singErrType == 0) {
                    errorDataList.add(errData)
                }

                // Timing flags need misses at most half the measure, including none. For 8
                // notes, 4 misses gives 2.0 and passes, while 5 misses gives 1.6 and is skipped.
                if (missCount == 0 || totalCount.toFloat() / missCount >= 2) {
                    //未匹配的音符不超过一半时才提示错误
                    if (midiNote.singErrType == 1 || midiNote.singErrType == 2) {
                        errData["errorType"] = midiNote.singErrType
                        errorDataList.add(errData)
                    }
                }
            }
        }
    }

    /**
     * 计算音符时间差并累加节奏得分(相差不超过600ms得1分，否则得0.6分）
     */
    private fun computeNoteDiff(airNoteTime: Float, noteStartTime: Float): Float {
        // diff is positive when the singer came in early. Example: diff -600 adds 1 and diff 700
        // adds 0.6.
        val diff = (noteStartTime - airNoteTime)
        scoreWeight += if (abs(diff) <= 600) {
            //正确节奏得1分
            1f
        } else {
            // 错误节奏得0.6
            0.6f
        }
        return diff //返回diff, 上层调用还有用到Math.abs(diff) > 800f ，不能再套一层abs
    }


    /**
     * 开始播放倒计时
     */
    private fun sendCountdownMessage(index: Int) {
        // Called from the Timer thread; the handler delivers the message on the main looper.
        val msg = timeHandler.obtainMessage()
        msg.what = 0
        msg.arg1 = index
        timeHandler.sendMessage(msg)
    }

    /**
     * 拿到第一个音符
     * @return MidiNote
     */
    private val firstNote: MidiNote?
        get() {
            val notes: ArrayList<MidiNote> = midiParser.getNotes()
            return if (notes.size > 0) {
                notes[0]
            } else null
        }

    /**
     * 启动节拍器
     */

    fun startMetronome(scoreType: Int) {
        this.scoreType = scoreType

        beatIndex = 0
        sessionHelper.play()
        // Example: 120 bpm gives 500 ms, or 250 ms for timeSignature 8. Timer.schedule throws
        // IllegalArgumentException for a non-positive period, so singBpm must stay between 0 and
        // 60000.
        metronomeDelay = (60f * 1000f / SingSettings.instance.singBpm).toLong()
        if (timeSignature == 8){
            //间隔减半
            metronomeDelay = metronomeDelay/2
        }
        LogUtil.i(TAG, "metronome delay" + metronomeDelay)
        this.startMetronomeTimer()
    }

    private fun startMetronomeTimer() {
        if (timer == null) {
            timer = Timer()
        }
        // The first tick fires one full interval after the start, then one every interval.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // Staff scores never stop themselves and run until a caller invokes stopWith.
                if (scoreType != 1) {//非五线谱
                    // Example: quantize returning 16 gives ticks 0 through 19, and stopping
                    // happens on the tick where beatIndex reaches 20.
                    if (beatIndex >= midiParser.quantize(timeSignature) + 4) {  //若谱子时间大于此，则不再继续, 前4拍为倒拍
                        // Cancelling from inside run is allowed; this tick still finishes, and the
                        // return skips the rest of it.
                        stopWith(StopAction.STOP_FINISHED)
                        //play finish
                        timeHandler.post {
                            val projectParameter: HashMap<String, Any> =
                                hashMapOf("scoreType" to scoreType)
                            EventSender.getInstance().sendEvent("score_calculationScoreStart", projectParameter)
                        }
                        return
                    }
                }
                if (beatIndex == 0) {//0 --3 是前4拍
                    sessionHelper.stopCurrent()
                }
                // The fifth tick ends the count-in and signals that playback or recording should
                // start.
                if (beatIndex == 4) {
                    timeHandler.post {
                        EventSender.getInstance()
                            .sendEvent(if (scoreType == 1) "score_startPlayScore" else "score_startRecord", HashMap())
                    }
                }
                countInActive = beatIndex <= 4
                if (countInActive) {
                    sendCountdownMessage(beatIndex)
                }

                // Plays the tick sound on every beat; the interval is only logged.
                val duration = elapsedSinceLastTick()
                LogUtil.i(TAG, "metronome duration:$duration")
                beatIndex++

            }
        }, metronomeDelay, metronomeDelay)
    }

    /**
     * 停止唱歌
     */
    fun stopWith(stopAction: StopAction) {
        // STOP_FINISHED waits 3000 ms for staff scores and 1000 ms otherwise before finishScoring
        // runs on the main thread. STOP_INTERRUPT also clears queued countdown messages and any
        // pending finishScoring.
        beatIndex = 0
        when (stopAction) {
            StopAction.STOP_FINISHED -> {
                cancelTimer()
                timeHandler.postDelayed(
                    { finishScoring() }, if (scoreType == 1) 3000 else 1000
                )
            }
            StopAction.STOP_INTERRUPT -> {
                stopRecording()
                cancelTimer()
                timeHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * 取消定时器
     */
    private fun cancelTimer() {
        if (timer != null) {
            timer?.cancel()
            // Nulling makes startMetronomeTimer create a fresh Timer, since a cancelled one throws
            // IllegalStateException when scheduled.
            timer = null
        }
    }

    /**
     * 完成评分
     */
    private fun finishScoring() {
        // Recording stops first so the PCM file is complete before conversion. The result is built
        // even when succ is false.
        stopRecording()
        val resultBean = AiResultBean()

        val converter = Mp3Converter.instance
        // TARSOS uses sampleRate (44100, or 22050 for timeSignature 8); other implementations use
        // 48000.
        val succ = converter.convertToMp3(pcmPath, mp3Path,
            if (singImpl == SingManager.SingImpl.TARSOS) sampleRate else 48000)
        //是否录制成功
        LogUtil.i(TAG, "pcm to mp3："+succ)

        resultBean.recordFile = mp3Path
        // Example: 12600 becomes 12.6 and is rounded to 13.
        val duration = (converter.duration / 1000f).roundToInt()
        resultBean.recordTime = duration.toString()
        LogUtil.i(TAG, "AI result recordTime："+duration)

        if (scoreType == 1) {
            calculateStaffScore()
        } else {
            calculateSimpleScore()
        }
        val calculateItem: HashMap<String, Any> = HashMap()
        resultBean.calculateItem = calculateItem
        // Example: 7 of 10 matched gives 70, which scales to 85; integrity 77 scales to 88; a
        // scoreWeight of 6.2 gives 62, which scales to 81.
        val intonationPoint = scaleScore(getNoteCount())
        val integrityScore = scaleScore(getIntegrityPercent())
        val rhythmPoint = scaleScore(getRhythmPercent())
        calculateItem["intonationPoint"] = intonationPoint //音准百分比
        calculateItem["rhythmPoint"] = rhythmPoint  //节奏百分比
        calculateItem["integrityScore"] = integrityScore
        resultBean.errorData = errorDataList
        if (scoreType == 1) {
            LogUtil.i(TAG, "五线谱结束回调结果：$resultBean")
            resultBean.scoreType = scoreType
            if (resultListener != null) resultListener?.onResult(resultBean)
        } else {
            LogUtil.i(TAG, "简谱或五线谱图片结束回调结果：$resultBean")
            val projectParameter: HashMap<String, Any?> = HashMap()
            projectParameter["errorData"] = resultBean.errorData
            projectParameter["recordTime"] = resultBean.recordTime
            projectParameter["recordFile"] = resultBean.recordFile
            projectParameter["calculateItem"] = resultBean.calculateItem
            projectParameter["scoreType"] = scoreType
            EventSender.getInstance().sendEvent("score_playFinished", projectParameter)
        }
    }

    /**
     *  50分及以上按 score * 0.5 + 50 换算，最高100分
     */
    private fun scaleScore(score: Int) = if (score >= 50) {
        (score * 0.5).toInt() + 50
    } else { score}.let {
        // 49 stays 49, but 50 becomes 75 and 100 stays 100.
        if (it > 100) {
            100
        } else {
            it
        }
    }

    /**
     *   回调结果
     */
    interface ResultListener {
        fun onResult(beanResult: AiResultBean?)
    }

    /**
     * 倒计时
     */
    interface CountdownListener {
        fun onCountdown(index: Int)
    }

    /**
     * noteReceiveTime must be on the same millisecond timeline as noteStartTime times 1000.
     */
    data class ReceiveNote(
        var noteString: String,//音名
        var noteReceiveTime: Int //ms
    )

    private fun getIntegrityPercent(): Int {
        /**
         * The intonation percentage divided by 0.9 and capped: 45 gives 50, and 90 or more gives
         * 100.
         */
        val integrity = getNoteCount() / 0.9
        return if (integrity >= 100) 100 else integrity.toInt()
    }

    /**
     * 音准得分
     */
    private fun getNoteCount(): Int {
        return if (noteCount == 0)
            // Integer division truncates, so 2 of 3 gives 66. An empty score gives 0 rather than
            // dividing by zero.
            0 else (matchCount * 100 / noteCount)
    }

    /**
     * 节奏得分
     */
    private fun getRhythmPercent(): Int {
        return if (noteCount == 0)
            // Each match adds 1 or 0.6 to scoreWeight, so 10 notes with 8 on time and 2 off time
            // give 92.
            0 else (100 * scoreWeight / noteCount).toInt()
    }

    /**
     * 录音采样率
     */
    val sampleRate: Int
        get() = 44100 / (if (timeSignature != 8) 1 else 2)

    /**
     * 初始化pcm和mp3存储路径
     */
    fun initFilePaths() {
        // Both names are fixed under record/, and a null from createFile leaves the path empty.
        pcmPath = FileHelper
            .createFile("record/", "out" +
                    ".pcm") ?: ""
        mp3Path = FileHelper
            .createFile("record/", "out" +
                    ".mp3") ?: ""
    }

    /**
     * 解析midi并加载第一个音符对应的音效
     */
    fun parseMidi(midiBuffer: ByteArray, midiPath: String) {
        LogUtil.i(TAG, "parseMidi start")
        midiParser.parse(midiBuffer, 1)
        val firstNote = firstNote
        LogUtil.i(TAG, "parseMidi note:$firstNote")
        if (firstNote != null) {
            // Example: note number 60 gives 36. The effect is reloaded only when this value is
            // positive and differs from the last one loaded.
            val absNoteIndex = firstNote.notenumber - 24
            if (absNoteIndex>0 && lastNoteNumber != absNoteIndex) {
                lastNoteNumber = absNoteIndex
                sessionHelper.unload()
                SoundManager.instance
                    .loadEffect(lastNoteNumber)
            }
        }
    }

    /**
     * 播放滴答声并返回距上次滴答的时间
     * @return Long
     */
    private fun elapsedSinceLastTick(): Long {
        // The time is taken before the sound starts. Because lastTickTime starts at 0, the first
        // interval is the whole clock value.
        val tickTime = System.currentTimeMillis()
        if (mediaPlayer != null) {
            mediaPlayer!!.start()
        }
        val duration = tickTime - lastTickTime
        lastTickTime = tickTime
        return duration
    }

    /**
     * 停止唱歌
     */
    enum class StopAction {

        STOP_FINISHED,//正常播放到最后结束

        /**
         *播放时用户手动退出
         */
        STOP_INTERRUPT,//用户手动中断
    }


    /**
     * 启动谱子界面
     */
    abstract fun launchScoreView(activity: Activity, scoreType: Int)

    /**
     * 开始录音
     */
    abstract fun startRecording()

    /**
     * 结束录音
     */
    abstract fun stopRecording()

    abstract fun startPlayback()
}
