/*
 * Drives the device check panel. Each DetectBtnView reports a status code: start, finish, busy or
 * a countdown tick. The handlers here then swap view visibility, lock the other check buttons
 * while one runs, choose a result text, and pass progress on through stateCallback and
 * EventTracker. show() sets up the full flow, with network, microphone and speaker checks inside
 * cl_container, while showSimple() sets up only the microphone and speaker checks with plain 0/1
 * codes. Network quality arrives from outside through addDetectResult and is judged when that
 * check finishes, and one OnlineAudioHelper is shared by every speaker check.
 */
package app.classroom.device

import android.media.MediaPlayer
import android.os.Build
import android.text.Html
import android.transition.Slide
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.ToastUtils
import app.config2.dpToPx
import app.media.util.EventTracker
import app.onlineclass.record.PcmDataListener
import app.onlineclass.record.RecordStatusListener
import app.onlineclass.res.StringRes
import app.onlineclass.res.ViewIds
import app.storage.StorageChecker
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.evlevia.app.onlineClass.record.RecordHelper
import com.evlevia.app.onlineClass.ui.helper.OnlineAudioHelper
import com.evlevia.app.onlineClass.ui.view.DetectBtnView
import com.evlevia.app.onlineClass.ui.view.MicrophoneWaveView
import kotlin.math.abs
import kotlin.math.log10

/**
 * Finds child views under rootView by id each time a handler is set up; classSectionId and
 * isTeacher only shape the tracking events, with isTeacher choosing the teacher or student event
 * name.
 */
