/*
 * Schedules one MIDI note on the main looper. start posts message 0 after a delay derived from the
 * note's tick position. Its handler presses the key, plays the sound unless in AI practice, and
 * then queues message 1 to release the key and sometimes message 2 to silence the stream. Hand,
 * practice, instrument and keyboard flags, keyView and mResPlayer are read only when message 0
 * fires. pause stops the sound, clears the queue and shortens the pending delay by the time
 * already waited, and resume reposts what is left.
 */
package com.jalroria.app.lib.score.midi

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.jalroria.app.lib.score.widget.PianoKeyView
import app.tempo.TempoCalc
import app.sound.SoundStream

/**
 * starttime, endTime and duration are in ticks; duration stays 0 until noteOff closes the note,
 * and MidiTrack relies on that 0 to find notes that are still open.
 */
data class MidiNote(
    var starttime: Int = 0,
    var channel: Int = 0,
    var notenumber: Int = 0,
    var duration: Int = 0,
    var velocity: Int = 0,
    var endTime: Int = 0,
    // staveFlag: 0: 下面的小节（低音谱表）  1: 上面的小节（高音谱表）
    var staveFlag: Int = 0,
    var isTimeToTick: Boolean = false,
    var startTimeByTotal: Int = 0,
    var endTimeByTotal: Int = 0,
    var clauseStartTime: Int = 0,
    var startTimeForBpm60: Float = 0f,
    //节奏判定状态，默认-1
    var singErrType: Int = -1,
    //音符标识
    var noteStr: String = "",
) {
    private var volumeTime: Long = 0 // 音频的播放时间
    private var intervalTime: Long = 0
    private var remainTime: Long = 0 //音频剩余播放时间
    private var mTimerStartTime: Long = 0
    private var instrumentType: Int = 1 // 音乐类型 1：钢琴
    var keyView: PianoKeyView? = null
    private var isOpenKeyboard: Boolean = true
    private var isAiPractice: Boolean = false
    /**
     * Milliseconds still to wait before message 0. start sets it, and pause reduces it by the time
     * waited since mTimerStartTime; if the result is negative, resume posts nothing.
     */
    private var mDelayTime: Long = 0 // 间隔时间
    private var mCloseLeftHand = false
    private var mCloseRightHand = false
    private var mTicksPerQuarter = 0
    private var mBpm = 0
    private var mSoundIndex = 0
    /**
     * Id returned by mResPlayer.status; pause passes it to stop, and message 2 carries it in arg1
     * to mute that stream.
     */
    private var mStreamId = 0
    var mResPlayer: SoundStream? = null
    private val mTimer: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    val st = System.currentTimeMillis()
                    var isMute = false
                    // Odd staveFlag is treated as the right hand and even as the left, so a closed
                    // hand mutes only its own stave; the same parity picks key group 1 or 2 below.
                    if (staveFlag % 2 == 1 && mCloseRightHand || staveFlag % 2 == 0 && mCloseLeftHand) {
                        isMute = true
                    }
                    if (!isAiPractice) {
                        keyView?.pressKey(if (staveFlag % 2 == 1) 1 else 2, mCloseLeftHand, mCloseRightHand)
                        mStreamId = mResPlayer?.status(mSoundIndex, isMute) ?: 0
                    } else {
                        if (isOpenKeyboard) {
                            keyView?.pressKey(if (staveFlag % 2 == 1) 1 else 2, mCloseLeftHand, mCloseRightHand)
                        }
                    }
                    // The time spent pressing the key and starting the sound is subtracted, so the
                    // note still ends at its scheduled duration.
                    val useTime = System.currentTimeMillis() - st
                    volumeTime = TempoCalc.durationMillis(
                        duration,
                        mTicksPerQuarter,
                        mBpm
                    ) - useTime
                    remainTime = volumeTime
                    // 需要重置MIDI琴键状态
                    sendEmptyMessageDelayed(1, if ((volumeTime - 100) <= 0) 0 else (volumeTime - 100))
                    // Message 2 zeroes the stream's volume after volumeTime. It is queued for
                    // non-piano instruments outside AI practice, and for the piano only on even
                    // staves.
                    if (!isAiPractice && instrumentType != 1) {
                        intervalTime = volumeTime / 10
                        val message = Message.obtain()
                        message.what = 2
                        message.arg1 = mStreamId
                        sendMessageDelayed(message, volumeTime)
                    } else if (instrumentType == 1 && staveFlag % 2 == 0) {
                        val message = Message.obtain()
                        message.what = 2
                        message.arg1 = mStreamId
                        sendMessageDelayed(message, volumeTime)
                    }
                }

                1 -> keyView?.resetKey()
                2 -> mResPlayer?.setVolume(msg.arg1, 0f, 0f)
            }
        }
    }

    fun closeLeftHand(mCloseLeftHand: Boolean) {
        this.mCloseLeftHand = mCloseLeftHand
    }

    fun closeRightHand(mCloseRightHand: Boolean) {
        this.mCloseRightHand = mCloseRightHand
    }

    fun setAiPractice(isAiPractice: Boolean) {
        this.isAiPractice = isAiPractice
    }

    fun setInstrumentType(instrumentType: Int) {
        this.instrumentType = instrumentType
    }

    fun setOpenKeyboard(isOpenKeyboard: Boolean) {
        this.isOpenKeyboard = isOpenKeyboard
    }

    fun noteOff(endTime: Int) {
        this.endTime = endTime
        this.duration = endTime - starttime
    }

    fun pause() {
        // 暂停播放音频
        mResPlayer?.stop(mStreamId)
        // 重置播放键盘
        keyView?.resetKey()
        // 清空
        mTimer.removeCallbacksAndMessages(null)
        // 暂停延迟间隔
        mDelayTime -= System.currentTimeMillis() - mTimerStartTime
    }

    fun release() {
        mTimer.removeCallbacksAndMessages(null)
    }

    fun resume() {
        if (mDelayTime >= 0) {
            mTimerStartTime = System.currentTimeMillis()
            mTimer.sendEmptyMessageDelayed(0, mDelayTime)
        }
    }

    /**
     * bpm 弹奏速度
     * ticksPerQuarter 该值与starttime计算弹奏时间
     */
    fun start(
        soundIndex: Int,
        ticksPerQuarter: Int,
        bpm: Int,
        isClauseStartTime: Boolean = false
    ) {
        this.mTicksPerQuarter = ticksPerQuarter
        this.mBpm = bpm
        this.mSoundIndex = soundIndex
        mTimerStartTime = System.currentTimeMillis()
        // isClauseStartTime 为true时用本小节的开始时间计算播放间隔
        this.mDelayTime =
            TempoCalc.durationMillis(
                if (isClauseStartTime) clauseStartTime else starttime,
                ticksPerQuarter,
                bpm
            )
        mTimer.sendEmptyMessageDelayed(0, mDelayTime)
    }

    fun getNoteStr(startNum: Int = 1): String {
        // startNum 1 counts from note 24 and any other value from 21. For example, note 60 gives
        // 36, which is octave 3 and pitch 0, so "4C"; counting from 21 gives "4D#". A note below
        // the base, or one whose octave is above 6, yields an empty string.
        val start = notenumber - ((if (startNum == 1) 24 else 21))
        var note = ""
        if (start >= 0) {
            val octave = start / 12
            val pitch = start % 12
            if (octave <= 6 && pitch <= 11) {
                note = when (pitch) {
                    0 -> "C"
                    1 -> "C#"
                    2 -> "D"
                    3 -> "D#"
                    4 -> "E"
                    5 -> "F"
                    6 -> "F#"
                    7 -> "G"
                    8 -> "G#"
                    9 -> "A"
                    10 -> "A#"
                    11 -> "B"
                    else -> ""
                }
                note = (octave + 1).toString() + note
            }
        }
        return note
    }
}
