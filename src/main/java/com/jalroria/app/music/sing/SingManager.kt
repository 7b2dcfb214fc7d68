package com.jalroria.app.music.sing

import android.app.Activity
import app.sing.score.SingAiProcessor
import app.sing.score.SingAiProcessor2
import java.util.ArrayList

/**
 * 视唱管理：holds the SingProcessor of the current sight-singing question and takes it through
 * its steps: parse the midi (download), prepare the recorder (before the countdown), the
 * metronome count-in, recording from the end of the count-in, and stop (finished or interrupted).
 */
object SingManager {

    /**
     * 评分实现：AI = the native onset engine (SingAiProcessor), TARSOS = pitch detection on the
     * microphone (SingAiProcessor2).
     */
    enum class SingImpl {
        AI,
        TARSOS
    }

    private var processor: SingProcessor? = null

    /** Between startCountdown and the end of the count-in (or a stop). */
    private var countingDown = false

    /** Recording for scoring: from the end of the count-in until a stop. */
    private var scoring = false

    private var resultListener: SingProcessor.ResultListener? = null

    /**
     * Keeps the processor while the implementation stays the same, so the parsed midi stays with it.
     */
    fun setSingImpl(singImpl: SingImpl) {
        if (processor?.singImpl == singImpl) {
            return
        }
        processor?.reset()
        processor = if (singImpl == SingImpl.AI) SingAiProcessor(singImpl) else SingAiProcessor2(singImpl)
    }

    fun setScoring(scoring: Boolean) {
        this.scoring = scoring
    }

    fun parseMidi(midiBuffer: ByteArray, midiPath: String) {
        processor?.parseMidi(midiBuffer, midiPath)
    }

    fun setMeasureStartTimes(measureStartTimes: ArrayList<Float>) {
        processor?.measureStartTimeArray = measureStartTimes
    }

    fun setResultListener(listener: SingProcessor.ResultListener?) {
        resultListener = listener
        processor?.resultListener = listener
    }

    fun setCountdownListener(listener: SingProcessor.CountdownListener?) {
        processor?.countdownListener = listener
    }

    fun isCountingDown(): Boolean = countingDown

    /**
     * Sets up the recording for a score of this beat type (time signature).
     */
    fun prepare(activity: Activity, timeSignature: Int) {
        processor?.launchScoreView(activity, timeSignature)
    }

    /** Starts the AI engine's live input ahead of the count-in. */
    fun startAi() {
        processor?.startPlayback()
    }

    /** Starts the metronome count-in; the countdown listener hears 4, 3, 2, 1, 0. */
    fun startCountdown(scoreType: Int) {
        countingDown = true
        processor?.startMetronome(scoreType)
    }

    /** The count-in is over: recording for scoring starts. */
    fun onCountdownFinish() {
        countingDown = false
        scoring = true
        processor?.startRecording()
    }

    /**
     * STOP_FINISHED scores what was recorded and answers the result listener (null when nothing was
     * being recorded); STOP_INTERRUPT drops the recording.
     */
    fun stop(stopAction: SingProcessor.StopAction) {
        countingDown = false
        val wasScoring = scoring
        scoring = false
        val current = processor
        if (stopAction == SingProcessor.StopAction.STOP_FINISHED && (current == null || !wasScoring)) {
            resultListener?.onResult(null)
            return
        }
        current?.stopWith(stopAction)
    }
}