class DeviceDetectController(
    private val activity: BaseActivity,
    private val rootView: View,
    private val classSectionId: Long,
    private val isTeacher: Boolean
) {
    /**
     * Receives progress codes. In the full flow these are 0 and 1 for network start and finish, 2
     * and 3 for microphone start and finish, and 5 for speaker finish. In the simple flow it gets
     * 0 on start and 1 on finish of either check. Null means nobody is told.
     */
    private var stateCallback: ((Int) -> Unit)? = null
    private var audioHelper: OnlineAudioHelper? = null
    /**
     * Network quality samples for the current check; being a set, repeated values collapse and
     * only which codes appeared matters.
     */
    private val detectResults: MutableSet<Int> = mutableSetOf()

    /**
     * Turns each recorded PCM buffer into a level for the wave view, halving the decibel value
     * first when standard is true.
     */
    private class MicVolumeListener(private val standard: Boolean, private val mBtnView: MicrophoneWaveView) :
        PcmDataListener {
        override fun onPcmData(pcmData: ShortArray, readSize: Int) {
            // Level in dB from the mean energy of the PCM samples
            var sum = 0.0
            for (i in 0 until readSize) {
                // Short times Short gives an Int in Kotlin, so even a full-scale sample squared
                // (32768² = 1,073,741,824) fits before the conversion to Double.
                sum += (pcmData[i] * pcmData[i]).toDouble()
            }
            // Example: readSize 4 with every sample 1000 gives a mean energy of 1,000,000 and a
            // volume of 60, shown as 30 in standard mode and 60 otherwise. With readSize 0 the
            // quotient is NaN, which toInt() turns into level 0.
            val volume = 10 * log10(sum / readSize)
            Log.d("TAG", "volume：$volume")
            if (standard) {
                mBtnView.setVolumeLevel(abs((volume / 2).toInt()))
            } else {
                mBtnView.setVolumeLevel(abs(volume.toInt()))
            }
        }
    }

    /**
     * Resets the wave view to level 0 once recording reports STOP; any other status leaves the
     * last level on screen.
     */
    private class RecordStateListener(private val mBtnView: MicrophoneWaveView) : RecordStatusListener {
        override fun onStatusChanged(status: RecordHelper.RecordStatus) {
            if (status == RecordHelper.RecordStatus.STOP) {
                mBtnView.setVolumeLevel(0)
            }
        }
    }

    private class DetectPlaybackNoOpListener : OnlineAudioHelper.PlaybackListener {
        override fun onFileCompleted(mediaPlayer: MediaPlayer, index: Int) {}
    }

    private class MicPlaybackNoOpListener : OnlineAudioHelper.PlaybackListener {
        override fun onFileCompleted(mediaPlayer: MediaPlayer, index: Int) {}
    }

    /**
     * Ignores file completion; this is the listener installed on the audio helper, so the end of
     * playback changes no view.
     */
    private class SpeakerPlaybackNoOpListener : OnlineAudioHelper.PlaybackListener {
        override fun onFileCompleted(mediaPlayer: MediaPlayer, index: Int) {}
    }

    /**
     * The helper is created before any handler can ask it to play. beginDelayedTransition must run
     * before the visibility change so the 500 ms slide captures it. Each call registers all three
     * button callbacks again, replacing the earlier ones.
     */
    fun show() {
        initAudioHelper()
        TransitionManager.beginDelayedTransition(rootView as ViewGroup, Slide(5).setDuration(500L))
        val detectContainer = rootView.findViewById<View>(ViewIds.cl_container)
        detectContainer.visibility = View.VISIBLE
        handleDetectNetwork()
        handleDetectMicrophone()
        handleDetectSpeaker()
    }

    /**
     * Registers only the microphone and speaker handlers; the panel container is neither shown nor
     * animated, and the network button keeps whatever callback it already had.
     */
    fun showSimple() {
        initAudioHelper()
        handleSimpleDetectMicrophone()
        handleSimpleDetectSpeaker()
    }

    /**
     * Hides the panel without animation; INVISIBLE keeps its layout space. Speaker playback is
     * stopped, and the button callbacks stay registered.
     */
    fun hide() {
        val detectContainer = rootView.findViewById<View>(ViewIds.cl_container)
        detectContainer.visibility = View.INVISIBLE
        if (audioHelper != null) {
            audioHelper!!.stop()
        }
    }

    /**
     * Like hide(), but animated and using GONE, so the panel gives up its space.
     */
    fun dismiss() {
        TransitionManager.beginDelayedTransition(rootView as ViewGroup, Slide(5).setDuration(500L))
        val detectContainer = rootView.findViewById<View>(ViewIds.cl_container)
        detectContainer.visibility = View.GONE
        if (audioHelper != null) {
            audioHelper!!.stop()
        }
    }

    /**
     * Replaces any earlier callback; passing null stops all progress reports.
     */
    fun setCallback(callback: ((Int) -> Unit)?) {
        this.stateCallback = callback
    }

    /** Records one network quality sample of the running detection. */
    fun addDetectResult(result: Int) {
        // The set drops duplicates, and any sample added before a network check starts is
        // discarded when that check clears the set.
        detectResults.add(result)
    }

    /**
     * Stops audio playback only; views and button enabled states stay as they are.
     */
    fun stopDetect() {
        if (audioHelper != null) {
            audioHelper!!.stop()
        }
    }

    private fun handleDetectNetwork() {
        val networkDescView = rootView.findViewById<TextView>(ViewIds.tv_network_desc)
        val networkResult = rootView.findViewById<TextView>(ViewIds.tv_network_detect_result)
        val microphoneBtnView = rootView.findViewById<DetectBtnView>(ViewIds.view_detect_microphone)
        val speakerBtnView = rootView.findViewById<DetectBtnView>(ViewIds.view_detect_speaker)
        val btnView = rootView.findViewById<DetectBtnView>(ViewIds.view_detect_network)
        // Status 0 means the check started, 1 that it finished, and 2 that another check is
        // running.
        btnView.setCallback { status: Int, _: Int ->
            when (status) {
                0 -> {
                    networkResult.visibility = View.GONE
                    val linearLayoutParams = networkDescView.getLayoutParams() as ConstraintLayout.LayoutParams
                    linearLayoutParams.k = 0
                    linearLayoutParams.bottomMargin = activity.dpToPx(20.0f)
                    networkDescView.setLayoutParams(linearLayoutParams)
                    // Disabling the other two buttons stops a second check from starting during
                    // this one; status 1 enables them again.
                    microphoneBtnView.setEnable(false)
                    speakerBtnView.setEnable(false)
                    // Each network check starts from an empty sample set, so earlier runs cannot
                    // sway the verdict.
                    detectResults.clear()
                    // When the storage check fails, the button's countdown is stopped and the
                    // button is marked finished at once; the return skips the start code and the
                    // tracking event.
                    if (!StorageChecker.check(activity)) {
                        btnView.stopCountdown()
                        btnView.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
                        return@setCallback
                    }
                    stateCallback?.invoke(0)
                    EventTracker.trackEvent(
                        if (isTeacher) "online_score_detail_teacher_detect_network_click"
                        else "online_score_detail_student_detect_network_click",
                        mapOf("classSectionId" to classSectionId)
                    )
                }

                1 -> {
                    val result: String
                    val quality: Int
                    val linearLayoutParams2 = networkDescView.getLayoutParams() as ConstraintLayout.LayoutParams
                    linearLayoutParams2.k = -1
                    linearLayoutParams2.bottomMargin = 0
                    networkDescView.setLayoutParams(linearLayoutParams2)
                    // The best code seen wins. Any 1 or 2 gives good (quality 1); otherwise any 3
                    // gives normal (2); otherwise the result is bad (3). Example: samples {3, 4}
                    // give normal, and an empty set, when no samples arrived, gives bad.
                    if (detectResults.contains(1) || detectResults.contains(2)) {
                        result =
                            activity.getString(StringRes.txt_online_class_network_detect_result_good)
                        quality = 1
                    } else if (detectResults.contains(3)) {
                        result =
                            activity.getString(StringRes.txt_online_class_network_detect_result_normal)
                        quality = 2
                    } else {
                        result =
                            activity.getString(StringRes.txt_online_class_network_detect_result_bad)
                        quality = 3
                    }
                    networkResult.visibility = View.VISIBLE
                    // The result strings carry HTML markup; API 24 and later use the compact-mode
                    // overload, older versions the single-argument form.
                    networkResult.text =
                        if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(result, Html.FROM_HTML_MODE_COMPACT)
                        else Html.fromHtml(result)
                    microphoneBtnView.setEnable(true)
                    speakerBtnView.setEnable(true)
                    stateCallback?.invoke(1)
                    EventTracker.trackEvent(
                        if (isTeacher) "online_score_detail_teacher_detect_network_result"
                        else "online_score_detail_student_detect_network_result",
                        mapOf(
                            "networkQuality" to quality,
                            "classSectionId" to classSectionId
                        )
                    )
                }

                2 -> {
                    // The button reports that another check is in progress, so only a toast is
                    // shown.
                    ToastUtils.show(activity, "正在检测其他功能")
                }
            }
        }
    }

    private fun handleDetectMicrophone() {
        val microphoneBtnView = rootView.findViewById<DetectBtnView>(ViewIds.view_detect_microphone)
        val microphoneDescView = rootView.findViewById<TextView>(ViewIds.tv_microphone_desc)
        val mControlLayout = rootView.findViewById<ConstraintLayout>(ViewIds.cl_microphone_detect_control)
        val microphoneResultView = rootView.findViewById<TextView>(ViewIds.tv_microphone_detect_result)
        val mIvQuality = rootView.findViewById<TextView>(ViewIds.tv_microphone_quality)
        val mTvCountDown = rootView.findViewById<TextView>(ViewIds.tv_microphone_countdown)
        val mIvStartRecord = rootView.findViewById<ImageView>(ViewIds.iv_microphone_start_mic)
        val networkBtnView = rootView.findViewById<DetectBtnView>(ViewIds.view_detect_network)
        val speakerBtnView = rootView.findViewById<DetectBtnView>(ViewIds.view_detect_speaker)
        // Uses the same status scheme as the network button, plus 3, a countdown tick that carries
        // the seconds left.
        val mDetectBtnViewCallback: (Int, Int) -> Unit = { status, countdown ->
            when (status) {
                0 -> {
                    // The button itself hides while the recording controls are shown; INVISIBLE
                    // keeps its space in the layout.
                    microphoneBtnView.setVisibility(View.INVISIBLE)
                    val microphoneLayoutParams =
                        microphoneDescView.getLayoutParams() as ConstraintLayout.LayoutParams
                    microphoneLayoutParams.k = -1
                    microphoneLayoutParams.bottomMargin = 0
                    microphoneDescView.setLayoutParams(microphoneLayoutParams)
                    mControlLayout.visibility = View.VISIBLE
                    microphoneResultView.visibility = View.GONE
                    networkBtnView.setEnable(false)
                    speakerBtnView.setEnable(false)
                    this@DeviceDetectController.stateCallback?.invoke(2)
                    EventTracker.trackEvent(
                        if (isTeacher) "online_score_detail_teacher_detect_microphone_click"
                        else "online_score_detail_student_detect_microphone_click",
                        mapOf("classSectionId" to classSectionId)
                    )
                }

                1 -> {
                    mControlLayout.visibility = View.GONE
                    microphoneResultView.visibility = View.VISIBLE
                    // The verdict comes only from the selected state of tv_microphone_quality,
                    // which this class does not set. Selected means good and is tracked as
                    // microphoneQuality 1; anything else means bad and is tracked as 0.
                    val result = activity.getString(
                        if (mIvQuality.isSelected) StringRes.txt_online_class_detect_microphone_result_good else StringRes.txt_online_class_detect_microphone_result_bad
                    )
                    microphoneResultView.text =
                        if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(result, Html.FROM_HTML_MODE_COMPACT)
                        else Html.fromHtml(result)
                    networkBtnView.setEnable(true)
                    speakerBtnView.setEnable(true)
                    stateCallback?.invoke(3)
                    EventTracker.trackEvent(
                        if (isTeacher) "online_score_detail_teacher_detect_microphone_result_click"
                        else "online_score_detail_student_detect_microphone_result_click",
                        mapOf(
                            "classSectionId" to classSectionId,
                            "microphoneQuality" to (if (mIvQuality.isSelected) 1 else 0)
                        )
                    )
                }

                2 -> {
                    ToastUtils.show(activity, "正在检测其他功能")
                }

                3 -> {
                    // Only the last five seconds are written to the label, so the values 5 down to
                    // 0 appear. At 0 the start-record image is clicked in code, which runs
                    // whatever listener it has.
                    if (countdown < 6) {
                        mTvCountDown.setText("$countdown" + "秒")
                    }
                    if (countdown == 0) {
                        mIvStartRecord.callOnClick()
                    }
                }
            }
        }
        microphoneBtnView.setCallback(mDetectBtnViewCallback)
    }

    private fun handleDetectSpeaker() {
        val speakerBtnView = rootView.findViewById<DetectBtnView>(ViewIds.view_detect_speaker)
        val microphoneBtnView = rootView.findViewById<DetectBtnView>(ViewIds.view_detect_microphone)
        val networkBtnView = rootView.findViewById<DetectBtnView>(ViewIds.view_detect_network)
        val speakerDescView = rootView.findViewById<TextView>(ViewIds.tv_speaker_desc)
        val mControlLayout = rootView.findViewById<ConstraintLayout>(ViewIds.cl_speaker_detect_control)
        val speakerResultView = rootView.findViewById<TextView>(ViewIds.tv_speaker_detect_result)
        val mIvQuality = rootView.findViewById<TextView>(ViewIds.tv_speaker_quality)
        // show() creates the audio helper before registering this handler, so play and stop here
        // reach an existing helper.
        speakerBtnView.setCallback { status: Int, _: Int ->
            when (status) {
                0 -> {
                    val microphoneLayoutParams =
                        speakerDescView.getLayoutParams() as ConstraintLayout.LayoutParams
                    microphoneLayoutParams.k = -1
                    microphoneLayoutParams.bottomMargin = 0
                    speakerDescView.setLayoutParams(microphoneLayoutParams)
                    mControlLayout.visibility = View.VISIBLE
                    speakerResultView.visibility = View.GONE
                    microphoneBtnView.setEnable(false)
                    networkBtnView.setEnable(false)
                    // Starts playback through the helper. Unlike the network and microphone
                    // checks, no state code is sent when the speaker check starts.
                    audioHelper?.play(0, true)
                    EventTracker.trackEvent(
                        if (isTeacher) "online_score_detail_teacher_detect_speaker_click"
                        else "online_score_detail_student_detect_speaker_click",
                        mapOf("classSectionId" to classSectionId)
                    )
                }

                1 -> {
                    mControlLayout.visibility = View.GONE
                    speakerResultView.setVisibility(View.VISIBLE)
                    // Takes the verdict from the selected state of tv_speaker_quality and shows it
                    // with the same result strings as the microphone check.
                    val result = activity.getString(
                        if (mIvQuality.isSelected) StringRes.txt_online_class_detect_microphone_result_good else StringRes.txt_online_class_detect_microphone_result_bad
                    )
                    speakerResultView.setText(
                        if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(result, Html.FROM_HTML_MODE_COMPACT)
                        else Html.fromHtml(result)
                    )
                    microphoneBtnView.setEnable(true)
                    networkBtnView.setEnable(true)
                    // Stops the test sound as soon as the check completes.
                    audioHelper?.stop()
                    stateCallback?.invoke(5)
                    EventTracker.trackEvent(
                        if (isTeacher) "online_score_detail_teacher_detect_speaker_result_click"
                        else "online_score_detail_student_detect_speaker_result_click",
                        mapOf(
                            "classSectionId" to classSectionId,
                            "speakerQuality" to (if (mIvQuality.isSelected) 1 else 0)
                        )
                    )
                }

                2 -> {
                    ToastUtils.show(activity, "正在检测其他功能")
                }
            }
        }
    }

    private fun handleSimpleDetectMicrophone() {
        val microphoneBtnView = rootView.findViewById<DetectBtnView>(ViewIds.view_detect_microphone)
        val microphoneResultView = rootView.findViewById<TextView>(ViewIds.tv_microphone_detect_result)
        val mControlLayout = rootView.findViewById<ConstraintLayout>(ViewIds.cl_microphone_detect_control)
        val mIvQuality = rootView.findViewById<TextView>(ViewIds.tv_microphone_quality)
        val mTvCountDown = rootView.findViewById<TextView>(ViewIds.tv_microphone_countdown)
        val mIvStartRecord = rootView.findViewById<ImageView>(ViewIds.iv_microphone_start_mic)
        // In the simple flow the button stays visible while the check runs and is hidden once the
        // result shows; no other button is locked.
        microphoneBtnView.setCallback { status: Int, countdown: Int ->
            when (status) {
                0 -> {
                    microphoneBtnView.visibility = View.VISIBLE
                    microphoneResultView.visibility = View.GONE
                    mControlLayout.visibility = View.VISIBLE
                    // Both simple checks report 0 on start and 1 on finish, so the callback cannot
                    // tell the microphone and speaker checks apart.
                    stateCallback?.invoke(0)
                }

                1 -> {
                    microphoneBtnView.visibility = View.INVISIBLE
                    microphoneResultView.visibility = View.VISIBLE
                    mControlLayout.visibility = View.GONE
                    val result = activity.getString(
                        if (mIvQuality.isSelected) StringRes.txt_online_class_detect_microphone_result_good else StringRes.txt_online_class_detect_microphone_result_bad
                    )
                    microphoneResultView.text =
                        if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(result, Html.FROM_HTML_MODE_COMPACT)
                        else Html.fromHtml(result)
                    onMicrophoneDetectFinished()
                    stateCallback?.invoke(1)
                }

                // The countdown is handled as in the full flow: the label shows 5 down to 0, and
                // recording is triggered at 0.
                3 -> {
                    if (countdown < 6) {
                        mTvCountDown.setText("$countdown" + "秒")
                    }
                    if (countdown == 0) {
                        mIvStartRecord.callOnClick()
                    }
                }
            }
        }
    }

    private fun handleSimpleDetectSpeaker() {
        val speakerBtnView = rootView.findViewById<DetectBtnView>(ViewIds.view_detect_speaker)
        val speakerResultView = rootView.findViewById<TextView>(ViewIds.tv_speaker_detect_result)
        val mControlLayout = rootView.findViewById<ConstraintLayout>(ViewIds.cl_speaker_detect_control)
        val mIvQuality = rootView.findViewById<TextView>(ViewIds.tv_speaker_quality)
        // This handler has no status 2 branch, so a busy report from this button does nothing.
        speakerBtnView.setCallback { status: Int, _: Int ->
            when (status) {
                0 -> {
                    speakerResultView.visibility = View.GONE
                    mControlLayout.visibility = View.VISIBLE
                    audioHelper?.play(0, true)
                    stateCallback?.invoke(0)
                }

                1 -> {
                    speakerResultView.visibility = View.VISIBLE
                    mControlLayout.visibility = View.GONE
                    val result = activity.getString(
                        if (mIvQuality.isSelected) StringRes.txt_online_class_detect_microphone_result_good else StringRes.txt_online_class_detect_microphone_result_bad
                    )
                    speakerResultView.text =
                        if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(result, Html.FROM_HTML_MODE_COMPACT)
                        else Html.fromHtml(result)
                    audioHelper?.stop()
                    onSpeakerDetectFinished()
                    stateCallback?.invoke(1)
                }
            }
        }
    }

    private fun onMicrophoneDetectFinished() {
    }

    private fun onSpeakerDetectFinished() {
    }

    /**
     * Creates the helper only once, so repeated show or showSimple calls reuse the same player and
     * its no-op completion listener.
     */
    private fun initAudioHelper() {
        if (audioHelper == null) {
            audioHelper = OnlineAudioHelper(activity)
            audioHelper!!.setPlaybackListener(SpeakerPlaybackNoOpListener())
        }
    }
}
