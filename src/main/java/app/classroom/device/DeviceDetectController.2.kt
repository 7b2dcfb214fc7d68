/*
 * Builds and drives device-check overlays that are inflated into the activity's content frame and
 * later detached by the remove* methods. showDetectFlow picks the score dialog, the tablet panel
 * or the phone dialog; the phone dialog's buttons open separate full pages for network, microphone
 * and speaker, while the panel and the score dialog run all three checks in place. Each check is
 * driven by a DetectBtnView whose listener receives an event key (start, finish, busy, countdown
 * tick), switches views, enables or disables the other buttons and reports progress through
 * stateCallback. Network results arrive through addDetectResult between a start and a finish.
 * Microphone and speaker results come from the good or bad option the user selects, while
 * recording and playback go through the shared recorder and audioHelper.
 */
package app.classroom.device

import android.media.MediaPlayer
import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.common.util.ToastUtils
import app.config2.dpToPx
import app.media.util.EventTracker
import app.onlineclass.record.AudioRecorder
import app.onlineclass.res.ColorRes
import app.onlineclass.res.DrawableRes
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.StringRes
import app.onlineclass.res.ViewIds
import app.storage.NetworkStatus
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.evlevia.app.onlineClass.ui.helper.OnlineAudioHelper
import com.evlevia.app.onlineClass.ui.view.DetectBtnView
import com.evlevia.app.onlineClass.ui.view.MicrophoneWaveView

/**
 * 设备检测对话框控制器。
 *
 * 负责网络 / 麦克风 / 扬声器三项检测面板及录音交互逻辑。
 */
class DeviceDetectController(private val activity: BaseActivity) {
    /**
     * Overlay from the last showDeviceDialog, showDevicePanel or showScoreDetectDialog call. The
     * finish* methods and the on*Click handlers look views up in it with !!, so they throw unless
     * one of those has run first.
     */
    private var deviceView: View? = null
    /**
     * Phone pages opened from the dialog's buttons. Each open inflates a new page and points its
     * field at it, and the matching remove* method detaches only the page that field holds.
     */
    private var phoneNetworkView: View? = null
    private var phoneMicrophoneView: View? = null
    private var phoneSpeakerView: View? = null

    /**
     * The activity's content FrameLayout. Overlays are appended as its last children, so they draw
     * above the activity's own layout.
     */
    private val rootLayout: FrameLayout = activity.findViewById(android.R.id.content)

    /**
     * Result codes reported through addDetectResult during a network check. The list is cleared
     * whenever a network check starts and is read, not consumed, when the check finishes, so it
     * holds only codes added since the latest start.
     */
    private val detectResults = mutableListOf<Int>()

    /**
     * Both the audio helper and the recorder are replaced by each show* call, and listeners read
     * them at event time. The most recently opened page therefore owns playback and recording; the
     * speaker page releases the helper it replaces, and the recorder stops the one it replaces.
     */
    private var audioHelper: OnlineAudioHelper? = null
    private var recorder: AudioRecorder? = null

    /** 当前课节 id，用于埋点参数 */
    var classSectionId: Int = 0

    /**
     * 检测状态回调。
     *
     * state 取值语义：
     * - 0: 网络检测开始
     * - 1: 网络检测完成
     * - 2: 麦克风检测开始
     * - 3: 麦克风检测完成
     * - 5: 扬声器检测完成
     * - 6: 弹窗/面板关闭
     */
    var stateCallback: ((Int) -> Unit)? = null

