/*
 * Renders up to two Agora RTC video streams for an online class into a big and a small window,
 * each a FrameLayout that receives a fresh SurfaceView per assignment. The owner chains setRole2,
 * setDeviceMode2 and setRtcEngine2, then pushes teacher, student-main and student-vice
 * DeviceVideoInfo through the set…RtcInfo methods. Each setter stores its info, moves status on
 * first arrival or loss, and runs a layout method that decides placement from role, device mode,
 * which infos are present and the swapped flag that a tap on the small window toggles. Every
 * placement binds canvases through setupLocalVideo or setupRemoteVideo, tags the container and the
 * nickname with the info shown, and reports the result through onVideoSwitched(big, small). A
 * main-looper handler auto-hides the control bar, defers relayouts and refreshes the signal icons
 * every 2 s until its messages are cleared.
 */
package com.evlevia.app.onlineClass.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.StringRes
import app.onlineclass.res.ViewIds
import app.classroom.device.TabletChecker
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas
import app.config2.dpToPx
import app.storage.LogUtil

class VideoSwitchView: FrameLayout {

    /**
     * In DEVICE_SINGLE the teacher's own camera shares the two windows with the student main
     * stream. In DEVICE_MULTI the teacher's layouts show only the student main and vice streams.
     */
    enum class DeviceMode {
        DEVICE_MULTI,
        DEVICE_SINGLE
    }

    /**
     * Decides local versus remote binding. The teacher's stream is bound with setupLocalVideo on
     * the teacher side and with setupRemoteVideo on the student side, and the reverse holds for
     * the student main stream. Only the teacher role can toggle the control bar by tapping the big
     * window.
     */
    enum class WhichRole {
        TEACHER,    // 老师端
        STUDENT     // 学生端
    }

    /**
     * Written by the set…RtcInfo methods. The small-window tap handler and handler message 1 read
     * it to choose which layout method to rerun.
     */
    enum class VideoViewStatus {
        IDLE,
        TEACHER_ENTER, // 老师视频
        TEACHER_STUDENT_MAIN_ENTER, // 老师视频 + 学生主视频
        TEACHER_STUDENT_AUXILIARY_ENTER, // 学生附助视频进入
        STUDENT_ENTER, // 学生单视频
        STUDENT_TEACHER_ENTER // 学生单视频+老师视频
    }

    /**
     * SINGLE hides the nickname and leaves the shared-state tags untouched. Both list modes show
     * the nickname and mirror each stream's isShared into a selected state and a projection tag,
     * and only SMALL_IN_LIST shows the enlarge button.
     */
    enum class UseMode {
        SINGLE,
        SMALL_IN_LIST,  // 列表中的小视频
        BIG_IN_LIST     // 列表中的大视频
    }

    /**
     * Every callback except onVideoSwitched has an empty default body, so an implementer only has
     * to supply that one.
     */
    interface VideoViewListener {
        fun onMicrophoneToggled(open: Boolean, deviceVideoInfo: DeviceVideoInfo) {}    // 切换麦克风
        fun onCameraToggled(open: Boolean, deviceVideoInfo: DeviceVideoInfo) {}        // 切换摄像头
        fun onReversalCameraClick(deviceVideoInfo: DeviceVideoInfo) {}                 // 反转摄像头
        fun onMirrorClick(deviceVideoInfo: DeviceVideoInfo) {}   // 镜像视频
        fun onProjectionClick(deviceVideoInfo: DeviceVideoInfo) {}                         // 投影设置
        fun onEnlargeClick(deviceVideoInfo: DeviceVideoInfo) {}                 // 放大设置
        /**
         * bigVideoInfo is the stream now in the big window and smallVideoInfo the one in the small
         * window. Either is null when that window shows a placeholder or is hidden.
         */
        fun onVideoSwitched(bigVideoInfo: DeviceVideoInfo?, smallVideoInfo: DeviceVideoInfo?)   // 切换视频
    }