    /**
     * Phone-sized list dialog. It resizes the shared detect layout to 432×272 dp and sets text
     * sizes and margins. Each check's button becomes a launcher for that check's full phone page
     * instead of running the check here, and the role picks the buttons' styling.
     */
    fun showDeviceDialog(isTeacher: Boolean) {
        deviceView = activity.layoutInflater.inflate(
            LayoutRes.view_online_class_device_detect_layout,
            null
        )
        // The view is inflated with no parent, so the root's XML layout params are dropped and
        // addView gives it FrameLayout's default match-parent params, covering the whole content
        // area.
        rootLayout.addView(deviceView)
        // A click listener makes the full-screen overlay clickable, so taps on its empty parts are
        // consumed here and never reach the activity views underneath.
        deviceView!!.setOnClickListener {
            //这里阻断点击事件
        }
        // 适配尺寸
        deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_content).layoutParams =
            deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_content).layoutParams
                .also {
                    // dpToPx converts to pixels for this activity. The block changes the existing
                    // params in place, and the outer assignment hands them back so the view
                    // requests a new layout.
                    it.width = dpToPx(activity, 432f)
                    it.height = dpToPx(activity, 272f)
                }

        // The cast requires the close icon's parent in this layout to be a ConstraintLayout; any
        // other parent type would throw ClassCastException here.
        deviceView!!.findViewById<ImageView>(ViewIds.img_close).layoutParams =
            (deviceView!!.findViewById<ImageView>(ViewIds.img_close).layoutParams as ConstraintLayout.LayoutParams)
                .also {
                    it.topMargin = dpToPx(activity, 16f)
                    it.rightMargin = dpToPx(activity, 16f)
                }

        deviceView!!.findViewById<TextView>(ViewIds.tv_title).also {
            it.textSize = 18f
            it.layoutParams =
                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                    params.topMargin = dpToPx(activity, 24f)
                }
        }

        deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_network_detect).layoutParams =
            (deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_network_detect).layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    rightMargin = dpToPx(activity, 24f)
                    leftMargin = dpToPx(activity, 24f)
                }

        deviceView!!.findViewById<TextView>(ViewIds.tv_network_detect).also {
            it.textSize = 14f
            // bottomToBottom = 0 is ConstraintLayout's PARENT_ID, which pins the label to the
            // row's bottom. With 16 dp above and below, the label sets the row's height.
            it.layoutParams =
                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                    params.bottomToBottom = 0
                    params.rightMargin = dpToPx(activity, 18f)
                    params.topMargin = dpToPx(activity, 16f)
                    params.bottomMargin = dpToPx(activity, 16f)
                }
        }

        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_network_go).also {
            it.layoutParams =
                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                    params.bottomToBottom = 0
                    params.rightMargin = dpToPx(activity, 18f)
                    params.topMargin = 0
                }
            // The role picks teacher or student styling. The same choice is repeated for all three
            // buttons of this dialog.
            it.setRoleType(if (isTeacher) DetectBtnView.WhichRole.TEACHER else DetectBtnView.WhichRole.STUDENT)
            // Here the button only opens the network phone page; no detect type or detect listener
            // is set on it in this dialog. The phone page later marks it finished through
            // finishNetworkDetect.
            it.setOnClickListener { showNetworkPhonePage(isTeacher) }
        }

        deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_microphone_detect).layoutParams =
            (deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_microphone_detect).layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    rightMargin = dpToPx(activity, 24f)
                    leftMargin = dpToPx(activity, 24f)
                    topMargin = dpToPx(activity, 12f)
                }

        deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_detect).also {
            it.textSize = 14f
            it.layoutParams =
                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                    params.bottomToBottom = 0
                    params.rightMargin = dpToPx(activity, 18f)
                    params.topMargin = dpToPx(activity, 16f)
                    params.bottomMargin = dpToPx(activity, 16f)
                }
        }

        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go).also {
            it.layoutParams =
                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                    params.bottomToBottom = 0
                    params.rightMargin = dpToPx(activity, 18f)
                    params.topMargin = 0
                }
            it.setRoleType(if (isTeacher) DetectBtnView.WhichRole.TEACHER else DetectBtnView.WhichRole.STUDENT)
            // Opens the microphone phone page. That page's MicrophoneResultCallback later marks
            // this button finished through finishMicrophoneDetect.
            it.setOnClickListener { showMicrophonePhonePage(isTeacher) }
        }

        deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_speaker_detect).layoutParams =
            (deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_speaker_detect).layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    rightMargin = dpToPx(activity, 24f)
                    leftMargin = dpToPx(activity, 24f)
                    topMargin = dpToPx(activity, 12f)
                    bottomMargin = dpToPx(activity, 24f)
                }

        deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_detect).also {
            it.textSize = 14f
            it.layoutParams =
                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                    params.bottomToBottom = 0
                    params.rightMargin = dpToPx(activity, 18f)
                    params.topMargin = dpToPx(activity, 16f)
                    params.bottomMargin = dpToPx(activity, 16f)
                }
        }

        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_speaker_go).also {
            it.layoutParams =
                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                    params.bottomToBottom = 0
                    params.rightMargin = dpToPx(activity, 18f)
                    params.topMargin = 0
                }
            it.setRoleType(if (isTeacher) DetectBtnView.WhichRole.TEACHER else DetectBtnView.WhichRole.STUDENT)
            // Opens the speaker phone page. Its SpeakerResultCallback later marks this button
            // finished through finishSpeakerDetect.
            it.setOnClickListener { showSpeakerPhonePage(isTeacher) }
        }

        // Closing detaches the overlay (removeDeviceView also releases audioHelper) and then
        // reports state 6 through stateCallback.
        deviceView!!.findViewById<ImageView>(ViewIds.img_close).setOnClickListener {
            onDeviceDialogCloseClick(this, it)
        }

    }

    /**
     * Tablet panel: the same layout with all three checks run in place. Each check's button gets a
     * listener that swaps its row between a compact label and a label-plus-result form. The
     * listener disables the other two buttons while the check runs and re-enables them when it
     * finishes. The method also creates the speaker audio helper and a recorder that feeds the
     * panel's wave view.
     */
    fun showDevicePanel(isTeacher: Boolean) {
        deviceView = activity.layoutInflater.inflate(
            LayoutRes.view_online_class_device_detect_layout,
            null
        )
        rootLayout.addView(deviceView)
        deviceView!!.setOnClickListener {
            //这里阻断点击事件
        }
        deviceView!!.findViewById<ImageView>(ViewIds.img_close).setOnClickListener {
            onNetworkPanelCloseClick(this, it)
        }
        deviceView!!.findViewById<TextView>(ViewIds.tv_network_detect).also {
            it.layoutParams =
                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                    params.bottomToBottom = 0
                    // While no result is shown, the label is pinned to the row bottom with a 24 dp
                    // gap. The finish branch unpins it to make room for the result text.
                    params.bottomMargin = dpToPx(activity, 24f)
                }
        }
        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_network_go).also {
            it.setDetectType(DetectBtnView.WhichDetect.NETWORK)
            it.setRoleType(if (isTeacher) DetectBtnView.WhichRole.TEACHER else DetectBtnView.WhichRole.STUDENT)
            // The listener gets an event key and a value: 0 when the check starts, 1 when it
            // finishes and 2 when another check is already running. The value is not used for the
            // network check.
            it.setDetectBtnViewListener { key, code ->
                when (key) {
                    0 -> {
                        //点击了
                        deviceView!!.findViewById<TextView>(ViewIds.tv_network_detect_result).visibility =
                            View.GONE
                        // Restarting hides the previous result and pins the label again as in the
                        // initial layout, so a rerun looks like a first run.
                        deviceView!!.findViewById<TextView>(ViewIds.tv_network_detect).also {
                            it.layoutParams =
                                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                                    params.bottomToBottom = 0
                                    params.bottomMargin = dpToPx(activity, 24f)
                                }
                        }
                        // The other two buttons stay disabled until key 1 re-enables them, so only
                        // one check runs at a time from this panel.
                        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go)
                            .setEnable(false)
                        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_speaker_go)
                            .setEnable(false)

                        // Old codes are dropped first, so the rating at key 1 uses only codes
                        // added after this start.
                        detectResults.clear()
                        // With no connection, the countdown is stopped and the button is marked
                        // finished right away. State 0 is skipped, and the other buttons stay
                        // disabled until a key 1 event re-enables them.
                        if (!NetworkStatus.isConnected(activity)) {
                            deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_network_go)
                                .stopCountdown()
                            deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_network_go)
                                .updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
                            return@setDetectBtnViewListener
                        }

                        // State 0 tells stateCallback that a network check is running. The codes
                        // for this run arrive through addDetectResult.
                        stateCallback?.invoke(0)
                    }

                    1 -> {
                        // bottomToBottom = -1 is ConstraintLayout's UNSET, so the label is no
                        // longer pinned to the row bottom and the result text below it can take
                        // that space.
                        deviceView!!.findViewById<TextView>(ViewIds.tv_network_detect).also {
                            it.layoutParams =
                                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                                    params.bottomToBottom = -1
                                    params.bottomMargin = 0
                                }
                        }

                        // Rating: any 1 or 2 gives the good text; otherwise any 3 gives the normal
                        // text; otherwise the bad text. For [3, 1] the 1 wins and the result is
                        // good, [3] gives normal, and an empty list gives bad.
                        val result =
                            if (detectResults.contains(1) || detectResults.contains(2)) activity.getString(
                                StringRes.txt_online_class_network_detect_result_good
                            ) else if (detectResults.contains(3)) activity.getString(
                                StringRes.txt_online_class_network_detect_result_normal
                            ) else activity.getString(StringRes.txt_online_class_network_detect_result_bad)

                        deviceView!!.findViewById<TextView>(ViewIds.tv_network_detect_result).also {
                            it.visibility = View.VISIBLE
                            // The result strings carry HTML markup. API 24 and later use the
                            // two-argument fromHtml in compact mode, and older versions use the
                            // legacy one-argument form.
                            it.text =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Html.fromHtml(result, Html.FROM_HTML_MODE_COMPACT)
                                } else {
                                    Html.fromHtml(result)
                                }
                        }
                        // Both other buttons are re-enabled before state 1 is reported, so the
                        // host sees the panel ready for the next check.
                        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go)
                            .setEnable(true)
                        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_speaker_go)
                            .setEnable(true)
                        stateCallback?.invoke(1)
                    }

                    // Key 2 only shows a toast; no view or state changes.
                    2 -> {
                        //其他功能检测中
                        ToastUtils.showToast(activity, "正在检测其他功能")
                    }
                }
            }
        }

        deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_detect).also {
            it.layoutParams =
                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                    params.bottomToBottom = 0
                    params.bottomMargin = dpToPx(activity, 24f)
                }
        }
        // Only the detect type and role are set here. This button's listener is attached further
        // down, after the record controls are styled.
        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go).also {
            it.setDetectType(DetectBtnView.WhichDetect.MICROPHONE)
            it.setRoleType(if (isTeacher) DetectBtnView.WhichRole.TEACHER else DetectBtnView.WhichRole.STUDENT)
        }
        // Teacher and student get different record-label colours. onDeviceRecordClick applies the
        // same role colour again on every toggle.
        deviceView!!.findViewById<TextView>(ViewIds.tv_record).also {
            it.setTextColor(
                ContextCompat.getColor(
                    activity,
                    if (isTeacher) ColorRes.onlineClassColor00A58A else ColorRes.onlineClassColorFF5F4D
                )
            )
        }
        deviceView!!.findViewById<MicrophoneWaveView>(ViewIds.wave_view).also {
            // updateHighlight gets the role flag here. On this panel MicVolumeListener never
            // changes it again, because initWaveRecorder is called with isScore false.
            it.updateHighlight(isTeacher)
        }

        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go).also {
            // Keys: 0 start, 1 finish, 2 busy, 3 countdown tick. On a tick the second argument is
            // shown as the remaining seconds.
            it.setDetectBtnViewListener { status, percent ->
                when (status) {
                    // On start, the button is hidden until recording begins, the process area with
                    // the record controls is shown, the old result is hidden and the other buttons
                    // are disabled. Then state 2 is reported.
                    0 -> {
                        //点击了
                        it.visibility = View.INVISIBLE
                        deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_detect).also {
                            it.layoutParams =
                                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                                    params.bottomToBottom = -1
                                    params.bottomMargin = 0
                                }
                        }
                        deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_microphone_detect_process).visibility =
                            View.VISIBLE
                        deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_result).visibility =
                            View.GONE
                        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_network_go)
                            .setEnable(false)
                        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_speaker_go)
                            .setEnable(false)

                        stateCallback?.invoke(2)

                    }

                    // On finish, the process area is replaced by the result text. The good text is
                    // chosen only when the good option is selected, so a finish with neither
                    // option picked shows the bad text.
                    1 -> {
                        //检测结束
                        deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_microphone_detect_process).visibility =
                            View.GONE
                        deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_result).visibility =
                            View.VISIBLE

                        val text =
                            if (deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_detect_result_good).isSelected) {
                                activity.getString(
                                    StringRes.txt_online_class_detect_microphone_result_good
                                )
                            } else {
                                activity.getString(
                                    StringRes.txt_online_class_detect_microphone_result_bad
                                )
                            }

                        val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
                        } else {
                            Html.fromHtml(text)
                        }
                        deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_result).also {
                            it.text = spanned
                        }
                        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_network_go)
                            .setEnable(true)
                        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_speaker_go)
                            .setEnable(true)

                        stateCallback?.invoke(3)
                    }

                    2 -> {
                        //其他功能已经触发
                        ToastUtils.showToast(activity, "正在检测其他功能")
                    }

                    // Countdown tick: the label shows seconds only from 5 down, and at 0 the
                    // record image is clicked in code. Trace: a tick of 7 leaves the label alone,
                    // 5 shows "5秒", and 0 shows "0秒". The click then turns recording off through
                    // onDeviceRecordClick, which stops the countdown and replaces the label with
                    // "重录".
                    3 -> {
                        //倒计时改变
                        if (percent < 6) {
                            deviceView!!.findViewById<TextView>(ViewIds.tv_record).text =
                                "${percent}秒"
                        }
                        if (percent == 0) {
                            deviceView!!.findViewById<ImageView>(ViewIds.img_record).callOnClick()
                        }
                    }

                }
            }
        }

        // The selector drawable follows the image's isSelected, which the record toggle flips to
        // show recording on or off.
        deviceView!!.findViewById<ImageView>(ViewIds.img_record).also {
            it.setImageResource(
                if (isTeacher) {
                    DrawableRes.selector_online_class_microphone_record_teacher
                } else {
                    DrawableRes.selector_online_class_microphone_record_student
                }
            )
        }
        deviceView!!.findViewById<ImageView>(ViewIds.img_record).also {
            it.setOnClickListener { onDeviceRecordClick(this, isTeacher, it) }
        }
        // Picking good or bad selects that option, marks the button finished, resets the label and
        // stops any recording, through onMicResultGoodClick and onMicResultBadClick.
        deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_detect_result_good).also {
            it.setOnClickListener { onMicResultGoodClick(this, it) }
        }
        deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_detect_result_bad).also {
            it.setOnClickListener { onMicResultBadClick(this, it) }
        }

        deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_detect).also {
            it.layoutParams =
                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                    params.bottomToBottom = 0
                    params.bottomMargin = dpToPx(activity, 24f)
                }
        }
        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_speaker_go).also {
            it.setDetectType(DetectBtnView.WhichDetect.SPEAKER)
            it.setRoleType(if (isTeacher) DetectBtnView.WhichRole.TEACHER else DetectBtnView.WhichRole.STUDENT)
            // The speaker listener handles keys 0, 1 and 2. Unlike the network and microphone
            // listeners, it reports no state when a check starts.
            it.setDetectBtnViewListener { status, percent ->
                when (status) {
                    0 -> {
                        //点击了
                        deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_detect).also {
                            it.layoutParams =
                                (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                                    params.bottomToBottom = -1
                                    params.bottomMargin = 0
                                }
                        }
                        deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_speaker_detect_process).visibility =
                            View.VISIBLE
                        deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_result).visibility =
                            View.GONE
                        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_network_go)
                            .setEnable(false)
                        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go)
                            .setEnable(false)

                        // Playback goes through whatever audioHelper holds when the event arrives,
                        // not necessarily the helper created by this method.
                        audioHelper?.play(0, true)
                    }

                    1 -> {
                        //检测结束
                        deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_speaker_detect_process).visibility =
                            View.GONE
                        deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_result).visibility =
                            View.VISIBLE

                        // The good text appears only when the good speaker option is selected, so
                        // finishing with nothing picked shows the bad text.
                        val text =
                            if (deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_detect_result_good).isSelected) {
                                activity.getString(
                                    StringRes.txt_online_class_detect_microphone_result_good
                                )
                            } else {
                                activity.getString(
                                    StringRes.txt_online_class_detect_microphone_result_bad
                                )
                            }

                        val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
                        } else {
                            Html.fromHtml(text)
                        }
                        deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_result).also {
                            it.text = spanned
                        }
                        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_network_go)
                            .setEnable(true)
                        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go)
                            .setEnable(true)
                        // Playback is stopped after the other buttons are re-enabled and before
                        // state 5 is reported.
                        audioHelper?.stop()

                        stateCallback?.invoke(5)
                    }

                    2 -> {
                        //其他功能已经触发
                        ToastUtils.showToast(activity, "正在检测其他功能")
                    }

                }
            }
        }
        // Speaker options on the panel only change the selection and mark the button finished; the
        // key 1 branch above reads that selection.
        deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_detect_result_good).also {
            it.setOnClickListener { onSpeakerResultGoodClick(this, it) }
        }
        deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_detect_result_bad).also {
            it.setOnClickListener { onSpeakerResultBadClick(this, it) }
        }

        // 扬声器播放音频
        audioHelper = OnlineAudioHelper().apply {
            // The list holds one sound file, and the completion callback is empty, so nothing
            // reacts when playback ends.
            initialize(
                arrayListOf("online_speaker_detect.m4a"),
                object : OnlineAudioHelper.PlaybackListener {
                    override fun onFileCompleted(mediaPlayer: MediaPlayer?, fileIndex: Int) {}
                }
            )
        }

        val wave = deviceView!!.findViewById<MicrophoneWaveView>(ViewIds.wave_view)
        // The panel's wave view gets a fresh recorder with isScore false, so volume samples move
        // the wave without touching the role highlight.
        initWaveRecorder(wave)
    }

    /**
     * Phone microphone page. It opens straight into the recording state, with the record controls
     * visible and the result hidden. Recording is toggled with the record image; picking good or
     * bad stops it and marks the button finished. MicrophoneResultCallback then shows the result
     * and also marks the dialog's microphone button finished.
     */
    fun showMicrophonePhonePage(isTeacher: Boolean) {
        phoneMicrophoneView = activity.layoutInflater.inflate(
            LayoutRes.view_online_class_microphone_detect_layout_phone,
            null
        )
        rootLayout.addView(phoneMicrophoneView)
        phoneMicrophoneView!!.setOnClickListener {
            //这里阻断点击事件
        }

        val imgClose = phoneMicrophoneView!!.findViewById<ImageView>(ViewIds.img_close)
        val imgBack = phoneMicrophoneView!!.findViewById<ImageView>(ViewIds.img_back)
        val tvResult = phoneMicrophoneView!!.findViewById<TextView>(ViewIds.tv_microphone_result)
        val dbvMicGo = phoneMicrophoneView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go)
        val clMicDetectProcess =
            phoneMicrophoneView!!.findViewById<ConstraintLayout>(ViewIds.cl_microphone_detect_process)
        val wave = phoneMicrophoneView!!.findViewById<MicrophoneWaveView>(ViewIds.wave_view)
        wave.updateHighlight(isTeacher)
        val tvRecord = phoneMicrophoneView!!.findViewById<TextView>(ViewIds.tv_record)
        tvRecord.setTextColor(
            ContextCompat.getColor(
                activity,
                if (isTeacher) ColorRes.onlineClassColor00A58A else ColorRes.onlineClassColorFF5F4D
            )
        )
        val imgRecord = phoneMicrophoneView!!.findViewById<ImageView>(ViewIds.img_record)
        imgRecord.setImageResource(
            if (isTeacher) {
                DrawableRes.selector_online_class_microphone_record_teacher
            } else {
                DrawableRes.selector_online_class_microphone_record_student
            }
        )
        val tvRecord1 =
            phoneMicrophoneView!!.findViewById<TextView>(ViewIds.tv_microphone_detect_result_good)
        val tvRecord2 =
            phoneMicrophoneView!!.findViewById<TextView>(ViewIds.tv_microphone_detect_result_bad)
        // Opens with the process area visible and the result hidden. The button stays hidden until
        // a recording starts.
        tvResult.visibility = View.GONE
        clMicDetectProcess.visibility = View.VISIBLE
        dbvMicGo.setDetectType(DetectBtnView.WhichDetect.MICROPHONE)
        dbvMicGo.setRoleType(if (isTeacher) DetectBtnView.WhichRole.TEACHER else DetectBtnView.WhichRole.STUDENT)
        // Close stops the countdown and the recorder and removes both this page and the dialog.
        // Back stops the recorder and removes only this page, returning to the dialog.
        imgClose.setOnClickListener { onPhoneMicCloseClick(dbvMicGo, this, it) }
        imgBack.setOnClickListener { onPhoneMicBackClick(this, it) }
        dbvMicGo.visibility = View.INVISIBLE
        // The callback holds these views directly, so it keeps acting on this page's views
        // whatever deviceView later points to.
        dbvMicGo.setDetectBtnViewListener(
            MicrophoneResultCallback(
                dbvMicGo,
                tvResult,
                clMicDetectProcess,
                this,
                tvRecord1,
                tvRecord,
                imgRecord
            )
        )
        // Toggles recording through onPhoneRecordClick, which also sets the button to DETECTING
        // before starting the countdown.
        imgRecord.setOnClickListener {
            onPhoneRecordClick(imgRecord, dbvMicGo, tvRecord, this, isTeacher, wave, it)
        }
        // The two options are mutually exclusive. Either one clears the other, stops recording and
        // marks the button finished.
        tvRecord1.setOnClickListener {
            selectFirstPhoneRecordTab(tvRecord1, tvRecord2, dbvMicGo, tvRecord, this, wave, imgRecord, it)
        }
        tvRecord2.setOnClickListener {
            selectSecondPhoneRecordTab(tvRecord1, tvRecord2, dbvMicGo, tvRecord, this, wave, imgRecord, it)
        }

        // isScore stays false, so volume samples move this page's wave without changing its role
        // highlight.
        initWaveRecorder(wave)
    }

    /**
     * Phone network page. It resets the row to its compact layout, wires close and back, and
     * starts the check as soon as the page opens, with no tap needed. Its listener handles keys 0
     * and 1. On finish it rates detectResults, shows the result and marks the dialog's network
     * button finished.
     */
    fun showNetworkPhonePage(isTeacher: Boolean) {
        phoneNetworkView = activity.layoutInflater.inflate(
            LayoutRes.view_online_class_network_detect_layout_phone,
            null
        )
        rootLayout.addView(phoneNetworkView)
        phoneNetworkView!!.setOnClickListener {
            //这里阻断点击事件
        }
        val imgClose = phoneNetworkView!!.findViewById<ImageView>(ViewIds.img_close)
        val imgBack = phoneNetworkView!!.findViewById<ImageView>(ViewIds.img_back)
        val tvNetworkDetect = phoneNetworkView!!.findViewById<TextView>(ViewIds.tv_network_detect)
        val tvNetworkResult =
            phoneNetworkView!!.findViewById<TextView>(ViewIds.tv_network_detect_result)
        val dvbNetworkGo = phoneNetworkView!!.findViewById<DetectBtnView>(ViewIds.dbv_network_go)
        // Hides any result and pins the label and button as at the start before the first run.
        resetNetworkDetectLayout(tvNetworkDetect, tvNetworkResult, dvbNetworkGo)
        dvbNetworkGo.setDetectType(DetectBtnView.WhichDetect.NETWORK)
        dvbNetworkGo.setRoleType(if (isTeacher) DetectBtnView.WhichRole.TEACHER else DetectBtnView.WhichRole.STUDENT)
        // Close stops the countdown and removes both the page and the dialog. Back only removes
        // this page.
        imgClose.setOnClickListener { onPhoneNetworkCloseClick(dvbNetworkGo, this, it) }
        imgBack.setOnClickListener { onPhoneNetworkBackClick(this, it) }
        dvbNetworkGo.setDetectBtnViewListener { key, value ->
            when(key) {
                // Key 0 repeats the reset, so a rerun hides the previous result first.
                0 -> {
                    //点击了
                    resetNetworkDetectLayout(tvNetworkDetect, tvNetworkResult, dvbNetworkGo)

                    // As on the panel: old codes are dropped, and with no connection the button is
                    // marked finished at once and state 0 is not reported.
                    detectResults.clear()
                    if (!NetworkStatus.isConnected(activity)) {
                        dvbNetworkGo.stopCountdown()
                        dvbNetworkGo.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
                        return@setDetectBtnViewListener
                    }

                    stateCallback?.invoke(0)
                }
                1 -> {
                    //结束
                    tvNetworkResult.visibility = View.VISIBLE
                    // In the finished layout, the label is pinned to the top with 16 dp and its
                    // bottom is unpinned. The button is also unpinned and gets a 12 dp top margin,
                    // leaving room for the result below.
                    tvNetworkDetect.also {
                        it.layoutParams =
                            (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                                params.bottomToBottom = -1
                                params.topToTop = 0
                                params.bottomMargin = 0
                                params.topMargin = dpToPx(activity, 16f)
                            }
                    }
                    dvbNetworkGo.also {
                        it.layoutParams =
                            (it.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                                params.bottomToBottom = -1
                                params.topMargin = dpToPx(activity, 12f)

                            }
                    }

                    // Same rating as buildNetworkResultString: 1 or 2 gives good, otherwise 3
                    // gives normal, otherwise bad.
                    val result =
                        if (detectResults.contains(1) || detectResults.contains(2)) activity.getString(
                            StringRes.txt_online_class_network_detect_result_good
                        ) else if (detectResults.contains(3)) activity.getString(
                            StringRes.txt_online_class_network_detect_result_normal
                        ) else activity.getString(StringRes.txt_online_class_network_detect_result_bad)

                    tvNetworkResult.also {
                        it.text =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Html.fromHtml(result, Html.FROM_HTML_MODE_COMPACT)
                            } else {
                                Html.fromHtml(result)
                            }
                    }

                    // Marks the network button inside deviceView (the dialog's) finished, not this
                    // page's button, so deviceView must still be set.
                    finishNetworkDetect()

                    stateCallback?.invoke(1)
                }
            }
        }
        // Sets DETECTING and starts the countdown, so the first run begins as soon as the page
        // opens.
        dvbNetworkGo.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECTING)
        dvbNetworkGo.startCountdown()
    }

    /**
     * Phone speaker page. It opens with the process area visible and the button in DETECTING, but
     * starts no countdown or playback itself. SpeakerResultCallback plays the sound on key 0 and
     * shows the result on key 1, and picking good or bad marks the button finished.
     */
    fun showSpeakerPhonePage(isTeacher: Boolean) {
        phoneSpeakerView =
            activity.layoutInflater.inflate(LayoutRes.view_online_class_speaker_detect_layout_phone, null)
        rootLayout.addView(phoneSpeakerView)
        phoneSpeakerView!!.setOnClickListener {
            //这里阻断点击事件
        }
        val imgClose = phoneSpeakerView!!.findViewById<ImageView>(ViewIds.img_close)
        val imgBack = phoneSpeakerView!!.findViewById<ImageView>(ViewIds.img_back)
        val tvSpeakerResult =
            phoneSpeakerView!!.findViewById<TextView>(ViewIds.tv_speaker_result)
        val tvSpeakerDetect =
            phoneSpeakerView!!.findViewById<TextView>(ViewIds.tv_speaker_detect)
        val dvbSpeakerGo = phoneSpeakerView!!.findViewById<DetectBtnView>(ViewIds.dbv_speaker_go)
        val clSpeakerDetectProcess =
            phoneSpeakerView!!.findViewById<ConstraintLayout>(ViewIds.cl_speaker_detect_process)
        val tvRecord1 =
            phoneSpeakerView!!.findViewById<TextView>(ViewIds.tv_speaker_detect_result_good)
        val tvRecord2 =
            phoneSpeakerView!!.findViewById<TextView>(ViewIds.tv_speaker_detect_result_bad)
        tvSpeakerResult.visibility = View.GONE
        clSpeakerDetectProcess.visibility = View.VISIBLE
        dvbSpeakerGo.setDetectType(DetectBtnView.WhichDetect.SPEAKER)
        dvbSpeakerGo.setRoleType(if (isTeacher) DetectBtnView.WhichRole.TEACHER else DetectBtnView.WhichRole.STUDENT)
        // Close stops the countdown and playback and removes both the page and the dialog. Back
        // stops playback and removes only the page.
        imgClose.setOnClickListener { onPhoneSpeakerCloseClick(dvbSpeakerGo, this, it) }
        imgBack.setOnClickListener { onPhoneSpeakerBackClick(this, it) }
        // The callback reads the good option's selection at key 1, so the result follows whichever
        // option was picked last.
        dvbSpeakerGo.setDetectBtnViewListener(
            SpeakerResultCallback(
                tvSpeakerResult,
                clSpeakerDetectProcess,
                this,
                tvRecord1
            )
        )
        tvRecord1.setOnClickListener { selectGoodPhoneResult(tvRecord1, tvRecord2, dvbSpeakerGo, it) }
        tvRecord2.setOnClickListener { selectBadPhoneResult(tvRecord1, tvRecord2, dvbSpeakerGo, it) }

        audioHelper?.release()
        audioHelper = OnlineAudioHelper().apply {
            initialize(arrayListOf("online_speaker_detect.m4a"), object : OnlineAudioHelper.PlaybackListener {
                override fun onFileCompleted(mediaPlayer: MediaPlayer?, fileIndex: Int) {}
            })
        }

        // Only the status is set here; no countdown is started on this page.
        dvbSpeakerGo.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECTING)

    }

    /**
     * Marks the microphone button inside deviceView finished. MicrophoneResultCallback calls this
     * on key 1, and !! throws if deviceView is null.
     */
    fun finishMicrophoneDetect() {
        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go)
            .updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
    }

    /**
     * Marks the network button inside deviceView finished. The phone network page calls this on
     * key 1.
     */
    fun finishNetworkDetect() {
        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_network_go)
            .updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
    }

    /**
     * Marks the speaker button inside deviceView finished. SpeakerResultCallback calls this on key
     * 1, after stopping playback.
     */
    fun finishSpeakerDetect() {
        deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_speaker_go)
            .updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
    }

    /**
     * Shared stop path: stops the recorder, then the countdown, drops the wave to 0 and deselects
     * the record image. Deselecting means the next toggle starts recording again.
     */
    private fun stopRecording(
        dvb: DetectBtnView,
        wave: MicrophoneWaveView,
        imgRecord: ImageView
    ) {
        recorder?.stopRecording()
        dvb.stopCountdown()
        wave.setVolumeLevel(0)
        imgRecord.isSelected = false
    }

    /**
     * Creates a fresh recorder for a wave view: init first, then the volume listener, then the
     * status listener. isScore is true only when called from showScoreDetectDialog.
     */
    private fun initWaveRecorder(wave: MicrophoneWaveView, isScore: Boolean = false) {
        recorder?.stopRecording()
        recorder = AudioRecorder().also {
            it.init()
            it.config(MicVolumeListener(isScore, wave))
            it.setStatusListener(WaveResetListener(wave))
        }
    }

    /**
     * 记录一次网络检测结果
     */
    fun addDetectResult(result: Int) {
        // Appends without checks. Duplicates change nothing, because the rating only asks whether
        // a code is present.
        detectResults.add(result)
    }

    /** 从父布局移除设备检测弹窗/面板 */
    fun removeDeviceView() {
        // Does nothing when the view was never shown or is already detached. The reference itself
        // is kept; the speaker sound's player is released, as each opening makes a new controller.
        deviceView?.let { v ->
            v.parent?.let { (it as ViewGroup).removeView(v) }
        }
        audioHelper?.release()
    }

    /**
     * Detaches the phone page if it is still attached; the field keeps its reference. The network
     * and speaker variants below work the same way.
     */
    fun removePhoneMicrophoneView() {
        phoneMicrophoneView?.let { v ->
            v.parent?.let { (it as ViewGroup).removeView(v) }
        }
    }

    fun removePhoneNetworkView() {
        phoneNetworkView?.let { v ->
            v.parent?.let { (it as ViewGroup).removeView(v) }
        }
    }

    fun removePhoneSpeakerView() {
        phoneSpeakerView?.let { v ->
            v.parent?.let { (it as ViewGroup).removeView(v) }
        }
    }

    /**
     * Compact network row: result hidden, label pinned to the parent's top and bottom with 16 dp
     * each, button pinned to the bottom with no top margin. The params are changed in place and
     * assigned back so the views re-layout.
     */
    private fun resetNetworkDetectLayout(
        tvNetwork: TextView,
        tvNetworkResult: TextView,
        dvb: DetectBtnView,
    ) {
        tvNetworkResult.visibility = View.GONE
        tvNetwork.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = 0
                topToTop = 0
                bottomMargin = dpToPx(activity, 16f)
                topMargin = dpToPx(activity, 16f)
            }.let {
                layoutParams = it
            }
        }

        dvb.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = 0
                topMargin = 0
            }.let {
                layoutParams = it
            }
        }
    }

    /**
     * Score-dialog microphone option handler. It selects option one, marks the button finished,
     * resets the label to "录音", shows the button and stops recording. The phone variant further
     * down leaves the button's visibility alone.
     */
    private fun selectFirstRecordTab(
        tvRecord1: TextView,
        tvRecord2: TextView,
        dvb: DetectBtnView,
        tvRecord: TextView,
        controller: DeviceDetectController,
        wave: MicrophoneWaveView,
        imgRecord: ImageView,
        @Suppress("UNUSED_PARAMETER") v: View,
    ) {
        tvRecord1.isSelected = true
        tvRecord2.isSelected = false
        dvb.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
        tvRecord.text = "录音"
        dvb.visibility = View.VISIBLE
        controller.stopRecording(dvb, wave, imgRecord)
    }

    /**
     * Same as selectFirstRecordTab, with option two selected instead.
     */
    private fun selectSecondRecordTab(
        tvRecord1: TextView,
        tvRecord2: TextView,
        dvb: DetectBtnView,
        tvRecord: TextView,
        controller: DeviceDetectController,
        wave: MicrophoneWaveView,
        imgRecord: ImageView,
        @Suppress("UNUSED_PARAMETER") v: View,
    ) {
        tvRecord1.isSelected = false
        tvRecord2.isSelected = true
        dvb.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
        tvRecord.text = "录音"
        dvb.visibility = View.VISIBLE
        controller.stopRecording(dvb, wave, imgRecord)
    }

    /**
     * Score-dialog speaker option handlers. Each selects one option, clears the other and marks
     * the button finished; the result text is set later by SpeakerDetectCallback on key 1.
     */
    private fun selectGoodSpeakerResult(
        tvRecord1: TextView,
        tvRecord2: TextView,
        dvb: DetectBtnView,
        @Suppress("UNUSED_PARAMETER") v: View,
    ) {
        tvRecord1.isSelected = true
        tvRecord2.isSelected = false
        dvb.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
    }

    private fun selectBadSpeakerResult(
        tvRecord1: TextView,
        tvRecord2: TextView,
        dvb: DetectBtnView,
        @Suppress("UNUSED_PARAMETER") v: View,
    ) {
        tvRecord1.isSelected = false
        tvRecord2.isSelected = true
        dvb.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
    }

    /**
     * Phone-page version: the same as selectFirstRecordTab except that the button's visibility is
     * left unchanged.
     */
    private fun selectFirstPhoneRecordTab(
        tvRecord1: TextView,
        tvRecord2: TextView,
        dvb: DetectBtnView,
        tvRecord: TextView,
        controller: DeviceDetectController,
        wave: MicrophoneWaveView,
        imgRecord: ImageView,
        @Suppress("UNUSED_PARAMETER") v: View,
    ) {
        tvRecord1.isSelected = true
        tvRecord2.isSelected = false
        dvb.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
        tvRecord.text = "录音"
        controller.stopRecording(dvb, wave, imgRecord)
    }

    private fun selectSecondPhoneRecordTab(
        tvRecord1: TextView,
        tvRecord2: TextView,
        dvb: DetectBtnView,
        tvRecord: TextView,
        controller: DeviceDetectController,
        wave: MicrophoneWaveView,
        imgRecord: ImageView,
        @Suppress("UNUSED_PARAMETER") v: View,
    ) {
        tvRecord1.isSelected = false
        tvRecord2.isSelected = true
        dvb.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
        tvRecord.text = "录音"
        controller.stopRecording(dvb, wave, imgRecord)
    }

    /**
     * Phone speaker page option handlers. They have the same effect as the score-dialog speaker
     * handlers.
     */
    private fun selectGoodPhoneResult(
        tvRecord1: TextView,
        tvRecord2: TextView,
        dvb: DetectBtnView,
        @Suppress("UNUSED_PARAMETER") v: View,
    ) {
        tvRecord1.isSelected = true
        tvRecord2.isSelected = false
        dvb.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
    }

    private fun selectBadPhoneResult(
        tvRecord1: TextView,
        tvRecord2: TextView,
        dvb: DetectBtnView,
        @Suppress("UNUSED_PARAMETER") v: View,
    ) {
        tvRecord1.isSelected = false
        tvRecord2.isSelected = true
        dvb.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
    }

    /**
     * Close for the phone dialog. It detaches the overlay, which also releases audioHelper, then
     * reports state 6; onNetworkPanelCloseClick does the same for the tablet panel.
     */
    private fun onDeviceDialogCloseClick(controller: DeviceDetectController, @Suppress("UNUSED_PARAMETER") v: View) {
        controller.removeDeviceView()
        controller.stateCallback?.invoke(6)
    }

    private fun onNetworkPanelCloseClick(controller: DeviceDetectController, @Suppress("UNUSED_PARAMETER") v: View) {
        controller.removeDeviceView()
        controller.stateCallback?.invoke(6)
    }

    /**
     * Panel record toggle that looks up every view in deviceView. Turning on shows the button,
     * sets the label to "录音中", starts the recorder and then the countdown. Turning off hides the
     * button, stops through stopRecording and sets the label to "重录". Both branches apply the role
     * colour again.
     */
    private fun onDeviceRecordClick(controller: DeviceDetectController, isTeacher: Boolean, @Suppress("UNUSED_PARAMETER") v: View) {
        controller.deviceView!!.findViewById<ImageView>(ViewIds.img_record).also {
            it.isSelected = !it.isSelected
        }
        if (controller.deviceView!!.findViewById<ImageView>(ViewIds.img_record).isSelected) {
            controller.deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go).visibility =
                View.VISIBLE
            controller.deviceView!!.findViewById<TextView>(ViewIds.tv_record).text = "录音中"
            controller.deviceView!!.findViewById<TextView>(ViewIds.tv_record).setTextColor(
                ContextCompat.getColor(
                    controller.activity,
                    if (isTeacher) ColorRes.onlineClassColor00A58A else ColorRes.onlineClassColorFF5F4D
                )
            )
            controller.recorder?.startRecording()
            controller.deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go).startCountdown()
        } else {
            controller.deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go).visibility =
                View.INVISIBLE
            controller.stopRecording(
                controller.deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go),
                controller.deviceView!!.findViewById<MicrophoneWaveView>(ViewIds.wave_view),
                controller.deviceView!!.findViewById<ImageView>(ViewIds.img_record)
            )
            controller.deviceView!!.findViewById<TextView>(ViewIds.tv_record).text = "重录"
            controller.deviceView!!.findViewById<TextView>(ViewIds.tv_record).setTextColor(
                ContextCompat.getColor(
                    controller.activity,
                    if (isTeacher) ColorRes.onlineClassColor00A58A else ColorRes.onlineClassColorFF5F4D
                )
            )
        }
    }

    /**
     * Selecting the good option also ends any recording: the button is shown finished and visible,
     * the label resets to "录音", and stopRecording runs. The bad handler below is identical except
     * for the swapped selection.
     */
    private fun onMicResultGoodClick(controller: DeviceDetectController, @Suppress("UNUSED_PARAMETER") v: View) {
        controller.deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_detect_result_good).isSelected =
            true
        controller.deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_detect_result_bad).isSelected =
            false
        controller.deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go)
            .updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
        controller.deviceView!!.findViewById<TextView>(ViewIds.tv_record).text = "录音"
        controller.deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go).visibility =
            View.VISIBLE
        controller.stopRecording(
            controller.deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go),
            controller.deviceView!!.findViewById<MicrophoneWaveView>(ViewIds.wave_view),
            controller.deviceView!!.findViewById<ImageView>(ViewIds.img_record)
        )
    }

    private fun onMicResultBadClick(controller: DeviceDetectController, @Suppress("UNUSED_PARAMETER") v: View) {
        controller.deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_detect_result_good).isSelected =
            false
        controller.deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_detect_result_bad).isSelected =
            true
        controller.deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go)
            .updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
        controller.deviceView!!.findViewById<TextView>(ViewIds.tv_record).text = "录音"
        controller.deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go).visibility =
            View.VISIBLE
        controller.stopRecording(
            controller.deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go),
            controller.deviceView!!.findViewById<MicrophoneWaveView>(ViewIds.wave_view),
            controller.deviceView!!.findViewById<ImageView>(ViewIds.img_record)
        )
    }

    /**
     * Speaker options on the panel only change the selection and mark the button finished.
     * Playback is stopped by the listener's key 1 branch, not here.
     */
    private fun onSpeakerResultGoodClick(controller: DeviceDetectController, @Suppress("UNUSED_PARAMETER") v: View) {
        controller.deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_detect_result_good).isSelected =
            true
        controller.deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_detect_result_bad).isSelected =
            false
        controller.deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_speaker_go)
            .updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
    }

    private fun onSpeakerResultBadClick(controller: DeviceDetectController, @Suppress("UNUSED_PARAMETER") v: View) {
        controller.deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_detect_result_good).isSelected =
            false
        controller.deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_detect_result_bad).isSelected =
            true
        controller.deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_speaker_go)
            .updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
    }

    /**
     * Phone microphone close: stops the countdown and the recorder, then removes the page and the
     * dialog. removeDeviceView also releases audioHelper.
     */
    private fun onPhoneMicCloseClick(dvbMicGo: DetectBtnView, controller: DeviceDetectController, @Suppress("UNUSED_PARAMETER") v: View) {
        dvbMicGo.stopCountdown()
        controller.recorder?.stopRecording()
        controller.removePhoneMicrophoneView()
        controller.removeDeviceView()
    }

    private fun onPhoneMicBackClick(controller: DeviceDetectController, @Suppress("UNUSED_PARAMETER") v: View) {
        controller.recorder?.stopRecording()
        controller.removePhoneMicrophoneView()
    }

    /**
     * Phone record toggle. It works like onDeviceRecordClick but takes its views as arguments, and
     * it sets the button to DETECTING before starting the countdown.
     */
    private fun onPhoneRecordClick(
        imgRecord: ImageView,
        dvbMicGo: DetectBtnView,
        tvRecord: TextView,
        controller: DeviceDetectController,
        isTeacher: Boolean,
        wave: MicrophoneWaveView,
        @Suppress("UNUSED_PARAMETER") v: View,
    ) {
        imgRecord.isSelected = !imgRecord.isSelected
        if (imgRecord.isSelected) {
            dvbMicGo.visibility = View.VISIBLE
            dvbMicGo.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECTING)
            tvRecord.text = "录音中"
            tvRecord.setTextColor(
                ContextCompat.getColor(
                    controller.activity,
                    if (isTeacher) ColorRes.onlineClassColor00A58A else ColorRes.onlineClassColorFF5F4D
                )
            )
            controller.recorder?.startRecording()
            dvbMicGo.startCountdown()
        } else {
            dvbMicGo.visibility = View.INVISIBLE
            controller.stopRecording(dvbMicGo, wave, imgRecord)
            tvRecord.text = "重录"
            tvRecord.setTextColor(
                ContextCompat.getColor(
                    controller.activity,
                    if (isTeacher) ColorRes.onlineClassColor00A58A else ColorRes.onlineClassColorFF5F4D
                )
            )
        }
    }

    /**
     * Stops the countdown first, then removes the page and the dialog.
     */
    private fun onPhoneNetworkCloseClick(dvbNetworkGo: DetectBtnView, controller: DeviceDetectController, @Suppress("UNUSED_PARAMETER") v: View) {
        dvbNetworkGo.stopCountdown()
        controller.removePhoneNetworkView()
        controller.removeDeviceView()
    }

    /**
     * Back removes only this page. The dialog and its state stay as they were.
     */
    private fun onPhoneNetworkBackClick(controller: DeviceDetectController, @Suppress("UNUSED_PARAMETER") v: View) {
        controller.removePhoneNetworkView()
    }

    /**
     * Playback is stopped before removeDeviceView releases the helper.
     */
    private fun onPhoneSpeakerCloseClick(dvbSpeakerGo: DetectBtnView, controller: DeviceDetectController, @Suppress("UNUSED_PARAMETER") v: View) {
        dvbSpeakerGo.stopCountdown()
        controller.audioHelper?.stop()
        controller.removePhoneSpeakerView()
        controller.removeDeviceView()
    }

    private fun onPhoneSpeakerBackClick(controller: DeviceDetectController, @Suppress("UNUSED_PARAMETER") v: View) {
        controller.audioHelper?.stop()
        controller.removePhoneSpeakerView()
    }

    /** 关闭成绩详情检测弹窗并上报埋点 */
    private fun onScoreCloseClick(controller: DeviceDetectController, isTeacher: Boolean, @Suppress("UNUSED_PARAMETER") v: View) {
        // Score close: detaches the overlay, reports state 6, then logs an event whose name
        // depends on the role, with classSectionId as its only parameter.
        controller.removeDeviceView()
        controller.stateCallback?.invoke(6)
        EventTracker.trackEvent(
            if (isTeacher) {
                "online_score_detail_teacher_detect_close_click"
            } else {
                "online_score_detail_student_detect_close_click"
            },
            mapOf("classSectionId" to controller.classSectionId)
        )
    }

    /** score dialog 录音开关 */
    private fun onScoreRecordClick(
        imgRecord: ImageView,
        dvbMicGo: DetectBtnView,
        tvRecord: TextView,
        controller: DeviceDetectController,
        isTeacher: Boolean,
        wave: MicrophoneWaveView,
        @Suppress("UNUSED_PARAMETER") v: View,
    ) {
        // Score record toggle: the same as the phone toggle, except it leaves the button status
        // unchanged when recording starts.
        imgRecord.isSelected = !imgRecord.isSelected
        if (imgRecord.isSelected) {
            dvbMicGo.visibility = View.VISIBLE
            tvRecord.text = "录音中"
            tvRecord.setTextColor(
                ContextCompat.getColor(
                    controller.activity,
                    if (isTeacher) ColorRes.onlineClassColor00A58A else ColorRes.onlineClassColorFF5F4D
                )
            )
            controller.recorder?.startRecording()
            dvbMicGo.startCountdown()
        } else {
            dvbMicGo.visibility = View.INVISIBLE
            controller.stopRecording(dvbMicGo, wave, imgRecord)
            tvRecord.text = "重录"
            tvRecord.setTextColor(
                ContextCompat.getColor(
                    controller.activity,
                    if (isTeacher) ColorRes.onlineClassColor00A58A else ColorRes.onlineClassColorFF5F4D
                )
            )
        }
    }

    // ---- 检测按钮回调 ----

    private class MicrophoneResultCallback(
        private val dbv: DetectBtnView,
        private val tvResult: TextView,
        private val cl: ConstraintLayout,
        private val controller: DeviceDetectController,
        private val tvRecord1: TextView,
        private val tvRecord: TextView,
        private val imgRecord: ImageView,
    ) : (Int, Int) -> Unit {
        /**
         * Phone microphone page callback. Key 0 resets the page to not-recording: button hidden,
         * countdown stopped, label "录音", image deselected, then state 2. Key 1 shows the result
         * picked by option one's selection and marks the dialog's microphone button finished
         * before state 3. Key 2 is ignored here.
         */
        override fun invoke(key: Int, value: Int) {
            when (key) {
                0 -> {
                    dbv.visibility = View.INVISIBLE
                    dbv.stopCountdown()
                    cl.visibility = View.VISIBLE
                    tvResult.visibility = View.GONE
                    tvRecord.text = "录音"
                    imgRecord.isSelected = false
                    controller.stateCallback?.invoke(2)
                }
                1 -> {
                    cl.visibility = View.GONE
                    tvResult.visibility = View.VISIBLE
                    val text = controller.activity.getString(
                        if (tvRecord1.isSelected) StringRes.txt_online_class_detect_microphone_result_good
                        else StringRes.txt_online_class_detect_microphone_result_bad
                    )
                    tvResult.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(text)
                    }
                    controller.finishMicrophoneDetect()
                    controller.stateCallback?.invoke(3)
                }
                // Tick: the label counts down from 5, and at 0 the image click stops recording
                // through onPhoneRecordClick.
                3 -> {
                    if (value < 6) {
                        tvRecord.text = "${value}秒"
                    }
                    if (value == 0) {
                        imgRecord.callOnClick()
                    }
                }
            }
        }
    }

    private class SpeakerResultCallback(
        private val tvSpkResult: TextView,
        private val cl: ConstraintLayout,
        private val controller: DeviceDetectController,
        private val tvRecord1: TextView,
    ) : (Int, Int) -> Unit {
        /**
         * Phone speaker page callback. Key 0 hides the result and plays the sound; key 1 shows the
         * result, stops playback, marks the dialog's speaker button finished and reports 5. Other
         * keys do nothing.
         */
        override fun invoke(key: Int, value: Int) {
            when (key) {
                0 -> {
                    tvSpkResult.visibility = View.GONE
                    cl.visibility = View.VISIBLE
                    controller.audioHelper?.play(0, true)
                }
                1 -> {
                    cl.visibility = View.GONE
                    tvSpkResult.visibility = View.VISIBLE
                    val text = controller.activity.getString(
                        if (tvRecord1.isSelected) StringRes.txt_online_class_detect_microphone_result_good
                        else StringRes.txt_online_class_detect_microphone_result_bad
                    )
                    tvSpkResult.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(text)
                    }
                    controller.audioHelper?.stop()
                    controller.finishSpeakerDetect()
                    controller.stateCallback?.invoke(5)
                }
            }
        }
    }

    /**
     * Score-dialog network callback. It works like the panel listener, but it shows progress
     * through the isSelected flags on the label and result instead of moving constraints, and it
     * rates through buildNetworkResultString.
     */
    private class NetworkDetectCallback(
        private val tvNetResult: TextView,
        private val tvNetDetect: TextView,
        private val controller: DeviceDetectController,
        private val dbvMicGo: DetectBtnView,
        private val dbvSpkGo: DetectBtnView,
        private val dbvNetGo: DetectBtnView,
        private val isTeacher: Boolean,
    ) : (Int, Int) -> Unit {
        override fun invoke(key: Int, value: Int) {
            when (key) {
                0 -> {
                    // Codes are cleared before the connection test, so even an offline run starts
                    // from an empty list.
                    controller.detectResults.clear()
                    tvNetResult.visibility = View.GONE
                    tvNetDetect.isSelected = false
                    dbvMicGo.setEnable(false)
                    dbvSpkGo.setEnable(false)
                    // Offline: the countdown is stopped and the button marked finished at once.
                    // The other two buttons stay disabled, and state 0 is not reported.
                    if (!NetworkStatus.isConnected(controller.activity)) {
                        dbvNetGo.stopCountdown()
                        dbvNetGo.updateStatus(DetectBtnView.DetectBtnViewStatus.DETECT_FINISH)
                        return
                    }
                    controller.stateCallback?.invoke(0)
                }
                1 -> {
                    tvNetResult.visibility = View.VISIBLE
                    tvNetResult.isSelected = true
                    val resultStr = controller.buildNetworkResultString()
                    tvNetResult.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(resultStr, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(resultStr)
                    }
                    tvNetDetect.isSelected = true
                    dbvMicGo.setEnable(true)
                    dbvSpkGo.setEnable(true)
                    controller.stateCallback?.invoke(1)
                }
                2 -> ToastUtils.showToast(controller.activity, "正在检测其他功能")
            }
        }
    }

    /**
     * Score-dialog microphone callback. It combines the panel's enable and disable handling of the
     * other buttons with the phone page's reset of the record controls. The label's isSelected is
     * false while a check runs and true once it has finished.
     */
    private class MicrophoneDetectCallback(
        private val dbv: DetectBtnView,
        private val tvMicDetect: TextView,
        private val cl: ConstraintLayout,
        private val tvMicResult: TextView,
        private val dbvNetGo: DetectBtnView,
        private val dbvSpkGo: DetectBtnView,
        private val controller: DeviceDetectController,
        private val isTeacher: Boolean,
        private val tvRecord1: TextView,
        private val tvRecord: TextView,
        private val imgRecord: ImageView,
    ) : (Int, Int) -> Unit {
        override fun invoke(key: Int, value: Int) {
            when (key) {
                0 -> {
                    dbv.visibility = View.INVISIBLE
                    tvMicDetect.isSelected = false
                    cl.visibility = View.VISIBLE
                    tvMicResult.visibility = View.GONE
                    tvRecord.setTextColor(
                        ContextCompat.getColor(
                            controller.activity,
                            if (isTeacher) ColorRes.onlineClassColor00A58A else ColorRes.onlineClassColorFF5F4D
                        )
                    )
                    tvRecord.text = "录音"
                    imgRecord.isSelected = false
                    dbvNetGo.setEnable(false)
                    dbvSpkGo.setEnable(false)
                    controller.stateCallback?.invoke(2)
                }
                1 -> {
                    cl.visibility = View.GONE
                    tvMicResult.visibility = View.VISIBLE
                    val text = controller.activity.getString(
                        if (tvRecord1.isSelected) StringRes.txt_online_class_detect_microphone_result_good
                        else StringRes.txt_online_class_detect_microphone_result_bad
                    )
                    tvMicResult.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(text)
                    }
                    tvMicDetect.isSelected = true
                    dbvNetGo.setEnable(true)
                    dbvSpkGo.setEnable(true)
                    controller.stateCallback?.invoke(3)
                }
                2 -> ToastUtils.showToast(controller.activity, "正在检测其他功能")
                // Same countdown handling as on the panel: seconds from 5 down, and at 0 a click
                // on the record image stops recording through onScoreRecordClick.
                3 -> {
                    if (value < 6) {
                        tvRecord.text = "${value}秒"
                    }
                    if (value == 0) {
                        imgRecord.callOnClick()
                    }
                }
            }
        }
    }

    /**
     * Score-dialog speaker callback. Key 0 disables the other two buttons and starts playback
     * without reporting a state. Key 1 shows the result, re-enables the buttons, stops playback
     * and reports 5.
     */
    private class SpeakerDetectCallback(
        private val tvSpkDetect: TextView,
        private val cl: ConstraintLayout,
        private val tvSpkResult: TextView,
        private val dbvNetGo: DetectBtnView,
        private val dbvMicGo: DetectBtnView,
        private val controller: DeviceDetectController,
        private val isTeacher: Boolean,
        private val tvRecord1: TextView,
    ) : (Int, Int) -> Unit {
        override fun invoke(key: Int, value: Int) {
            when (key) {
                0 -> {
                    tvSpkDetect.isSelected = false
                    cl.visibility = View.VISIBLE
                    tvSpkResult.visibility = View.GONE
                    dbvNetGo.setEnable(false)
                    dbvMicGo.setEnable(false)
                    controller.audioHelper?.play(0, true)
                }
                1 -> {
                    cl.visibility = View.GONE
                    tvSpkResult.visibility = View.VISIBLE
                    val text = controller.activity.getString(
                        if (tvRecord1.isSelected) StringRes.txt_online_class_detect_microphone_result_good
                        else StringRes.txt_online_class_detect_microphone_result_bad
                    )
                    tvSpkResult.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(text)
                    }
                    tvSpkDetect.isSelected = true
                    dbvNetGo.setEnable(true)
                    dbvMicGo.setEnable(true)
                    controller.audioHelper?.stop()
                    controller.stateCallback?.invoke(5)
                }
                2 -> ToastUtils.showToast(controller.activity, "正在检测其他功能")
            }
        }
    }

    /**
     * Volume listener attached to each new recorder; isScore comes straight from initWaveRecorder.
     */
    private class MicVolumeListener(
        private val isScore: Boolean,
        private val wave: MicrophoneWaveView,
    ) : AudioRecorder.AudioVolumeListener {
        /**
         * Each decibel sample from the recorder is appended to the wave. Only the score dialog
         * refreshes the highlight with it; elsewhere the role highlight set with the page stays.
         */
        override fun getVolumeLevel(decibel: Double) {
            if (isScore) wave.updateHighlight(isScore)
            // toInt drops the fraction, so 42.9 dB becomes wave level 42.
            wave.setVolumeLevel(decibel.toInt())
        }
    }

    /**
     * Status listener that zeroes the wave when a recording completes. The start event and the
     * saved path are ignored.
     */
    private class WaveResetListener(private val wave: MicrophoneWaveView) : AudioRecorder.RecordStateListener {
        override fun onRecordStart() {}
        override fun onRecordComplete(path: String) {
            wave.setVolumeLevel(0)
        }
    }

    /**
     * Shared rating: a 1 or 2 anywhere wins, then a 3, otherwise bad. For example, [3, 3] gives
     * normal and [2] gives good.
     */
    private fun buildNetworkResultString(): String {
        return if (detectResults.contains(1) || detectResults.contains(2)) {
            activity.getString(StringRes.txt_online_class_network_detect_result_good)
        } else if (detectResults.contains(3)) {
            activity.getString(StringRes.txt_online_class_network_detect_result_normal)
        } else {
            activity.getString(StringRes.txt_online_class_network_detect_result_bad)
        }
    }

    /**
     * 启动检测流程。
     *
     * [isScorePage] 为 true 时走成绩详情面板 [showScoreDetectDialog]，否则走普通课堂页
     * （平板端 [showDevicePanel]、手机端 [showDeviceDialog]）。
     */
    fun showDetectFlow(isTeacher: Boolean = true, isScorePage: Boolean = false) {
        if (isScorePage) {
            showScoreDetectDialog(isTeacher)
        } else if (TabletChecker.instance.isTablet()) {
            showDevicePanel(isTeacher)
        } else {
            showDeviceDialog(isTeacher)
        }
    }

    /**
     * 展示成绩详情页的设备检测弹窗，网络 / 麦克风 / 扬声器三项同时显示。
     */
    fun showScoreDetectDialog(isTeacher: Boolean) {
        // Score-detail dialog: its own layout, with all three checks in place. Each button is
        // wired to its own callback class, which holds every view it touches. The buttons get
        // detect type, role and applySizes, and the options and record image use the score
        // handlers. The audio helper and the recorder are replaced last, the recorder with isScore
        // true.
        deviceView = activity.layoutInflater.inflate(
            LayoutRes.view_online_class_device_detect_online_score_layout,
            null
        )
        rootLayout.addView(deviceView)
        // Empty listener, so taps on the overlay's empty parts do not fall through to the
        // activity.
        deviceView!!.setOnClickListener { }
        deviceView!!.findViewById<ImageView>(ViewIds.img_close).setOnClickListener {
            onScoreCloseClick(this, isTeacher, it)
        }

        deviceView!!.findViewById<TextView>(ViewIds.tv_network_detect).also {
            it.layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = 0
                // Each row starts compact, with the label pinned to the row bottom at 20 dp.
                bottomMargin = dpToPx(activity, 20f)
            }
        }
        // Looked up once and passed to all three callbacks, which disable and re-enable each
        // other's buttons.
        val dbvNetworkGo = deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_network_go)
        val dbvMicrophoneGo = deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_microphone_go)
        val dbvSpeakerGo = deviceView!!.findViewById<DetectBtnView>(ViewIds.dbv_speaker_go)

        val tvNetworkDetect = deviceView!!.findViewById<TextView>(ViewIds.tv_network_detect)
        val tvNetworkResult = deviceView!!.findViewById<TextView>(ViewIds.tv_network_detect_result)
        dbvNetworkGo.setDetectType(DetectBtnView.WhichDetect.NETWORK)
        dbvNetworkGo.setRoleType(if (isTeacher) DetectBtnView.WhichRole.TEACHER else DetectBtnView.WhichRole.STUDENT)
        dbvNetworkGo.applySizes()
        dbvNetworkGo.setDetectBtnViewListener(
            NetworkDetectCallback(
                tvNetworkResult,
                tvNetworkDetect,
                this,
                dbvMicrophoneGo,
                dbvSpeakerGo,
                dbvNetworkGo,
                isTeacher,
            )
        )

        val tvMicrophoneDetect = deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_detect)
        val tvRecord = deviceView!!.findViewById<TextView>(ViewIds.tv_record)
        tvMicrophoneDetect.also {
            it.layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = 0
                bottomMargin = dpToPx(activity, 20f)
            }
        }
        dbvMicrophoneGo.setDetectType(DetectBtnView.WhichDetect.MICROPHONE)
        dbvMicrophoneGo.setRoleType(if (isTeacher) DetectBtnView.WhichRole.TEACHER else DetectBtnView.WhichRole.STUDENT)
        dbvMicrophoneGo.applySizes()
        tvRecord.setTextColor(
            ContextCompat.getColor(
                activity,
                if (isTeacher) ColorRes.onlineClassColor00A58A else ColorRes.onlineClassColorFF5F4D
            )
        )
        val waveView = deviceView!!.findViewById<MicrophoneWaveView>(ViewIds.wave_view)
        val clMicDetectProcess = deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_microphone_detect_process)
        val tvMicResult = deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_result)
        val tvRecord1 = deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_detect_result_good)
        val tvRecord2 = deviceView!!.findViewById<TextView>(ViewIds.tv_microphone_detect_result_bad)
        val imgRecord = deviceView!!.findViewById<ImageView>(ViewIds.img_record)
        waveView.updateHighlight(isTeacher)
        dbvMicrophoneGo.setDetectBtnViewListener(
            MicrophoneDetectCallback(
                dbvMicrophoneGo,
                tvMicrophoneDetect,
                clMicDetectProcess,
                tvMicResult,
                dbvNetworkGo,
                dbvSpeakerGo,
                this,
                isTeacher,
                tvRecord1,
                tvRecord,
                imgRecord,
            )
        )
        imgRecord.setImageResource(
            if (isTeacher) DrawableRes.selector_online_class_microphone_record_teacher
            else DrawableRes.selector_online_class_microphone_record_student
        )
        imgRecord.setOnClickListener {
            onScoreRecordClick(imgRecord, dbvMicrophoneGo, tvRecord, this, isTeacher, waveView, it)
        }
        tvRecord1.setOnClickListener {
            selectFirstRecordTab(tvRecord1, tvRecord2, dbvMicrophoneGo, tvRecord, this, waveView, imgRecord, it)
        }
        tvRecord2.setOnClickListener {
            selectSecondRecordTab(tvRecord1, tvRecord2, dbvMicrophoneGo, tvRecord, this, waveView, imgRecord, it)
        }

        val tvSpeakerDetect = deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_detect)
        val tvSpeakerResult = deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_result)
        val clSpeakerDetectProcess = deviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_speaker_detect_process)
        val tvRecord3 = deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_detect_result_good)
        val tvRecord4 = deviceView!!.findViewById<TextView>(ViewIds.tv_speaker_detect_result_bad)
        tvSpeakerDetect.also {
            it.layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = 0
                bottomMargin = dpToPx(activity, 20f)
            }
        }
        dbvSpeakerGo.setDetectType(DetectBtnView.WhichDetect.SPEAKER)
        dbvSpeakerGo.setRoleType(if (isTeacher) DetectBtnView.WhichRole.TEACHER else DetectBtnView.WhichRole.STUDENT)
        dbvSpeakerGo.applySizes()
        dbvSpeakerGo.setDetectBtnViewListener(
            SpeakerDetectCallback(
                tvSpeakerDetect,
                clSpeakerDetectProcess,
                tvSpeakerResult,
                dbvNetworkGo,
                dbvMicrophoneGo,
                this,
                isTeacher,
                tvRecord3,
            )
        )
        tvRecord3.setOnClickListener { selectGoodSpeakerResult(tvRecord3, tvRecord4, dbvSpeakerGo, it) }
        tvRecord4.setOnClickListener { selectBadSpeakerResult(tvRecord3, tvRecord4, dbvSpeakerGo, it) }

        // SpeakerDetectCallback plays and stops this helper through controller.audioHelper, read
        // at event time.
        audioHelper = OnlineAudioHelper().apply {
            initialize(
                arrayListOf("online_speaker_detect.m4a"),
                object : OnlineAudioHelper.PlaybackListener {
                    override fun onFileCompleted(mediaPlayer: MediaPlayer?, fileIndex: Int) {}
                }
            )
        }

        // With isScore true, every volume sample also refreshes the wave highlight.
        initWaveRecorder(waveView, true)
    }

}