    /**
     * Message 0 hides the control bar. Message 1 re-runs updateMainLayout, but only for the two
     * statuses that depend on the student main stream. Message 2 refreshes both signal icons.
     * Other values are ignored.
     */
    private class NetworkSignalHandler(
        private val view: VideoSwitchView,
        looper: Looper
    ) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when(msg.what) {
                // 自动隐藏控制条
                0 -> view.hideControlBar()
                1 -> {
                    when(view.status) {
                        VideoViewStatus.STUDENT_ENTER -> view.updateMainLayout()
                        VideoViewStatus.TEACHER_STUDENT_MAIN_ENTER -> view.updateMainLayout()
                        else -> {}
                    }
                }
                2 -> {
                    // Reads txQuality from the DeviceVideoInfo that createSmallCanvas or
                    // createBigCanvas stored as the container tag. Clearing a container removes
                    // its views but not its tag, so the icon keeps following the last stream drawn
                    // there.
                    if (view.smallVideoContainer.getTag() is DeviceVideoInfo) {
                        view.findViewById<NetworkSignalView>(ViewIds.network_signal_small).updateSignal(
                            (view.smallVideoContainer.getTag() as DeviceVideoInfo).txQuality
                        )
                    }
                    if (view.bigVideoContainer.getTag() is DeviceVideoInfo) {
                        view.findViewById<NetworkSignalView>(ViewIds.network_signal_big).updateSignal(
                            (view.bigVideoContainer.getTag() as DeviceVideoInfo).txQuality
                        )
                    }
                    // Reposts itself, so after the first message 2 the refresh repeats every 2000
                    // ms until removeMessages(2) or removeAllMessages cancels it.
                    sendEmptyMessageDelayed(2, 2000)
                }
            }
        }
    }

    /**
     * Every set…RtcInfo method throws NullPointerException while this is null.
     */
    private var rtcEngine: RtcEngine? = null

    /**
     * Each stays null until its participant's stream arrives, and returns to null when the caller
     * passes null. Most layout branches are chosen by which of the three are non-null.
     */
    private var studentMainInfo : DeviceVideoInfo? = null
    private var studentViceInfo : DeviceVideoInfo? = null
    private var teacherInfo: DeviceVideoInfo? = null

    /**
     * The set…RtcInfo methods check this and role, and throw NullPointerException with a message
     * naming the missing setter while either is null.
     */
    private var deviceMode: DeviceMode? = null
    private var role: WhichRole? = null

    /**
     * Null until setUseMode runs. While it is null, applyUseModeLayout leaves the nickname alone
     * and every useMode != SINGLE check passes, so shared-state tags are updated as in the list
     * modes.
     */
    private var useMode: UseMode? = null

    private var listener: VideoViewListener? = null

    // 点击小窗时切换大小窗内容
    private var swapped = false
    private var status = VideoViewStatus.IDLE
    /**
     * Holds TabletChecker's tablet result. The layout-param methods use it to pick the first of
     * each pair of sizes, and initViews resizes the teacher-name badge and camera-closed icon only
     * when it is false.
     */
    private var portrait = true

    /**
     * On the owner's ON_DESTROY, drops every pending handler message. This ends the 2 s signal
     * loop, which would otherwise keep reposting and holding this view.
     */
    private val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                LogUtil.i("lifecycle", "onDestroy")
                removeAllMessages()
            }
        }
    }
    /**
     * Created in the constructor before initViews runs, because the click handlers and
     * hideControlBar use it.
     */
    private lateinit var handler: NetworkSignalHandler

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        handler = NetworkSignalHandler(this, Looper.getMainLooper())
        initViews()
    }

    /**
     * Delegates with defStyleAttr 0. With no one-argument constructor, the view comes from XML or
     * an explicit attribute set.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Runs once from the constructor. The card stays hidden until the first layout method shows
     * it, and the microphone and camera icons start selected.
     */
    fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes.layout_one_student_on_device_video_window, this, true)

        swapped = false
        findViewById<CardView>(ViewIds.card_view).visibility = GONE
        findViewById<ImageView>(ViewIds.img_microphone).isSelected = true
        findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected = true

        // 添加点击事件选择是否显示或者隐藏bottom ui
        findViewById<FrameLayout>(ViewIds.video_container_big).setOnClickListener {
            // Ignores taps from the student role and taps while the waiting placeholder covers the
            // big window; otherwise each tap toggles the control bar.
            if (role == WhichRole.STUDENT) return@setOnClickListener
            if (findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility == VISIBLE) return@setOnClickListener
            if (findViewById<LinearLayout>(ViewIds.control_bar).visibility == VISIBLE) {
                hideControlBar()
            } else {
                showControlBar()
            }
        }
        // Flips swapped and reruns the layout that matches the current status. On a teacher single
        // device, TEACHER_STUDENT_MAIN_ENTER goes to updateSingleTeacherLayout and TEACHER_ENTER
        // to updateSingleStudentLayout. A teacher on multiple devices always goes to
        // updateDualStreamViews, which needs both the student main and vice infos. For any other
        // status only the flag changes, and the next layout call uses it.
        findViewById<RelativeLayout>(ViewIds.rl_video_small).setOnClickListener {
            swapped = !swapped
            if (role == WhichRole.TEACHER) {
                if (deviceMode == DeviceMode.DEVICE_SINGLE) {
                    when(status) {
                        VideoViewStatus.TEACHER_STUDENT_MAIN_ENTER -> updateSingleTeacherLayout()
                        VideoViewStatus.TEACHER_ENTER -> updateSingleStudentLayout()
                        else -> {}
                    }
                } else {
                    updateDualStreamViews()
                }
            } else {
                when(status) {
                    VideoViewStatus.STUDENT_TEACHER_ENTER -> applyStudentTeacherLayout()
                    VideoViewStatus.STUDENT_ENTER -> applyStudentEnterLayout()
                    else -> {}
                }
            }
        }

        // Reports the icon's current selected state without flipping it, so the icon only changes
        // when a later layout sets isSelected from isAudioMute. The nickname tag must hold the
        // DeviceVideoInfo set by a layout method; a null tag makes the tap do nothing.
        findViewById<ImageView>(ViewIds.img_microphone).setOnClickListener {
            if (findViewById<TextView>(ViewIds.tv_nickname).tag == null) return@setOnClickListener
            val open = findViewById<ImageView>(ViewIds.img_microphone).isSelected
            listener?.onMicrophoneToggled(
                open,
                findViewById<TextView>(ViewIds.tv_nickname).tag as DeviceVideoInfo
            )
        }
        // Unlike the microphone, the camera icon flips first, so open is the new state being
        // requested.
        findViewById<ImageView>(ViewIds.img_camera_on_off).setOnClickListener {
            if (findViewById<TextView>(ViewIds.tv_nickname).tag == null) return@setOnClickListener
            findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected =
                !findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected
            val open = findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected
            listener?.onCameraToggled(
                open,
                findViewById<TextView>(ViewIds.tv_nickname).tag as DeviceVideoInfo
            )
        }
        findViewById<ImageView>(ViewIds.img_reversal_camera).setOnClickListener {
            if (findViewById<TextView>(ViewIds.tv_nickname).tag == null) return@setOnClickListener
            listener?.onReversalCameraClick(findViewById<TextView>(ViewIds.tv_nickname).tag as DeviceVideoInfo)
        }
        findViewById<ImageView>(ViewIds.img_mirror_video).setOnClickListener {
            if (findViewById<TextView>(ViewIds.tv_nickname).tag == null) return@setOnClickListener
            listener?.onMirrorClick(findViewById<TextView>(ViewIds.tv_nickname).tag as DeviceVideoInfo)
        }
        findViewById<ImageView>(ViewIds.img_projection).setOnClickListener {
            if (findViewById<TextView>(ViewIds.tv_nickname).tag == null) return@setOnClickListener
            listener?.onProjectionClick(findViewById<TextView>(ViewIds.tv_nickname).tag as DeviceVideoInfo)
        }
        findViewById<ImageView>(ViewIds.img_enlarge)?.setOnClickListener {
            if (findViewById<TextView>(ViewIds.tv_nickname).tag == null) return@setOnClickListener
            listener?.onEnlargeClick(findViewById<TextView>(ViewIds.tv_nickname).tag as DeviceVideoInfo)
        }

        // On non-tablets the teacher-name badge becomes a 120 dp square with 36 sp text, and the
        // camera-closed icon becomes 25 × 21 dp.
        portrait = TabletChecker.instance.isTablet(context)
        // 非平板时调整老师名字和摄像头关闭图标的尺寸
        if (!portrait) {
            findViewById<TextView>(ViewIds.tv_teacher_name).apply {
                (layoutParams as RelativeLayout.LayoutParams).apply {
                    width = dpToPx(context, 120f)
                    height = dpToPx(context, 120f)
                    layoutParams = this
                }
                this.textSize = 36f
            }
            findViewById<ImageView>(ViewIds.img_teacher_camera_close).apply {
                (layoutParams as RelativeLayout.LayoutParams).apply {
                    this.width = dpToPx(context, 25f)
                    this.height = dpToPx(context, 21f)
                    layoutParams = this
                }
            }
        }
    }

    /**
     * Removing before adding keeps the observer registered only once if this is called again with
     * the same activity. Dropping any queued message 2 before sending a new one likewise keeps a
     * single refresh chain running.
     */
    fun bindLifecycle(activity: BaseActivity) {
        activity.lifecycle.removeObserver(lifecycleObserver)
        activity.lifecycle.addObserver(lifecycleObserver)
        // The signal icons refresh while the view is bound, until the owner's ON_DESTROY clears
        // the handler.
        handler.removeMessages(2)
        handler.sendEmptyMessage(2)
    }

    /**
     * Chainable setter. setRole2, setDeviceMode2 and setRtcEngine2 must all run before the first
     * set…RtcInfo call.
     */
    fun setRole2(role: WhichRole): VideoSwitchView {
        this.role = role
        return this
    }

    fun setDeviceMode2(mode: DeviceMode): VideoSwitchView {
        this.deviceMode = mode
        return this
    }

    fun setRtcEngine2(rtcEngine: RtcEngine): VideoSwitchView {
        this.rtcEngine = rtcEngine
        return this
    }

    fun setVideoViewListener(listener: VideoViewListener?) {
        this.listener = listener
    }

    /**
     * A null token removes every queued message and callback on this handler: the control-bar
     * hide, any deferred relayout and the signal refresh loop.
     */
    fun removeAllMessages() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Throws NullPointerException unless role, device mode and engine are set. The first non-null
     * teacher info moves status to TEACHER_ENTER for the teacher role or STUDENT_TEACHER_ENTER for
     * the student, and queues message 1. A student receiving null falls back to STUDENT_ENTER.
     * Message 1 only relayouts in STUDENT_ENTER or TEACHER_STUDENT_MAIN_ENTER, so it acts only if
     * status reaches one of those before it is handled. updateTeacherLayout runs on every call,
     * even when the info is unchanged.
     */
    fun setTeacherRtcInfo(deviceVideoInfo: DeviceVideoInfo?) {
        if (role == null) throw NullPointerException("setRole() first")
        if (deviceMode == null) throw NullPointerException("setDeviceMode() first")
        if (rtcEngine == null) throw NullPointerException("setRtcEngine() first")
        // Posted, so the resize reads the height at the time the block runs rather than at the
        // call. A height of 0 at that point gives a zero-sized small window.
        post {
            resizeSmallVideo(height)
        }
        if (teacherInfo == null && deviceVideoInfo != null) {
            status = if (this.role == WhichRole.TEACHER) VideoViewStatus.TEACHER_ENTER
            else VideoViewStatus.STUDENT_TEACHER_ENTER
            scheduleLayoutUpdate()
        }
        teacherInfo = deviceVideoInfo
        if (role == WhichRole.TEACHER) {
            // Shows the teacher's name, or a fixed fallback label when the info or its user name
            // is null.
            findViewById<TextView>(ViewIds.tv_teacher_name).text = teacherInfo?.rtmUser?.name ?: "老师"
        }
        if (teacherInfo == null && this.role == WhichRole.STUDENT) {
            status = VideoViewStatus.STUDENT_ENTER
        }
        updateTeacherLayout()
    }

    /**
     * Leaves the nickname untouched while useMode is still null.
     */
    fun applyUseModeLayout() {
        when (useMode) {
            UseMode.SINGLE -> {
                findViewById<TextView>(ViewIds.tv_nickname).visibility = GONE
            }
            UseMode.BIG_IN_LIST, UseMode.SMALL_IN_LIST -> {
                findViewById<TextView>(ViewIds.tv_nickname).visibility = VISIBLE
            }
            else -> {}
        }
    }

    // !!! 只能在主线程
    fun updateTeacherLayout() {
        findViewById<CardView>(ViewIds.card_view).visibility = VISIBLE
        applyUseModeLayout()
        if (role == WhichRole.TEACHER) {
            if (deviceMode == DeviceMode.DEVICE_SINGLE && teacherInfo != null) {
                // Swapped on the teacher side: the teacher's own camera takes the big window, with
                // camera, flip and mirror controls. The student main stream, drawn by
                // updateMainLayout, sits in the small window, or a waiting placeholder does when
                // there is none.
                if (swapped) {
                    findViewById<TextView>(ViewIds.tv_nickname).text = teacherInfo?.rtmUser?.name
                    findViewById<TextView>(ViewIds.tv_nickname).tag = teacherInfo
                    findViewById<ImageView>(ViewIds.img_microphone).visibility = GONE
                    findViewById<ImageView>(ViewIds.img_camera_on_off).visibility = VISIBLE
                    findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = VISIBLE
                    findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
                    findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = GONE
                    findViewById<TextView>(ViewIds.tv_waiting).text = context.getString(StringRes.txt_online_class_waiting_student)
                    findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = VISIBLE
                    if (studentMainInfo == null) {
                        findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = VISIBLE
                        findViewById<TextView>(ViewIds.tv_waiting_small).text = context.getString(StringRes.txt_online_class_waiting_student)
                    }
                    // The camera icon's selected state is copied from isCameraOpen and then drives
                    // the branch below, so the icon and the video agree.
                    findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected = teacherInfo!!.isCameraOpen
                    findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
                    findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
                    if (!findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected) {
                        findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = GONE
                        findViewById<ImageView>(ViewIds.img_mirror_video).visibility = GONE
                        findViewById<TextView>(ViewIds.tv_teacher_name).visibility = VISIBLE
                        // Reads rtmUser with !!, so a closed teacher camera requires the user
                        // object to be present.
                        findViewById<TextView>(ViewIds.tv_teacher_name).text = teacherInfo!!.rtmUser!!.name
                        clearBigVideoContainer()
                    } else {
                        findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
                        createBigCanvas(Constants.RENDER_MODE_FIT, teacherInfo!!).apply {
                            rtcEngine?.setupLocalVideo(this)
                        }
                    }
                    listener?.onVideoSwitched(teacherInfo, studentMainInfo)
                } else {
                    findViewById<TextView>(ViewIds.tv_nickname).text = studentMainInfo?.rtmUser?.name
                    findViewById<TextView>(ViewIds.tv_nickname).tag = studentMainInfo
                    findViewById<ImageView>(ViewIds.img_microphone).visibility = VISIBLE
                    findViewById<ImageView>(ViewIds.img_camera_on_off).visibility = GONE
                    findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = GONE
                    findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
                    findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = VISIBLE
                    findViewById<TextView>(ViewIds.tv_waiting).text = context.getString(StringRes.txt_online_class_waiting_student)
                    findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = GONE
                    findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = GONE
                    findViewById<TextView>(ViewIds.tv_waiting_small).text = context.getString(StringRes.txt_online_class_waiting_student)
                    findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected = teacherInfo!!.isCameraOpen
                    findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
                    findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
                    if (!findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected) {
                        findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = VISIBLE
                        clearSmallVideoContainer()
                    } else {
                        findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
                        createSmallCanvas(Constants.RENDER_MODE_FIT, teacherInfo!!).apply {
                            rtcEngine?.setupLocalVideo(this)
                        }
                    }
                    listener?.onVideoSwitched(studentMainInfo, teacherInfo)
                }
            }
        } else if (teacherInfo != null) {
            // 学生端
            if (swapped) {
                // Student side, swapped: the teacher's stream goes to the small window through
                // setupRemoteVideo, and updateMainLayout draws the student's own stream in the big
                // window.
                findViewById<TextView>(ViewIds.tv_nickname).text = studentMainInfo?.rtmUser?.name
                findViewById<TextView>(ViewIds.tv_nickname).tag = studentMainInfo
                findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = GONE
                findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected = teacherInfo!!.isCameraOpen
                findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
                findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
                if (!findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected) {
                    findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = VISIBLE
                    clearSmallVideoContainer()
                } else {
                    findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
                    createSmallCanvas(Constants.RENDER_MODE_FIT, teacherInfo!!).apply {
                        rtcEngine?.setupRemoteVideo(this)
                    }
                }
                listener?.onVideoSwitched(studentMainInfo, teacherInfo)
            } else {
                // Student side, unswapped: the teacher's remote stream fills the big window, or
                // the name badge does when the teacher's camera is off.
                findViewById<TextView>(ViewIds.tv_nickname).text = teacherInfo?.rtmUser?.name
                findViewById<TextView>(ViewIds.tv_nickname).tag = teacherInfo
                findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = GONE
                findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = VISIBLE
                findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected = teacherInfo!!.isCameraOpen
                findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
                findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
                if (!findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected) {
                    findViewById<TextView>(ViewIds.tv_teacher_name).visibility = VISIBLE
                    clearBigVideoContainer()
                } else {
                    findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
                    createBigCanvas(Constants.RENDER_MODE_FIT, teacherInfo!!).apply {
                        rtcEngine?.setupRemoteVideo(this)
                    }
                }
                listener?.onVideoSwitched(teacherInfo, studentMainInfo)
            }
        }
    }

    /**
     * Same preconditions as setTeacherRtcInfo. The first non-null main info moves status to
     * TEACHER_STUDENT_MAIN_ENTER for the teacher or STUDENT_ENTER for the student. Losing it on a
     * teacher single device falls back to TEACHER_ENTER, while a multi-device teacher keeps the
     * previous status.
     */
    fun setStudentMainRtcInfo(deviceVideoInfo: DeviceVideoInfo?) {
        if (role == null) throw NullPointerException("setRole() first")
        if (deviceMode == null) throw NullPointerException("setDeviceMode() first")
        if (rtcEngine == null) throw NullPointerException("setRtcEngine() first")
        post {
            resizeSmallVideo(height)
        }
        if (studentMainInfo == null && deviceVideoInfo != null) {
            this.status = if (this.role == WhichRole.TEACHER) VideoViewStatus.TEACHER_STUDENT_MAIN_ENTER
            else VideoViewStatus.STUDENT_ENTER
        }
        this.studentMainInfo = deviceVideoInfo
        if (this.studentMainInfo == null && this.role == WhichRole.TEACHER
            && this.deviceMode == DeviceMode.DEVICE_SINGLE
        ) {
            this.status = VideoViewStatus.TEACHER_ENTER
        }
        updateMainLayout()
    }

    /**
     * The first non-null vice info sets TEACHER_STUDENT_AUXILIARY_ENTER for either role, and
     * nothing here moves status back when vice becomes null. Unlike the other two setters, this
     * one does not resize the small window.
     */
    fun setStudentViceRtcInfo(deviceVideoInfo: DeviceVideoInfo?) {
        if (role == null) throw NullPointerException("setRole() first")
        if (deviceMode == null) throw NullPointerException("setDeviceMode() first")
        if (rtcEngine == null) throw NullPointerException("setRtcEngine() first")
        if (studentViceInfo == null && deviceVideoInfo != null) {
            status = VideoViewStatus.TEACHER_STUDENT_AUXILIARY_ENTER
        }
        this.studentViceInfo = deviceVideoInfo
        updateMultiDeviceLayout()
    }

    // !!! 只能在主线程
    fun updateMultiDeviceLayout() {
        findViewById<CardView>(ViewIds.card_view).visibility = VISIBLE
        if (this.role == WhichRole.TEACHER
            && this.deviceMode == DeviceMode.DEVICE_MULTI
        ) {
            if (studentViceInfo != null) {
                if (swapped) {
                    findViewById<TextView>(ViewIds.tv_nickname).text = studentViceInfo?.rtmUser?.name
                    findViewById<TextView>(ViewIds.tv_nickname).tag = studentViceInfo
                    findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = GONE
                    findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = VISIBLE
                    createBigCanvas(Constants.RENDER_MODE_FIT, studentViceInfo!!).apply {
                        rtcEngine?.setupRemoteVideo(this)
                    }
                    // Tag visibility follows the container's selected state, which comes from
                    // isShared; in SINGLE mode neither is touched.
                    if (useMode != UseMode.SINGLE) {
                        findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected = studentViceInfo!!.isShared
                        findViewById<View>(ViewIds.inc_projection_tag_big).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected) VISIBLE
                        else GONE
                    }
                    // Selected means the microphone is on, since the value is the inverse of
                    // isAudioMute.
                    findViewById<ImageView>(ViewIds.img_microphone).isSelected = !studentViceInfo!!.isAudioMute
                    if (studentMainInfo == null) {
                        clearSmallVideoContainer()
                        findViewById<RelativeLayout>(ViewIds.rl_video_small).visibility = GONE
                    } else if (useMode != UseMode.SINGLE) {
                        findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected = studentMainInfo!!.isShared
                        findViewById<View>(ViewIds.inc_projection_tag_small).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected) VISIBLE
                        else GONE
                    }
                    listener?.onVideoSwitched(studentViceInfo, studentMainInfo)
                } else {
                    findViewById<TextView>(ViewIds.tv_nickname).text = studentMainInfo?.rtmUser?.name
                    findViewById<TextView>(ViewIds.tv_nickname).tag = studentMainInfo
                    findViewById<RelativeLayout>(ViewIds.rl_video_small).visibility = VISIBLE
                    findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = GONE
                    createSmallCanvas(Constants.RENDER_MODE_FIT, studentViceInfo!!).apply {
                        rtcEngine?.setupRemoteVideo(this)
                    }
                    if (useMode != UseMode.SINGLE) {
                        findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected = studentViceInfo!!.isShared
                        findViewById<View>(ViewIds.inc_projection_tag_small).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected) VISIBLE
                        else GONE
                    }
                    // Local copy so the null check gives a smart cast.
                    val mainInfo = studentMainInfo
                    if (mainInfo == null) {
                        // 没有学生主视频时，副视频放到大窗口
                        clearSmallVideoContainer()
                        findViewById<RelativeLayout>(ViewIds.rl_video_small).visibility = GONE
                        findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = GONE
                        findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = VISIBLE
                        findViewById<TextView>(ViewIds.tv_nickname).text = studentViceInfo?.rtmUser?.name
                        findViewById<TextView>(ViewIds.tv_nickname).tag = studentViceInfo
                        createBigCanvas(Constants.RENDER_MODE_FIT, studentViceInfo!!).apply {
                            rtcEngine?.setupRemoteVideo(this)
                        }
                        findViewById<TextView>(ViewIds.tv_nickname).tag = studentViceInfo
                        if (useMode != UseMode.SINGLE) {
                            findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected = studentViceInfo!!.isShared
                            findViewById<View>(ViewIds.inc_projection_tag_big).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected) VISIBLE
                            else GONE
                        }
                        findViewById<ImageView>(ViewIds.img_microphone).isSelected = !studentViceInfo!!.isAudioMute
                        listener?.onVideoSwitched(studentViceInfo, null)
                    } else {
                        listener?.onVideoSwitched(mainInfo, studentViceInfo)
                    }
                }
            } else {
                clearSmallVideoContainer()
                findViewById<RelativeLayout>(ViewIds.rl_video_small).visibility = GONE
                if (studentMainInfo != null) {
                    findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = GONE
                    findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = VISIBLE
                    createBigCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                        rtcEngine?.setupRemoteVideo(this)
                    }
                    findViewById<TextView>(ViewIds.tv_nickname).tag = studentMainInfo
                    if (useMode != UseMode.SINGLE) {
                        findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected = studentMainInfo!!.isShared
                        findViewById<View>(ViewIds.inc_projection_tag_big).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected) VISIBLE
                        else GONE
                    }
                    findViewById<ImageView>(ViewIds.img_microphone).isSelected = !studentMainInfo!!.isAudioMute
                    listener?.onVideoSwitched(studentMainInfo, null)
                }
            }
        }
    }

    // !!! 只能在主线程
    fun updateMainLayout() {
        findViewById<CardView>(ViewIds.card_view).visibility = VISIBLE
        applyUseModeLayout()
        if (role == WhichRole.TEACHER) {
            if (deviceMode == DeviceMode.DEVICE_SINGLE) {
                if (studentMainInfo != null) {
                    // Swapped on a teacher single device: the nickname and controls belong to the
                    // teacher, whose own video in the big window comes from updateTeacherLayout.
                    // The student main stream moves to the small window.
                    if (swapped) {
                        findViewById<TextView>(ViewIds.tv_nickname).text = teacherInfo?.rtmUser?.name
                        findViewById<TextView>(ViewIds.tv_nickname).tag = teacherInfo
                        findViewById<ImageView>(ViewIds.img_microphone).visibility = GONE
                        findViewById<ImageView>(ViewIds.img_camera_on_off).visibility = VISIBLE
                        findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = VISIBLE
                        findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
                        findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = GONE
                        createSmallCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                            rtcEngine?.setupRemoteVideo(this)
                        }
                        if (useMode != UseMode.SINGLE) {
                            findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected = studentMainInfo!!.isShared
                            findViewById<View>(ViewIds.inc_projection_tag_small).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected) VISIBLE
                            else GONE
                        }
                        findViewById<ImageView>(ViewIds.img_microphone).isSelected = !studentMainInfo!!.isAudioMute
                        listener?.onVideoSwitched(teacherInfo, studentMainInfo)
                    } else {
                        // Unswapped: the student main stream takes the big window with microphone
                        // and mirror controls, and the microphone icon follows its mute state.
                        findViewById<TextView>(ViewIds.tv_nickname).text = studentMainInfo!!.rtmUser?.name
                        findViewById<TextView>(ViewIds.tv_nickname).tag = studentMainInfo
                        findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = GONE
                        findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = VISIBLE
                        findViewById<ImageView>(ViewIds.img_microphone).visibility = VISIBLE
                        findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
                        findViewById<ImageView>(ViewIds.img_camera_on_off).visibility = GONE
                        findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = GONE
                        createBigCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                            rtcEngine?.setupRemoteVideo(this)
                        }
                        if (useMode != UseMode.SINGLE) {
                            findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected = studentMainInfo!!.isShared
                            findViewById<View>(ViewIds.inc_projection_tag_big).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected) VISIBLE
                            else GONE
                        }
                        findViewById<ImageView>(ViewIds.img_microphone).isSelected = !studentMainInfo!!.isAudioMute
                        listener?.onVideoSwitched(studentMainInfo, teacherInfo)
                    }
                } else {
                    // With no student, both shared markers are cleared first so no projection tag
                    // lingers from the departed stream. Swapped puts the placeholder in the small
                    // window and reports the teacher as big. Unswapped puts the placeholder in the
                    // big window, hides the control bar, clears the big surfaces and reports the
                    // teacher as small.
                    findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected = false
                    findViewById<View>(ViewIds.inc_projection_tag_big).visibility = GONE
                    findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected = false
                    findViewById<View>(ViewIds.inc_projection_tag_small).visibility = GONE
                    if (swapped) {
                        // 小窗口隐藏学生信息，显示占位控件
                        findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = VISIBLE
                        findViewById<TextView>(ViewIds.tv_waiting_small).text = context.getString(StringRes.txt_online_class_waiting_student)
                        clearSmallVideoContainer()
                        listener?.onVideoSwitched(teacherInfo, null)
                    } else {
                        // 隐藏大窗口学生信息，显示占位控件
                        findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = VISIBLE
                        findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = GONE
                        findViewById<TextView>(ViewIds.tv_waiting).text = context.getString(StringRes.txt_online_class_waiting_student)
                        hideControlBar()
                        clearBigVideoContainer()
                        listener?.onVideoSwitched(null, teacherInfo)
                    }
                }
            } else if (studentMainInfo != null) {
                // 双平板
                if (swapped) {
                    // Multi-device, swapped: main moves to the small window and vice, when
                    // present, to the big one.
                    findViewById<TextView>(ViewIds.tv_nickname).text = studentMainInfo?.rtmUser?.name
                    findViewById<RelativeLayout>(ViewIds.rl_video_small).visibility = VISIBLE
                    findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = GONE
                    findViewById<ImageView>(ViewIds.img_microphone).visibility = VISIBLE
                    findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
                    findViewById<ImageView>(ViewIds.img_camera_on_off).visibility = GONE
                    findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = GONE
                    createSmallCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                        rtcEngine?.setupRemoteVideo(this)
                    }
                    if (useMode != UseMode.SINGLE) {
                        findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected = studentMainInfo!!.isShared
                        findViewById<View>(ViewIds.inc_projection_tag_small).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected) VISIBLE
                        else GONE
                    }
                    if (studentViceInfo != null) {
                        findViewById<ImageView>(ViewIds.img_microphone).isSelected = !studentViceInfo!!.isAudioMute
                        // Compares rtcId so the same user's stream is not bound into both windows.
                        // With equal ids the big window keeps its current content.
                        if (studentViceInfo!!.rtmUser?.rtcId != studentMainInfo!!.rtmUser?.rtcId) {
                            findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = GONE
                            findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = VISIBLE
                            createBigCanvas(Constants.RENDER_MODE_FIT, studentViceInfo!!).apply {
                                rtcEngine?.setupRemoteVideo(this)
                            }
                            if (useMode != UseMode.SINGLE) {
                                findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected = studentViceInfo!!.isShared
                                findViewById<View>(ViewIds.inc_projection_tag_big).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected) VISIBLE
                                else GONE
                            }
                            findViewById<TextView>(ViewIds.tv_nickname).tag = studentViceInfo
                        }
                        listener?.onVideoSwitched(studentViceInfo, studentMainInfo)
                    } else {
                        // Without vice there is nothing else for the big window, so main moves
                        // back there and the small window is hidden. The result matches the
                        // unswapped single-stream layout.
                        clearBigVideoContainer()
                        if (useMode != UseMode.SINGLE) {
                            findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected = studentMainInfo!!.isShared
                            findViewById<View>(ViewIds.inc_projection_tag_big).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected) VISIBLE
                            else GONE
                        }
                        findViewById<TextView>(ViewIds.tv_nickname).tag = studentMainInfo
                        findViewById<ImageView>(ViewIds.img_microphone).isSelected = !studentMainInfo!!.isAudioMute
                        createBigCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                            rtcEngine?.setupRemoteVideo(this)
                        }
                        findViewById<TextView>(ViewIds.tv_nickname).tag = studentMainInfo
                        findViewById<RelativeLayout>(ViewIds.rl_video_small).visibility = GONE
                        clearSmallVideoContainer()
                        listener?.onVideoSwitched(studentMainInfo, null)
                    }
                } else {
                    // Multi-device, unswapped: main goes to the big window, and vice goes to the
                    // small one when its rtcId differs; with the same rtcId the small window is
                    // left as it is.
                    findViewById<TextView>(ViewIds.tv_nickname).text = studentMainInfo!!.rtmUser?.name
                    findViewById<TextView>(ViewIds.tv_nickname).tag = studentMainInfo
                    findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = GONE
                    findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = VISIBLE
                    findViewById<ImageView>(ViewIds.img_microphone).visibility = VISIBLE
                    findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
                    findViewById<ImageView>(ViewIds.img_camera_on_off).visibility = GONE
                    findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = GONE
                    createBigCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                        rtcEngine?.setupRemoteVideo(this)
                    }
                    if (useMode != UseMode.SINGLE) {
                        findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected = studentMainInfo!!.isShared
                        findViewById<View>(ViewIds.inc_projection_tag_big).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected) VISIBLE
                        else GONE
                    }
                    findViewById<ImageView>(ViewIds.img_microphone).isSelected = !studentMainInfo!!.isAudioMute
                    if (studentViceInfo != null) {
                        if (studentViceInfo!!.rtmUser?.rtcId != studentMainInfo!!.rtmUser?.rtcId) {
                            findViewById<RelativeLayout>(ViewIds.rl_video_small).visibility = VISIBLE
                            findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = GONE
                            createSmallCanvas(Constants.RENDER_MODE_FIT, studentViceInfo!!).apply {
                                rtcEngine?.setupRemoteVideo(this)
                            }
                            if (useMode != UseMode.SINGLE) {
                                findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected = studentViceInfo!!.isShared
                                findViewById<View>(ViewIds.inc_projection_tag_small).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected) VISIBLE
                                else GONE
                            }
                        }
                        listener?.onVideoSwitched(studentMainInfo, studentViceInfo)
                    } else {
                        findViewById<RelativeLayout>(ViewIds.rl_video_small).visibility = GONE
                        clearSmallVideoContainer()
                        listener?.onVideoSwitched(studentMainInfo, null)
                    }
                }
            } else if (studentViceInfo != null) {
                // 先清除SmallWindow，隐藏
                findViewById<RelativeLayout>(ViewIds.rl_video_small).visibility = GONE
                clearSmallVideoContainer()
                // Only the vice stream exists, so it takes the big window whatever swapped says.
                findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = GONE
                findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = VISIBLE
                createBigCanvas(Constants.RENDER_MODE_FIT, studentViceInfo!!).apply {
                    rtcEngine?.setupRemoteVideo(this)
                }
                if (useMode != UseMode.SINGLE) {
                    findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected = studentViceInfo!!.isShared
                    findViewById<View>(ViewIds.inc_projection_tag_big).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected) VISIBLE
                    else GONE
                }
                findViewById<ImageView>(ViewIds.img_microphone).isSelected = !studentViceInfo!!.isAudioMute
                listener?.onVideoSwitched(studentViceInfo, null)
            } else {
                // Neither student stream exists: the small window is hidden, the big window shows
                // the placeholder, the surfaces are cleared and the listener is told both windows
                // are empty.
                findViewById<RelativeLayout>(ViewIds.rl_video_small).visibility = GONE
                clearSmallVideoContainer()
                findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = VISIBLE
                findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = GONE
                hideControlBar()
                clearBigVideoContainer()
                findViewById<View>(ViewIds.inc_projection_tag_big).visibility = GONE
                listener?.onVideoSwitched(null, null)
            }
        } else if (studentMainInfo != null) {
            // 学生端
            findViewById<ImageView>(ViewIds.img_microphone).visibility = GONE
            // The student side hides every control and the nickname, and binds its own stream with
            // setupLocalVideo; swapped puts it in the big window, unswapped in the small one.
            findViewById<ImageView>(ViewIds.img_camera_on_off).visibility = GONE
            findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = GONE
            findViewById<ImageView>(ViewIds.img_mirror_video).visibility = GONE
            findViewById<LinearLayout>(ViewIds.control_bar).visibility = GONE
            findViewById<TextView>(ViewIds.tv_nickname).visibility = GONE
            if (swapped) {
                findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = GONE
                findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = VISIBLE
                createBigCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                    rtcEngine?.setupLocalVideo(this)
                }
                // Without a teacher, the window the teacher would occupy shows the
                // waiting-for-teacher placeholder.
                if (teacherInfo == null) {
                    findViewById<RelativeLayout>(ViewIds.rl_video_small).visibility = VISIBLE
                    findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = VISIBLE
                    findViewById<TextView>(ViewIds.tv_waiting_small).text = context.getString(StringRes.txt_online_class_waiting_teacher)
                }
                listener?.onVideoSwitched(studentMainInfo, teacherInfo)
            } else {
                findViewById<RelativeLayout>(ViewIds.rl_video_small).visibility = VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = GONE
                createSmallCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                    rtcEngine?.setupLocalVideo(this)
                }
                if (teacherInfo == null) {
                    findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = VISIBLE
                    findViewById<TextView>(ViewIds.tv_waiting).text = context.getString(StringRes.txt_online_class_waiting_teacher)
                    findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = GONE
                    hideControlBar()
                    clearBigVideoContainer()
                }
                listener?.onVideoSwitched(teacherInfo, studentMainInfo)
            }
        }
    }

    /**
     * Shows one stream alone in the big window and hides the small window. The big window's tap
     * listener is replaced with an empty one, so from then on tapping no longer toggles the
     * control bar. other true binds the stream as remote and false as local. Only the engine is
     * checked, so role and device mode need not be set.
     */
    fun setRtcInfoForSingleVideo(singleVideoInfo: DeviceVideoInfo, other: Boolean) {
        if (rtcEngine == null) throw NullPointerException("setRtcEngine() first")
        findViewById<CardView>(ViewIds.card_view).visibility = VISIBLE
        findViewById<RelativeLayout>(ViewIds.rl_video_small).visibility = GONE
        findViewById<TextView>(ViewIds.tv_nickname).text = singleVideoInfo.rtmUser?.name
        // 隐藏等待提示
        findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = GONE
        findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = GONE
        findViewById<FrameLayout>(ViewIds.video_container_big).setOnClickListener {} // 点击大窗不做处理
        hideControlBar()
        // Marks the teacher-name view selected on every call and keeps it as issHost for the
        // camera-open branch.
        val issHost = findViewById<TextView>(ViewIds.tv_teacher_name).apply {
            isSelected = true
        }
        if (!singleVideoInfo.isCameraOpen) {
            findViewById<TextView>(ViewIds.tv_teacher_name).visibility = VISIBLE
            // A closed camera shows the user's name instead of video, which requires rtmUser to be
            // present.
            findViewById<TextView>(ViewIds.tv_teacher_name).text = singleVideoInfo.rtmUser!!.name
            clearBigVideoContainer()
        } else {
            issHost.visibility = GONE
            createBigCanvas(Constants.RENDER_MODE_FIT, singleVideoInfo).apply {
                if (other) {
                    rtcEngine?.setupRemoteVideo(this)
                } else {
                    rtcEngine?.setupLocalVideo(this)
                }
            }
        }
    }

    /**
     * Also cancels a pending auto-hide, so a later showControlBar starts a fresh 3 s countdown.
     */
    fun hideControlBar() {
        findViewById<LinearLayout>(ViewIds.control_bar).visibility = GONE
        handler.removeMessages(0)
    }

    /**
     * Height is the parent height divided by 3.3, and width is 1.7 times that height, both
     * truncated: a 660 px parent gives a 200 × 340 px window. A parent height of 0 gives 0 × 0.
     */
    fun resizeSmallVideo(parentHeight: Int) {
        (findViewById<RelativeLayout>(ViewIds.rl_video_small).layoutParams as RelativeLayout.LayoutParams).apply {
            this.height = (parentHeight / 3.3).toInt()
            this.width = (this.height * 1.7).toInt()
            findViewById<RelativeLayout>(ViewIds.rl_video_small).layoutParams = this
        }
    }

    /**
     * Full-size metrics for SINGLE and BIG_IN_LIST; where a pair of sizes appears, the first
     * applies when portrait is true. The projection-tag children are looked up inside run on each
     * include, so v_dot and tv_projection resolve within that include instead of matching the
     * first copy in the whole view.
     */
    fun applyRegularLayoutParams() {
        findViewById<NetworkSignalView>(ViewIds.network_signal_small).apply {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                this.topMargin = dpToPx(context, 6f)
                this.leftMargin = dpToPx(context, 6f)
                this.width = dpToPx(context, 16f)
                this.height = dpToPx(context, 14f)
                layoutParams = this
            }
        }
        findViewById<View>(ViewIds.inc_projection_tag_small).run {
            findViewById<View>(ViewIds.v_dot).apply {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    this.width = dpToPx(context, 5f)
                    this.height = dpToPx(context, 5f)
                    this.rightMargin = dpToPx(context, 4f)
                    this.leftMargin = dpToPx(context, 4f)
                    layoutParams = this
                }
            }
            findViewById<TextView>(ViewIds.tv_projection).apply {
                this.textSize = 12f
                (layoutParams as LinearLayout.LayoutParams).apply {
                    this.rightMargin = dpToPx(context, 4f)
                    this.topMargin = dpToPx(context, 3f)
                    this.bottomMargin = dpToPx(context, 3f)
                    layoutParams = this
                }
            }
        }
        findViewById<LinearLayout>(ViewIds.control_bar).apply {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                // The control bar is 68 dp when portrait is true and 38 dp otherwise. The nickname
                // below uses the same heights, so its text lines up with the bar.
                this.height = if (portrait) dpToPx(context, 68f) else dpToPx(context, 38f)
                layoutParams = this
            }
        }
        // -----------------------------------------------------------------------------------------
        findViewById<NetworkSignalView>(ViewIds.network_signal_big).apply {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                this.topMargin = if (portrait) dpToPx(context, 18f) else dpToPx(context, 12f)
                this.leftMargin = if (portrait) dpToPx(context, 18f) else dpToPx(context, 12f)
                this.width = if (portrait) dpToPx(context, 28f) else dpToPx(context, 24f)
                this.height = if (portrait) dpToPx(context, 21f) else dpToPx(context, 18f)
                layoutParams = this
            }
        }
        findViewById<View>(ViewIds.inc_projection_tag_big).run {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                this.topMargin = if (portrait) dpToPx(context, 15f) else dpToPx(context, 9f)
                layoutParams = this
            }
            findViewById<View>(ViewIds.v_dot).apply {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    this.width = if (portrait) dpToPx(context, 8f) else dpToPx(context, 6f)
                    this.height = if (portrait) dpToPx(context, 8f) else dpToPx(context, 6f)
                    this.rightMargin = if (portrait) dpToPx(context, 8f) else dpToPx(context, 6f)
                    this.leftMargin = if (portrait) dpToPx(context, 8f) else dpToPx(context, 6f)
                    layoutParams = this
                }
            }
            findViewById<TextView>(ViewIds.tv_projection).apply {
                this.textSize = if (portrait) 16f else 12f
                (layoutParams as LinearLayout.LayoutParams).apply {
                    this.rightMargin = if (portrait) dpToPx(context, 8f) else dpToPx(context, 6f)
                    this.topMargin = if (portrait) dpToPx(context, 6f) else dpToPx(context, 4f)
                    this.bottomMargin = if (portrait) dpToPx(context, 6f) else dpToPx(context, 4f)
                    layoutParams = this
                }
            }
        }
        findViewById<TextView>(ViewIds.tv_nickname).apply {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                this.height = if (portrait) dpToPx(context, 68f) else dpToPx(context, 38f)
                this.leftMargin = if (portrait) dpToPx(context, 18f) else dpToPx(context, 12f)
                // textSize resolves to the TextView, because the layout params have no such
                // property.
                textSize =  if (portrait) 30f else 18f
                layoutParams = this
            }
        }
        findViewById<ImageView>(ViewIds.img_microphone).apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                this.width = if (portrait) dpToPx(context, 28f) else dpToPx(context, 16f)
                this.height = if (portrait) dpToPx(context, 36f) else dpToPx(context, 21f)
                layoutParams = this
            }
        }
        findViewById<ImageView>(ViewIds.img_camera_on_off).apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                this.width = if (portrait) dpToPx(context, 51f) else dpToPx(context, 24f)
                this.height = if (portrait) dpToPx(context, 33f) else dpToPx(context, 16f)
                layoutParams = this
            }
        }
        findViewById<ImageView>(ViewIds.img_reversal_camera).apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                this.width = if (portrait) dpToPx(context, 41f) else dpToPx(context, 21f)
                this.height = if (portrait) dpToPx(context, 36f) else dpToPx(context, 18f)
                layoutParams = this
            }
        }
        findViewById<ImageView>(ViewIds.img_mirror_video).apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                this.width = if (portrait) dpToPx(context, 47f) else dpToPx(context, 24f)
                this.height = if (portrait) dpToPx(context, 35f) else dpToPx(context, 18f)
                layoutParams = this
            }
        }
        findViewById<ImageView>(ViewIds.img_projection).apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                this.width = if (portrait) dpToPx(context, 38f) else dpToPx(context, 20f)
                this.height = if (portrait) dpToPx(context, 35f) else dpToPx(context, 18f)
                layoutParams = this
            }
        }
        // The enlarge button keeps a fixed 20 dp square here whatever portrait says.
        findViewById<ImageView>(ViewIds.img_enlarge).apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                this.width = dpToPx(context, 20f)
                this.height = dpToPx(context, 20f)
                layoutParams = this
            }
        }
    }

    /**
     * Compact metrics for SMALL_IN_LIST: tighter margins for the small window, smaller tags and
     * control bar, and control icon sizes that ignore portrait.
     */
    fun applyCompactLayoutParams() {
        findViewById<RelativeLayout>(ViewIds.rl_video_small).apply {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                this.topMargin = if (portrait) dpToPx(context, 6f) else dpToPx(context, 3f)
                this.rightMargin = if (portrait) dpToPx(context, 6f) else dpToPx(context, 3f)
                layoutParams = this
            }
        }
        findViewById<NetworkSignalView>(ViewIds.network_signal_small).apply {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                this.topMargin = dpToPx(context, 6f)
                this.leftMargin = dpToPx(context, 6f)
                this.width = dpToPx(context, 16f)
                this.height = dpToPx(context, 14f)
                layoutParams = this
            }
        }
        findViewById<View>(ViewIds.inc_projection_tag_small).run {
            findViewById<View>(ViewIds.v_dot).apply {
                (this.layoutParams as LinearLayout.LayoutParams).apply {
                    this.width = if (portrait) dpToPx(context, 5f) else dpToPx(context, 4f)
                    this.height = if (portrait) dpToPx(context, 5f) else dpToPx(context, 4f)
                    this.rightMargin = if (portrait) dpToPx(context, 4f) else dpToPx(context, 3f)
                    this.leftMargin = if (portrait) dpToPx(context, 4f) else dpToPx(context, 3f)
                    layoutParams = this
                }
            }
            findViewById<TextView>(ViewIds.tv_projection).apply {
                this.textSize = if (portrait) 12f else 9f
                (layoutParams as LinearLayout.LayoutParams).apply {
                    this.rightMargin = dpToPx(context, 6f)
                    this.topMargin = dpToPx(context, 3f)
                    this.bottomMargin = dpToPx(context, 3f)
                    layoutParams = this
                }
            }
        }
        findViewById<LinearLayout>(ViewIds.control_bar).apply {
            (this.layoutParams as RelativeLayout.LayoutParams).apply {
                this.height = if (portrait) dpToPx(context, 38f) else dpToPx(context, 34f)
                layoutParams = this
            }
        }
        // -----------------------------------------------------------------------------------------
        findViewById<NetworkSignalView>(ViewIds.network_signal_big).apply {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                this.topMargin = if (portrait) dpToPx(context, 12f) else dpToPx(context, 6f)
                this.leftMargin = if (portrait) dpToPx(context, 12f) else dpToPx(context, 6f)
                this.width = dpToPx(context, 16f)
                this.height = dpToPx(context, 12f)
                layoutParams = this
            }
        }
        findViewById<View>(ViewIds.inc_projection_tag_big).run {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                this.topMargin = if (portrait) dpToPx(context, 8f) else dpToPx(context, 4f)
                layoutParams = this
            }
            findViewById<View>(ViewIds.v_dot).apply {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    this.width = if (portrait) dpToPx(context, 5f) else dpToPx(context, 4f)
                    this.height = if (portrait) dpToPx(context, 5f) else dpToPx(context, 4f)
                    this.rightMargin = if (portrait) dpToPx(context, 4f) else dpToPx(context, 3f)
                    this.leftMargin = if (portrait) dpToPx(context, 4f) else dpToPx(context, 3f)
                    layoutParams = this
                }
            }
            findViewById<TextView>(ViewIds.tv_projection).apply {
                this.textSize = if (portrait) 12f else 9f
                (layoutParams as LinearLayout.LayoutParams).apply {
                    this.rightMargin = dpToPx(context, 6f)
                    this.topMargin = dpToPx(context, 3f)
                    this.bottomMargin = dpToPx(context, 3f)
                    layoutParams = this
                }
            }
        }
        findViewById<TextView>(ViewIds.tv_nickname).apply {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                // Matches the compact control-bar height of 38 or 34 dp so the nickname stays
                // aligned with it.
                this.height = if (portrait) dpToPx(context, 38f) else dpToPx(context, 34f)
                this.leftMargin = dpToPx(context, 12f)
                textSize = if (portrait) 18f else 12f
                layoutParams = this
            }
        }
        findViewById<ImageView>(ViewIds.img_microphone).apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.width = dpToPx(context, 16f)
            params.height = dpToPx(context, 21f)
            this.layoutParams = params
        }
        findViewById<ImageView>(ViewIds.img_camera_on_off).apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.width = dpToPx(context, 16f)
            params.height = dpToPx(context, 21f)
            this.layoutParams = params
        }
        findViewById<ImageView>(ViewIds.img_reversal_camera).apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.width = dpToPx(context, 16f)
            params.height = dpToPx(context, 21f)
            this.layoutParams = params
        }
        findViewById<ImageView>(ViewIds.img_mirror_video).apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.width = dpToPx(context, 24f)
            params.height = dpToPx(context, 18f)
            this.layoutParams = params
        }
        findViewById<ImageView>(ViewIds.img_projection).apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.width = dpToPx(context, 20f)
            params.height = dpToPx(context, 18f)
            this.layoutParams = params
        }
        findViewById<ImageView>(ViewIds.img_enlarge).apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.width = dpToPx(context, 18f)
            params.height = dpToPx(context, 18f)
            this.layoutParams = params
        }
    }

    /**
     * Every call adds a new SurfaceView instead of reusing one, and the container is emptied only
     * once it already holds more than 10 children: with 10 present the new surface makes 11, and
     * the next call clears them and leaves 1. channel is passed as VideoCanvas's second argument,
     * the render mode, and every caller passes RENDER_MODE_FIT. The info is stored as the
     * container tag for the signal refresh.
     */
    fun createBigCanvas(channel: Int, deviceVideoInfo: DeviceVideoInfo): VideoCanvas {
        return SurfaceView(context).run {
            // 大窗视频位于底层，小窗视频覆盖在其上
            setZOrderOnTop(false)
            setZOrderMediaOverlay(false)

            if (bigVideoContainer.childCount > 10) {
                bigVideoContainer.removeAllViews()
            }
            bigVideoContainer.addView(this)

            (smallVideoContainer.getChildAt(0) as SurfaceView?)?.run {
                setZOrderOnTop(true)
                setZOrderMediaOverlay(true)
            }

            VideoCanvas(
                this,
                channel,
                deviceVideoInfo.rtmUser.rtcId
            ).apply {
                this@VideoSwitchView.bigVideoContainer.tag = deviceVideoInfo
            }
        }
    }

    // 小窗视频置于顶层
    fun createSmallCanvas(channel: Int, deviceVideoInfo: DeviceVideoInfo?): VideoCanvas {
        // Uses the same more-than-10 clearing rule as the big container. The parameter is nullable
        // but dereferenced with !!, so passing null throws NullPointerException.
        return SurfaceView(context).run {
            setZOrderOnTop(true)
            setZOrderMediaOverlay(true)

            if (smallVideoContainer.childCount > 10) {
                smallVideoContainer.removeAllViews()
            }
            this@VideoSwitchView.smallVideoContainer.addView(this)

            VideoCanvas(
                this,
                channel,
                deviceVideoInfo!!.rtmUser.rtcId
            ).apply {
                smallVideoContainer.tag = deviceVideoInfo
            }
        }
    }

    /**
     * Restarts the 3000 ms auto-hide on every call: showing at 0 s and again at 2 s hides the bar
     * at 5 s.
     */
    fun showControlBar() {
        findViewById<LinearLayout>(ViewIds.control_bar).visibility = VISIBLE
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, 3000L)
    }

    /**
     * Reached from a small-window tap in TEACHER_ENTER, when the teacher has no student yet, and
     * requires teacherInfo. Swapped puts the teacher's own video in the big window and a waiting
     * placeholder in the small one. Unswapped puts the placeholder big and the teacher small, and
     * hides the control bar.
     */
    fun updateSingleStudentLayout() {
        if (swapped) {
            findViewById<TextView>(ViewIds.tv_nickname).text = teacherInfo?.rtmUser?.name
            findViewById<TextView>(ViewIds.tv_nickname).tag = teacherInfo!!
            findViewById<ImageView>(ViewIds.img_microphone).visibility = GONE
            findViewById<ImageView>(ViewIds.img_camera_on_off).visibility = VISIBLE
            findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = VISIBLE
            findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
            findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = GONE
            findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = VISIBLE
            findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = VISIBLE
            findViewById<TextView>(ViewIds.tv_waiting_small).text = context.getString(StringRes.txt_online_class_waiting_student)
            findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected = teacherInfo!!.isCameraOpen
            findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
            findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
            if (!findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected) {
                findViewById<TextView>(ViewIds.tv_teacher_name).visibility = VISIBLE
                findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = GONE
                findViewById<ImageView>(ViewIds.img_mirror_video).visibility = GONE
                clearBigVideoContainer()
            } else {
                findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
                findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = VISIBLE
                findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
                createBigCanvas(Constants.RENDER_MODE_FIT, teacherInfo!!).apply {
                    rtcEngine?.setupLocalVideo(this)
                }
            }
            listener?.onVideoSwitched(teacherInfo, null)
        } else {
            findViewById<ImageView>(ViewIds.img_microphone).visibility = VISIBLE
            findViewById<ImageView>(ViewIds.img_camera_on_off).visibility = GONE
            findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = GONE
            findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
            // 大窗口显示等待学生的占位控件
            findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = VISIBLE
            findViewById<TextView>(ViewIds.tv_waiting).text = context.getString(StringRes.txt_online_class_waiting_student)
            findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = GONE
            hideControlBar()
            findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = GONE
            findViewById<TextView>(ViewIds.tv_waiting_small).text = context.getString(StringRes.txt_online_class_waiting_student)
            findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected = teacherInfo!!.isCameraOpen
            findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
            findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
            if (!findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected) {
                findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = VISIBLE
                clearSmallVideoContainer()
            } else {
                findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
                createSmallCanvas(Constants.RENDER_MODE_FIT, teacherInfo!!).apply {
                    rtcEngine?.setupLocalVideo(this)
                }
            }
            listener?.onVideoSwitched(null, teacherInfo)
        }
    }

    /**
     * Reached from a small-window tap in TEACHER_STUDENT_MAIN_ENTER, and requires both teacherInfo
     * and studentMainInfo. Swapped puts the teacher's local video big and the student's remote
     * stream small; unswapped puts the student big and the teacher small. The nested helpers read
     * the view's fields and are called only from the branch below.
     */
    fun updateSingleTeacherLayout() {
        fun procTeacherInfo() {
            findViewById<TextView>(ViewIds.tv_nickname).text = teacherInfo?.rtmUser?.name
            findViewById<TextView>(ViewIds.tv_nickname).tag = teacherInfo!!
            findViewById<ImageView>(ViewIds.img_microphone).visibility = GONE
            findViewById<ImageView>(ViewIds.img_camera_on_off).visibility = VISIBLE
            findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = VISIBLE
            findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
            createSmallCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                rtcEngine?.setupRemoteVideo(this)
            }
            findViewById<ImageView>(ViewIds.img_microphone).isSelected = !studentMainInfo!!.isAudioMute
            findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected = teacherInfo!!.isCameraOpen
            findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
            findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
            if (!findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected) {
                findViewById<TextView>(ViewIds.tv_teacher_name).visibility = VISIBLE
                findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = GONE
                findViewById<ImageView>(ViewIds.img_mirror_video).visibility = GONE
                clearBigVideoContainer()
            } else {
                findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = VISIBLE
                findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
                findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
                createBigCanvas(Constants.RENDER_MODE_FIT, teacherInfo!!).apply {
                    rtcEngine?.setupLocalVideo(this)
                }
            }
        }

        fun procStudentMainInfo() {
            findViewById<TextView>(ViewIds.tv_nickname).text = studentMainInfo?.rtmUser?.name
            findViewById<TextView>(ViewIds.tv_nickname).tag = studentMainInfo!!
            findViewById<ImageView>(ViewIds.img_microphone).visibility = VISIBLE
            findViewById<ImageView>(ViewIds.img_camera_on_off).visibility = GONE
            findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = GONE
            findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
            createBigCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                rtcEngine?.setupRemoteVideo(this)
            }
            findViewById<ImageView>(ViewIds.img_microphone).isSelected = !studentMainInfo!!.isAudioMute
            findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = GONE
            findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected = teacherInfo!!.isCameraOpen
            findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
            findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
            if (!findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected) {
                findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = VISIBLE
                clearSmallVideoContainer()
            } else {
                findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = GONE
                createSmallCanvas(Constants.RENDER_MODE_FIT, teacherInfo!!).apply {
                    rtcEngine?.setupLocalVideo(this)
                }
            }
        }

        if (swapped) {
            procTeacherInfo()
            listener?.onVideoSwitched(teacherInfo, studentMainInfo)
        } else {
            procStudentMainInfo()
            listener?.onVideoSwitched(studentMainInfo, teacherInfo)
        }
    }

    /**
     * Student side with a teacher present; requires both infos. Swapped puts the student's own
     * local video big and the teacher's remote stream small; unswapped does the reverse. A closed
     * teacher camera clears the teacher's window and shows the name badge or the camera-closed
     * icon.
     */
    fun applyStudentTeacherLayout() {
        if (swapped) {
            createBigCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                rtcEngine?.setupLocalVideo(this)
            }
            findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected = teacherInfo!!.isCameraOpen
            findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
            findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
            if (!findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected) {
                findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = VISIBLE
                clearSmallVideoContainer()
            } else {
                findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
                createSmallCanvas(Constants.RENDER_MODE_FIT, teacherInfo!!).apply {
                    rtcEngine?.setupRemoteVideo(this)
                }
            }
            listener?.onVideoSwitched(studentMainInfo, teacherInfo)
        } else {
            findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected = teacherInfo!!.isCameraOpen
            findViewById<ImageView>(ViewIds.img_teacher_camera_close).visibility = GONE
            findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
            if (!findViewById<ImageView>(ViewIds.img_camera_on_off).isSelected) {
                findViewById<TextView>(ViewIds.tv_teacher_name).visibility = VISIBLE
                clearBigVideoContainer()
            } else {
                findViewById<TextView>(ViewIds.tv_teacher_name).visibility = GONE
                createBigCanvas(Constants.RENDER_MODE_FIT, teacherInfo!!).apply {
                    rtcEngine?.setupRemoteVideo(this)
                }
            }
            createSmallCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                rtcEngine?.setupLocalVideo(this)
            }
            listener?.onVideoSwitched(teacherInfo, studentMainInfo)
        }
    }

    /**
     * Student side without a teacher: the waiting-for-teacher placeholder fills whichever window
     * does not hold the student's own local video.
     */
    fun applyStudentEnterLayout() {
        if (swapped) {
            findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = GONE
            findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = VISIBLE
            findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = VISIBLE
            findViewById<TextView>(ViewIds.tv_waiting_small).text = context.getString(StringRes.txt_online_class_waiting_teacher)
            createBigCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                rtcEngine?.setupLocalVideo(this)
            }
            listener?.onVideoSwitched(studentMainInfo, null)
        } else {
            findViewById<LinearLayout>(ViewIds.ll_waiting_big).visibility = VISIBLE
            findViewById<NetworkSignalView>(ViewIds.network_signal_big).visibility = GONE
            findViewById<TextView>(ViewIds.tv_waiting).text = context.getString(StringRes.txt_online_class_waiting_teacher)
            findViewById<LinearLayout>(ViewIds.ll_waiting_small).visibility = GONE
            findViewById<TextView>(ViewIds.tv_waiting_small).text = context.getString(StringRes.txt_online_class_waiting_teacher)
            createSmallCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                rtcEngine?.setupLocalVideo(this)
            }
            listener?.onVideoSwitched(null, studentMainInfo)
        }
    }

    /**
     * Removing first collapses repeated requests into one queued message, which the handler runs
     * after the current main-thread work returns.
     */
    fun scheduleLayoutUpdate() {
        handler.removeMessages(1)
        handler.sendEmptyMessage(1)
    }

    /**
     * Multi-device swap with both streams; requires studentViceInfo and studentMainInfo. Swapped
     * puts vice big and main small, unswapped the reverse. The microphone icon follows whichever
     * stream is big.
     */
    fun updateDualStreamViews() {
        if (swapped) {
            findViewById<TextView>(ViewIds.tv_nickname).text = studentViceInfo?.rtmUser?.name
            findViewById<TextView>(ViewIds.tv_nickname).tag = studentViceInfo
            findViewById<ImageView>(ViewIds.img_microphone).visibility = VISIBLE
            findViewById<ImageView>(ViewIds.img_camera_on_off).visibility = GONE
            findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = GONE
            findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
            createBigCanvas(Constants.RENDER_MODE_FIT, studentViceInfo!!).apply {
                rtcEngine?.setupRemoteVideo(this)
            }
            if (useMode != UseMode.SINGLE) {
                findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected = studentViceInfo!!.isShared
                findViewById<View>(ViewIds.inc_projection_tag_big).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected) VISIBLE
                else GONE
            }
            findViewById<ImageView>(ViewIds.img_microphone).isSelected = !studentViceInfo!!.isAudioMute
            createSmallCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                rtcEngine?.setupRemoteVideo(this)
            }
            if (useMode != UseMode.SINGLE) {
                findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected = studentMainInfo!!.isShared
                findViewById<View>(ViewIds.inc_projection_tag_small).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected) VISIBLE
                else GONE
            }
            listener?.onVideoSwitched(studentViceInfo, studentMainInfo)
        } else {
            findViewById<TextView>(ViewIds.tv_nickname).text = studentMainInfo?.rtmUser?.name
            findViewById<TextView>(ViewIds.tv_nickname).tag = studentMainInfo
            findViewById<ImageView>(ViewIds.img_microphone).visibility = VISIBLE
            findViewById<ImageView>(ViewIds.img_camera_on_off).visibility = GONE
            findViewById<ImageView>(ViewIds.img_reversal_camera).visibility = GONE
            findViewById<ImageView>(ViewIds.img_mirror_video).visibility = VISIBLE
            createBigCanvas(Constants.RENDER_MODE_FIT, studentMainInfo!!).apply {
                rtcEngine?.setupRemoteVideo(this)
            }
            if (useMode != UseMode.SINGLE) {
                findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected = studentMainInfo!!.isShared
                findViewById<View>(ViewIds.inc_projection_tag_big).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_big).isSelected) VISIBLE
                else GONE
            }
            findViewById<ImageView>(ViewIds.img_microphone).isSelected = !studentMainInfo!!.isAudioMute
            createSmallCanvas(Constants.RENDER_MODE_FIT, studentViceInfo!!).apply {
                rtcEngine?.setupRemoteVideo(this)
            }
            if (useMode != UseMode.SINGLE) {
                findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected = studentViceInfo!!.isShared
                findViewById<View>(ViewIds.inc_projection_tag_small).visibility = if (findViewById<RelativeLayout>(ViewIds.rl_video_small).isSelected) VISIBLE
                else GONE
            }
            listener?.onVideoSwitched(studentMainInfo, studentViceInfo)
        }
    }

    fun clearVideoContainers() {
        clearBigVideoContainer()
        clearSmallVideoContainer()
    }

    fun clearBigVideoContainer() {
        bigVideoContainer.apply {
            removeAllViews()
        }
    }

    fun clearSmallVideoContainer() {
        smallVideoContainer.apply {
            removeAllViews()
        }
    }

    /**
     * Looked up on every access rather than cached.
     */
    val smallVideoContainer: FrameLayout
        get() {
        return findViewById(ViewIds.video_container_small)
    }

    val bigVideoContainer: FrameLayout
        get() {
        return findViewById(ViewIds.video_container_big)
    }

    /**
     * Stores the mode and applies its metrics: SINGLE and BIG_IN_LIST use the regular sizes,
     * SMALL_IN_LIST the compact ones. SINGLE hides the projection and enlarge buttons,
     * SMALL_IN_LIST shows both, and BIG_IN_LIST shows only projection; right margins are then set
     * for the controls that stay visible. No relayout runs here, so the nickname and shared-state
     * tags follow the new mode only on the next layout call.
     */
    fun setUseMode(useMode: UseMode) {
        this.useMode = useMode

        when(useMode) {
            UseMode.SINGLE -> {
                applyRegularLayoutParams()
                findViewById<ImageView>(ViewIds.img_projection).visibility = GONE
                findViewById<ImageView>(ViewIds.img_enlarge).visibility = GONE
                findViewById<ImageView>(ViewIds.img_camera_on_off).apply {
                    (layoutParams as LinearLayout.LayoutParams).apply {
                        this.rightMargin = if (portrait) dpToPx(context, 36f) else dpToPx(context, 24f)
                        layoutParams = this
                    }
                }
                findViewById<ImageView>(ViewIds.img_reversal_camera).apply {
                    (layoutParams as LinearLayout.LayoutParams).apply {
                        this.rightMargin = if (portrait) dpToPx(context, 36f) else dpToPx(context, 24f)
                        layoutParams = this
                    }
                }
                findViewById<ImageView>(ViewIds.img_mirror_video).apply {
                    (layoutParams as LinearLayout.LayoutParams).apply {
                        this.rightMargin = if (portrait) dpToPx(context, 24f) else dpToPx(context, 18f)
                        layoutParams = this
                    }
                }
            }
            UseMode.SMALL_IN_LIST -> {
                applyCompactLayoutParams()
                findViewById<ImageView>(ViewIds.img_projection).visibility = VISIBLE
                findViewById<ImageView>(ViewIds.img_microphone).apply {
                    (layoutParams as LinearLayout.LayoutParams).apply {
                        this.rightMargin = if (portrait) dpToPx(context, 24f) else dpToPx(context, 18f)
                        layoutParams = this
                    }
                }
                findViewById<ImageView>(ViewIds.img_mirror_video).apply {
                    (layoutParams as LinearLayout.LayoutParams).apply {
                        this.rightMargin = if (portrait) dpToPx(context, 24f) else dpToPx(context, 18f)
                        layoutParams = this
                    }
                }
                findViewById<ImageView>(ViewIds.img_projection).apply {
                    (layoutParams as LinearLayout.LayoutParams).apply {
                        this.rightMargin = if (portrait) dpToPx(context, 24f) else dpToPx(context, 18f)
                        layoutParams = this
                    }
                }
                findViewById<ImageView>(ViewIds.img_enlarge).visibility = VISIBLE
                findViewById<ImageView>(ViewIds.img_enlarge).apply {
                    (layoutParams as LinearLayout.LayoutParams).apply {
                        this.rightMargin = if (portrait) dpToPx(context, 18f) else dpToPx(context, 12f)
                        layoutParams = this
                    }
                }
            }
            UseMode.BIG_IN_LIST -> {
                applyRegularLayoutParams()
                findViewById<ImageView>(ViewIds.img_projection).visibility = VISIBLE
                findViewById<ImageView>(ViewIds.img_enlarge).visibility = GONE
                findViewById<ImageView>(ViewIds.img_projection).apply {
                    (layoutParams as LinearLayout.LayoutParams).apply {
                        this.rightMargin = if (portrait) dpToPx(context, 36f) else dpToPx(context, 24f)
                        layoutParams = this
                    }
                }
                findViewById<ImageView>(ViewIds.img_mirror_video).apply {
                    (layoutParams as LinearLayout.LayoutParams).apply {
                        this.rightMargin = if (portrait) dpToPx(context, 36f) else dpToPx(context, 24f)
                        layoutParams = this
                    }
                }
                findViewById<ImageView>(ViewIds.img_microphone).apply {
                    (layoutParams as LinearLayout.LayoutParams).apply {
                        this.rightMargin = if (portrait) dpToPx(context, 36f) else dpToPx(context, 24f)
                        layoutParams = this
                    }
                }
            }
        }
    }
}
