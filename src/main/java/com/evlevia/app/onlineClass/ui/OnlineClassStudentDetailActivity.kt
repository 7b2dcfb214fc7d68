/*
 * Runs a student's live online class. Once camera and microphone are granted, readIntentParams
 * either fills test credentials (debug) or loads the student's device records and reaches
 * onEnterCourseRequested, whose enter API supplies the tokens. startClass then starts the
 * countdown, joins RTC as a broadcaster, logs in to RTM and joins the whiteboard room, all reading
 * fields set earlier. After the RTM join it messages other master devices according to classRole,
 * announces itself and reads four channel attributes. Later messages and attribute changes are
 * applied on the UI thread. The public setters and getters are what the callback classes call, and
 * leaving runs through runWithClassSessionAction.
 */
package com.evlevia.app.onlineClass.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.classroom.device.DeviceDetectController
import app.classroom.device.DeviceSettingsDialog
import app.classroom.device.StudentExitPopup
import app.common.util.AppContextHolder
import app.common.util.DeviceIdHelper
import app.common.util.JsonUtil
import app.config2.getStringParam
import app.media.util.PermissionHelper
import app.media.util.VideoCanvasHelper
import app.network.error.ApiErrorObserver
import app.onlineclass.channelattr.ChannelAttributes
import app.onlineclass.channelattr.RtcVideoSettings
import app.onlineclass.device.RtmChannelListenerAdapter
import app.ui.dialog.LoadingDialog
import com.evlevia.app.R
import com.evlevia.app.onlineClass.api.EnterOnLineCourseResponse
import com.evlevia.app.onlineClass.api.OnlineClassRecordRes
import com.evlevia.app.onlineClass.api.ScorePageSizeInfo
import com.evlevia.app.onlineClass.rtm.ClassContentShareType
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.RtmUser
import com.evlevia.app.onlineClass.ui.view.CountdownView
import com.herewhite.sdk.Room
import com.herewhite.sdk.RoomParams
import com.herewhite.sdk.WhiteSdk
import com.herewhite.sdk.WhiteSdkConfiguration
import com.herewhite.sdk.WhiteboardView
import com.herewhite.sdk.domain.CameraConfig
import com.herewhite.sdk.domain.MemberState
import com.herewhite.sdk.domain.Promise
import com.herewhite.sdk.domain.SDKError
import com.herewhite.sdk.domain.ViewMode
import com.jalroria.lib.biz.app.framework.BaseActivity
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.VideoEncoderConfiguration
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmMessage
import online.drariza.api.ClassroomStudentViewModel

/**
 * 在线课 学生端 (route onlineclass/studentDetail). Written from its callbacks in this package: the device dialog's
 * choice enters the class (MenuSelectCallback), the channel's attributes bring the microphone status, the shared
 * content, the paint permission and the page size (ChannelAttributeCallback, ContentShareTypeCallback,
 * PaintStatusCallback, ScorePageSizeCallback), the device check reports whether it watches the network
 * (PermissionChangeCallback), and leaving calls the leave API first (StudentDetailDataCallback with the FinishOn*
 * callbacks, StatusTwoCallback on the countdown, StatusThreeCallback on the exit menu).
 */
class OnlineClassStudentDetailActivity : BaseActivity() {
    private val logTag = "OnlineClassStudent_Tag"
    private lateinit var viewModel: ClassroomStudentViewModel
    /**
     * Created in initRtcEngine. onDestroy checks isInitialized because the screen can close before
     * startClass runs: refused permissions, missing ids or a failed enter call.
     */
    private lateinit var mRtcEngine: RtcEngine
    /**
     * Created in initRtmClient. onDestroy logs out and releases it only if that happened.
     */
    private lateinit var mRtmClient: RtmClient
    /**
     * Null until the RTM login succeeds and joinRtmChannel creates it, so sendRtmText sends
     * nothing before then.
     */
    private var rtmChannel: RtmChannel? = null
    /**
     * Built in initRtmClient for channelName. getChannelAttributesSetting throws
     * UninitializedPropertyAccessException if it is called before that.
     */
    private lateinit var mChannelAttributesSetting: ChannelAttributes
    /**
     * Wraps the engine and join options. MESSAGE_CONTROL_CAMERA goes through it to change camera
     * publishing.
     */
    private lateinit var mRtcSetting: RtcVideoSettings
    /**
     * Null until the whiteboard join resolves. setPaintEnabledAsync and updateWhiteboardCamera
     * skip the board while it is null, so the join callback replays the stored paint state and
     * page size.
     */
    var whiteRoom: Room? = null
        private set

    /**
     * -1 means absent. Outside debug, readIntentParams closes the screen when this or studentId is
     * -1, and every course API call takes both.
     */
    var classSectionId = -1
        private set
    private var studentId = -1
    /**
     * When true, the screen uses the test credentials and runWithClassSessionAction runs its
     * action without calling the leave API.
     */
    private var isDebug = false
    /**
     * Starts true. In debug the isMaster param sets it; otherwise onEnterCourseRequested
     * overwrites it. buildLocalRtmUser turns it into the master or vice device type.
     */
    private var master = true
    /**
     * -1 until setClassRole. After the RTM join, only 0 (switch) or 1, 2 and 5 (kick) send
     * anything to masterDeviceIds.
     */
    private var classRole = -1
    private var myUserId = 0
    /**
     * Compared with an incoming message's to field and with a joining sender's rtmId, so it must
     * be set before the RTM join.
     */
    private var myRtmUid = ""
    /**
     * This device's RTC uid. applyContentShare compares it with the shared user's rtcId to choose
     * the last setupTextureVideo flag.
     */
    private var myRtcUid = 0
    private var studentName = ""
    private var teacherRtcUid = 0
    private var agoraAppId = ""
    private var rtmToken = ""
    private var rtcToken = ""
    private var channelName = ""
    private var roomUuid = ""
    private var roomToken = ""
    private var roomId = ""
    private var startTime = 0L
    private var endTime = 0L
    /**
     * Seconds. startClass and MESSAGE_UPDATE_CLASS_TIME multiply it by 1000 before
     * CountdownView.start, so 300 becomes 300000.
     */
    private var maxTimeout = 0
    /**
     * Filled by readIntentParams with the ids of this student's records on other phones whose
     * devicePriority is 1. After the RTM join, each id gets a switch or kick message, depending on
     * classRole.
     */
    private val masterDeviceIds = mutableListOf<String>()

    /** The local microphone state the teacher or the all-mute switch has set. */
    private var audioMuted = false
    /**
     * Last paint permission, kept so the whiteboard join can apply a value that arrived before the
     * room did.
     */
    private var paintEnabled = false
    /**
     * Gates onNetworkQuality: only while it is true are this device's quality readings forwarded
     * to deviceDetectController.
     */
    private var networkQualityEnabled = false
    /**
     * Last page size, stored by setScorePageSizeInfo. The whiteboard join reapplies it, because
     * updateWhiteboardCamera returns early while there is no room.
     */
    private var scorePageSizeInfo: ScorePageSizeInfo? = null
    /**
     * Set by applyContentShare and reset to null by clearContentShare, which also runs for a
     * whiteboard share type.
     */
    private var contentShareType: ClassContentShareType? = null
    /**
     * Replaced by a new controller on each tap of ll_detect. onNetworkQuality always feeds the
     * latest one.
     */
    private var deviceDetectController: DeviceDetectController? = null

    /**
     * Wires the exit and device-check buttons first, then asks for camera and microphone. The
     * class start (readIntentParams) runs only when both are granted; a refusal closes the screen
     * and opens the app settings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_class_student_detail)
        // Keeps the display awake while the content view is shown, so the screen does not dim
        // during class.
        findViewById<View>(android.R.id.content).keepScreenOn = true
        viewModel = ViewModelProvider(this)[ClassroomStudentViewModel::class.java]
        findViewById<View>(R.id.view_practice_online_class_exit_student).setOnClickListener { view ->
            val popup = StudentExitPopup(this)
            // The popup reports the student's exit choice to StatusThreeCallback, which is built
            // around this activity.
            popup.setExitCallback(StatusThreeCallback(this))
            popup.showExitPopup(view)
        }
        findViewById<View>(R.id.ll_detect).setOnClickListener {
            deviceDetectController = DeviceDetectController(this).also {
                // classSectionId is copied when tapped, so a tap before readIntentParams hands the
                // controller -1.
                it.classSectionId = classSectionId
                it.stateCallback = PermissionChangeCallback(this)
                it.showDetectFlow(false, false)
            }
        }
        PermissionHelper.instance.requestAudioAndCamera(this, { readIntentParams() }, {
            finish()
            PermissionHelper.instance.openAppSettings(this, "该功能需要您的相机和麦克风权限")
        })
    }

    /**
     * Stops the countdown and disconnects the whiteboard before leaving and releasing the RTM
     * channel and client, then leaves RTC. Each step tolerates parts that were never created.
     */
    override fun onDestroy() {
        findViewById<CountdownView>(R.id.tv_course_countdown_student).stop()
        whiteRoom?.disconnect()
        LoadingDialog.dismiss()
        rtmChannel?.leave(null)
        rtmChannel?.release()
        if (::mRtmClient.isInitialized) {
            mRtmClient.logout(null)
            mRtmClient.release()
        }
        if (::mRtcEngine.isInitialized) {
            mRtcEngine.leaveChannel()
            // Static destroy of the engine singleton, called only after leaveChannel.
            RtcEngine.destroy()
        }
        super.onDestroy()
    }

    // 上课页面不响应返回键
    override fun onBackPressed() {
    }

    /**
     * Reads the route params as strings. toInt throws NumberFormatException on non-numeric text,
     * while a missing param falls back to its default.
     */
    private fun readIntentParams() {
        classSectionId = getStringParam("classSectionId")?.toInt() ?: -1
        studentId = getStringParam("studentId")?.toInt() ?: -1
        // True only for "1": absent, "0" or "2" all give false.
        isDebug = getStringParam("isDebug")?.toInt() == 1
        // False only for "0". An absent isMaster gives null != 0, so master stays true.
        master = getStringParam("isMaster")?.toInt() != 0
        if (isDebug) {
            // The debug pad's test class: the test channels under a test student's identity.
            agoraAppId = getString(R.string.agora_app_id_test)
            channelName = getString(R.string.test_agora_rtc_channel)
            rtcToken = getString(R.string.test_agora_rtc_token)
            myRtmUid = getString(if (master) R.string.test_agora_rtmid_student_master else R.string.test_agora_rtmid_student_master_2)
            rtmToken = getString(if (master) R.string.test_agora_rtmid_student_master_token else R.string.test_agora_rtmid_student_master_token_2)
            // The test RTM id must be numeric, because it is also used as the RTC uid and, below,
            // as the whiteboard uuid.
            myRtcUid = myRtmUid.toInt()
            myUserId = studentId
            roomId = getString(R.string.test_agora_room_id)
            roomToken = getString(R.string.test_agora_room_token)
            roomUuid = myRtmUid
            startTime = System.currentTimeMillis()
            // 45 * 60000 = 2,700,000 ms, so the test class ends 45 minutes after it opens;
            // maxTimeout stays 0.
            endTime = startTime + 45 * 60_000L
            // Starts directly, skipping the record list and device dialog. classRole stays -1, so
            // no switch or kick messages are sent.
            startClass()
            return
        }
        if (classSectionId == -1 || studentId == -1) {
            finish()
            return
        }
        LoadingDialog.show(this)
        viewModel.getOnlineClassRecordList(classSectionId, studentId).observe(this, object : ApiErrorObserver<OnlineClassRecordRes>() {
            override fun onData(data: OnlineClassRecordRes?) {
                LoadingDialog.dismiss()
                // A null body closes the screen; the early return also skips building the dialog.
                data ?: return finish()
                val dialog = DeviceSettingsDialog(this@OnlineClassStudentDetailActivity)
                dialog.setListener(MenuSelectCallback(this@OnlineClassStudentDetailActivity))
                // 200 leads to entering or to a device choice. 204 shows the cannot-enter view,
                // and any other code shows the class-full view.
                when (data.resultCode) {
                    200 -> {
                        // This student's devices in class on other phones: the master ones hear of a new device.
                        val others = data.dataList.orEmpty().filter {
                            it.deviceCode != DeviceIdHelper.getDeviceId(AppContextHolder.getContext())
                        }
                        others.filter { it.devicePriority == 1 }.forEach { masterDeviceIds.add(it.id.toString()) }
                        when {
                            // With no other device, it enters as master without a dialog.
                            // Otherwise deviceMode 2 offers the multi-device view, and any other
                            // mode the one-device view. For example, one other phone with priority
                            // 1 and deviceMode 1 shows the one-device view, with that phone's id
                            // already in masterDeviceIds.
                            others.isEmpty() -> onEnterCourseRequested(true)
                            data.deviceMode == 2 -> dialog.showMultiDeviceView()
                            else -> dialog.showOneDeviceView()
                        }
                    }
                    204 -> dialog.showCannotEnterView()
                    else -> dialog.showClassFullView()
                }
            }
        })
    }

    /** Enters as the master device (true) or the vice device (false). */
    fun onEnterCourseRequested(asMaster: Boolean) {
        // Stored before the call, so buildLocalRtmUser and the RTM join report the chosen device
        // type.
        master = asMaster
        LoadingDialog.show(this)
        // The device type is sent as 1 for master and 2 for vice.
        viewModel.enterOnLineCourse(classSectionId, studentId, if (asMaster) 1 else 2)
            .observe(this, object : ApiErrorObserver<EnterOnLineCourseResponse>() {
                override fun onData(data: EnterOnLineCourseResponse?) {
                    LoadingDialog.dismiss()
                    val rtm = data?.agoraRtmToken
                    val rtc = data?.agoraRtcToken
                    val room = data?.roomToken
                    // All three token groups are needed for RTM, RTC and the whiteboard; if any is
                    // missing, the screen closes instead of half-joining.
                    if (rtm == null || rtc == null || room == null) {
                        finish()
                        return
                    }
                    agoraAppId = getString(R.string.agora_app_id)
                    // A missing userId falls back to studentId, and missing strings fall back to
                    // empty. A missing RTC uid becomes 0.
                    myUserId = data.userId ?: studentId
                    studentName = data.studentName ?: ""
                    myRtmUid = rtm.id.toString()
                    rtmToken = rtm.token ?: ""
                    myRtcUid = rtc.id ?: 0
                    rtcToken = rtc.token ?: ""
                    channelName = rtc.channel?.toString() ?: ""
                    roomUuid = room.id.toString()
                    roomToken = room.token ?: ""
                    roomId = room.roomId ?: ""
                    startTime = data.startTime ?: 0L
                    endTime = data.endTime ?: 0L
                    // The Long is narrowed to Int, in seconds; startClass converts it to
                    // milliseconds.
                    maxTimeout = (data.maxTimeout ?: 0L).toInt()
                    startClass()
                }

                override fun onError(code: Int, message: String?) {
                    LoadingDialog.dismiss()
                    finish()
                }
            })
    }

    /** The device dialog's choice, which decides whom the join tells of this device. */
    fun setClassRole(role: Int) {
        // Takes effect only if it is set before the RTM join succeeds, because the join reads
        // classRole once.
        classRole = role
    }

    /**
     * Every step reads fields filled by readIntentParams or onEnterCourseRequested, so it runs
     * only after one of them has set them. The countdown starts first, then RTC, RTM and the
     * whiteboard.
     */
    private fun startClass() {
        findViewById<CountdownView>(R.id.tv_course_countdown_student).apply {
            setCountdownListener(StatusTwoCallback(this@OnlineClassStudentDetailActivity))
            // Start and end are in milliseconds; maxTimeout seconds become milliseconds here.
            start(startTime, endTime, maxTimeout * 1000)
        }
        initRtcEngine()
        initRtmClient()
        initWhiteBoard()
    }

    private fun initRtcEngine() {
        val config = RtcEngineConfig()
        config.mContext = baseContext
        config.mAppId = agoraAppId
        config.mEventHandler = object : IRtcEngineEventHandler() {
            override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
                // uid 0 is this device; its quality goes to the device check while that watches the network.
                if (uid == 0 && networkQualityEnabled) {
                    runOnUiThread { deviceDetectController?.addDetectResult(txQuality) }
                }
            }
        }
        mRtcEngine = RtcEngine.create(config)
        mRtcEngine.enableVideo()
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
        // Live broadcasting with the broadcaster role lets this student publish camera and
        // microphone, not only receive.
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        val options = ChannelMediaOptions()
        options.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
        options.channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
        // Joins with myRtcUid. In debug it is the numeric test RTM id; otherwise it is the enter
        // API's RTC id or 0.
        mRtcEngine.joinChannel(rtcToken, channelName, myRtcUid, options)
        mRtcSetting = RtcVideoSettings(mRtcEngine, myRtcUid, VideoEncoderConfiguration(), options)
        // Renders this device's own camera into fl_my_video, with the last flag true for the local
        // view.
        VideoCanvasHelper.instance.setupTextureVideo(mRtcEngine, myRtcUid, findViewById(R.id.fl_my_video), this, true)
    }

    private fun initRtmClient() {
        mRtmClient = RtmClient.createInstance(this, agoraAppId, StudentDetailBaseHandler())
        mChannelAttributesSetting = ChannelAttributes(mRtmClient, channelName)
        // Only a successful login creates and joins the channel. A failure shows a toast and
        // leaves through runWithClassSessionAction, so the leave API runs before finish.
        mRtmClient.login(rtmToken, myRtmUid, object : ResultCallback<Void?> {
            override fun onSuccess(unused: Void?) {
                joinRtmChannel()
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                Log.d(logTag, "login failure $errorInfo")
                runOnUiThread {
                    Toast.makeText(this@OnlineClassStudentDetailActivity, "连接课堂失败", Toast.LENGTH_SHORT).show()
                    runWithClassSessionAction { finish() }
                }
            }
        })
    }

    /**
     * Built anew for each message, so it carries the current master flag and studentName.
     */
    private fun buildLocalRtmUser() = RtmUser(
        RtmUser.RTM_USER_TYPE_STUDENT, myRtmUid, myUserId, myRtcUid,
        if (master) RtmUser.DEVICE_TYPE_MASTER else RtmUser.DEVICE_TYPE_VICE, studentName
    )

    private fun joinRtmChannel() {
        rtmChannel = mRtmClient.createChannel(channelName, object : RtmChannelListenerAdapter() {
            override fun onMessageReceived(message: RtmMessage?, fromMember: RtmChannelMember?) {
                // Text that is not valid JSON for JalroRiaRtmMessage becomes null, and the message
                // is dropped.
                val data = try {
                    JsonUtil.getGson().fromJson(message?.text, JalroRiaRtmMessage::class.java)
                } catch (e: Exception) {
                    null
                }
                val from = data?.from ?: return
                // A null to field addresses everyone. A message for another RTM id is ignored.
                if (data.to != null && data.to != myRtmUid) {
                    return
                }
                // handleMessage touches views and the RTC engine, so it runs on the UI thread.
                runOnUiThread { handleMessage(data, from) }
            }

            override fun onAttributesUpdated(attributes: MutableList<RtmChannelAttribute>?) {
                attributes?.forEach {
                    // Each change makes the screen re-read that attribute through
                    // ChannelAttributes. Either of the two microphone keys triggers the all-mute
                    // read, so a change to both in one update reads it twice.
                    when (it.key) {
                        "allStudentsMute", "studentMicrophoneOpenStatusOnlineClass" ->
                            mChannelAttributesSetting.getAllStudentsMute(ChannelAttributeCallback(this@OnlineClassStudentDetailActivity))
                        "classContentShareType" ->
                            mChannelAttributesSetting.getClassContentShareType(ContentShareTypeCallback(this@OnlineClassStudentDetailActivity))
                        "studentPaintOnlineClass" ->
                            mChannelAttributesSetting.getStudentPaintItems(PaintStatusCallback(this@OnlineClassStudentDetailActivity))
                        "currentScorePageSizeInfo" ->
                            mChannelAttributesSetting.getScorePageSize(ScorePageSizeCallback(this@OnlineClassStudentDetailActivity))
                    }
                }
            }
        })
        rtmChannel?.join(object : ResultCallback<Void?> {
            override fun onSuccess(unused: Void?) {
                // 0 is "this phone replaces the master"; with 1, 2 and 5 the other master devices leave,
                // as in the teacher's class.
                when (classRole) {
                    // For each master id, role 0 sends a switch-vice-to-master message, and roles
                    // 1, 2 and 5 send a kicked-out message. Any other role, including -1, sends
                    // neither.
                    0 -> masterDeviceIds.forEach { sendRtmText(JalroRiaRtmMessage.Companion.switchViceToMasterJson(buildLocalRtmUser(), it)) }
                    1, 2, 5 -> masterDeviceIds.forEach { sendRtmText(JalroRiaRtmMessage.Companion.kickedOutClassJson(buildLocalRtmUser(), it)) }
                }
                // A null target broadcasts the join to everyone in the channel.
                sendRtmText(JalroRiaRtmMessage.Companion.userJoinChannelJson(buildLocalRtmUser(), null))
                // Reads the four attributes once on joining, with the same callbacks
                // onAttributesUpdated uses.
                mChannelAttributesSetting.getAllStudentsMute(ChannelAttributeCallback(this@OnlineClassStudentDetailActivity))
                mChannelAttributesSetting.getClassContentShareType(ContentShareTypeCallback(this@OnlineClassStudentDetailActivity))
                mChannelAttributesSetting.getStudentPaintItems(PaintStatusCallback(this@OnlineClassStudentDetailActivity))
                mChannelAttributesSetting.getScorePageSize(ScorePageSizeCallback(this@OnlineClassStudentDetailActivity))
            }

            // A failed join is only logged. The screen stays open, and sendRtmText reaches no one.
            override fun onFailure(errorInfo: ErrorInfo?) {
                Log.d(logTag, "join failure $errorInfo")
            }
        })
    }

    private fun handleMessage(message: JalroRiaRtmMessage, from: RtmUser) {
        val params = message.getActionParams()
        when (message.action) {
            // A teacher's join or device update records the teacher's RTC uid and name and renders
            // the teacher's video into fl_teacher_video.
            JalroRiaRtmMessage.MESSAGE_USER_JOIN_CHANNEL, JalroRiaRtmMessage.MESSAGE_UPDATE_DEVICE_INFO -> {
                if (from.roleType == RtmUser.RTM_USER_TYPE_TEACHER) {
                    teacherRtcUid = from.rtcId
                    findViewById<TextView>(R.id.tv_teacher_name).text = from.name
                    VideoCanvasHelper.instance.setupTextureVideo(mRtcEngine, from.rtcId, findViewById(R.id.fl_teacher_video), this, false)
                }
                // Answers another user's join with this device's info, addressed to that user
                // alone. The answer is an update message, which handleMessage never answers, so
                // the exchange does not loop, and this device's own join is not answered.
                if (message.action == JalroRiaRtmMessage.MESSAGE_USER_JOIN_CHANNEL && from.rtmId != myRtmUid) {
                    sendRtmText(JalroRiaRtmMessage.Companion.updateDeviceInfoJson(buildLocalRtmUser(), from.rtmId, null))
                }
            }
            // The open flag must be a Boolean; anything else is ignored. Closing mutes the local
            // audio stream, stores the state and clears the microphone icon's selection.
            JalroRiaRtmMessage.MESSAGE_CONTROL_MICROPHONE -> (params?.get(JalroRiaRtmMessage.ACTION_PARAMS_KEY_OPEN) as? Boolean)?.let { open ->
                mRtcEngine.muteLocalAudioStream(!open)
                setAudioMuted(!open)
                setViewMutedState(myRtmUid, !open)
            }
            JalroRiaRtmMessage.MESSAGE_CONTROL_CAMERA -> (params?.get(JalroRiaRtmMessage.ACTION_PARAMS_KEY_OPEN) as? Boolean)?.let {
                mRtcSetting.setPublishCamera(it)
            }
            JalroRiaRtmMessage.MESSAGE_UPDATE_CLASS_TIME -> {
                val start = params?.get(JalroRiaRtmMessage.ACTION_PARAMS_KEY_COURSE_START_TIME) as? Number
                val end = params?.get(JalroRiaRtmMessage.ACTION_PARAMS_KEY_COURSE_END_TIME) as? Number
                val timeout = params?.get(JalroRiaRtmMessage.ACTION_PARAMS_KEY_MAX_TIME_OUT) as? Number
                // All three values must be numbers before the countdown restarts. The timeout is
                // in seconds, so 600 becomes 600000 ms.
                if (start != null && end != null && timeout != null) {
                    findViewById<CountdownView>(R.id.tv_course_countdown_student).start(start.toLong(), end.toLong(), timeout.toInt() * 1000)
                }
            }
            JalroRiaRtmMessage.MESSAGE_FINISH_CLASS -> {
                // The class is over: close, or the notice's own countdown, leaves the class.
                val popup = StudentExitPopup(this)
                popup.setExitCallback {
                    // A choice of 0 from the popup leaves with FinishOnDismissCallback; any other
                    // value leaves with FinishOnClickCallback. Both go through the leave API
                    // first.
                    runWithClassSessionAction(if (it == 0) FinishOnDismissCallback(this) else FinishOnClickCallback(this))
                }
                popup.showNotEnoughPopup()
            }
            // A kick message makes the screen leave through the leave API, with no popup.
            JalroRiaRtmMessage.MESSAGE_KICKED_OUT_CLASS -> runWithClassSessionAction(FinishOnClickCallback(this))
        }
    }

    /**
     * Sends to the whole channel; the recipient is only named inside the JSON text. Before the
     * channel exists nothing is sent, and no result callback is given.
     */
    private fun sendRtmText(text: String) {
        val message = mRtmClient.createMessage()
        message.text = text
        rtmChannel?.sendMessage(message, null)
    }

    private fun initWhiteBoard() {
        val sdk = WhiteSdk(findViewById<WhiteboardView>(R.id.wv_white_board_student), this, WhiteSdkConfiguration(getString(R.string.agora_white_board_app_id), true))
        // roomUuid is the enter API's room id, and in debug the test RTM id.
        sdk.joinRoom(RoomParams(roomId, roomToken, roomUuid), object : Promise<Room> {
            override fun then(room: Room) {
                whiteRoom = room
                // Follower mode makes this board follow the view of the user who broadcasts it.
                room.setViewMode(ViewMode.Follower)
                // Reapplies the paint state and page size that may have arrived from channel
                // attributes before the room existed.
                setPaintEnabledAsync(paintEnabled)
                scorePageSizeInfo?.let { updateWhiteboardCamera(it.width, it.height, it.density, it.teacherScreenWidth) }
            }

            override fun catchEx(t: SDKError?) {
                Log.d(logTag, "whiteboard join failure $t")
            }
        })
    }

    // ---------------------------------------------------------------- what the callbacks call

    fun getChannelAttributesSetting(): ChannelAttributes = mChannelAttributesSetting

    fun getMyUserId(): Int = myUserId

    fun getMyRtmUid(): String = myRtmUid

    fun isMaster(): Boolean = master

    /**
     * Throws UninitializedPropertyAccessException if it is called before initRtcEngine.
     */
    fun getRtcEngine(): RtcEngine = mRtcEngine

    fun setAudioMuted(muted: Boolean) {
        audioMuted = muted
    }

    /** The microphone icon of this device's window. */
    fun setViewMutedState(rtmUid: String, muted: Boolean) {
        // Only this device's window has a microphone icon here, so calls for other RTM ids change
        // nothing.
        if (rtmUid == myRtmUid) {
            findViewById<ImageView>(R.id.img_microphone).isSelected = !muted
        }
    }

    /** Painting on the whiteboard: the pencil when the teacher allows it, else only following the teacher's view. */
    fun setPaintEnabledAsync(enabled: Boolean) {
        // Posts to the UI thread so callers on any thread can use it. paintEnabled is stored even
        // while there is no room.
        runOnUiThread {
            paintEnabled = enabled
            val state = MemberState()
            // Whiteboard appliance names: the pencil draws, and the hand only moves the view.
            state.setCurrentApplianceName(if (enabled) "pencil" else "hand")
            whiteRoom?.setMemberState(state)
            // The paint button's selected state mirrors the permission.
            findViewById<TextView>(R.id.tv_paint).isSelected = enabled
        }
    }

    fun setNetworkQualityEnabled(enabled: Boolean) {
        networkQualityEnabled = enabled
    }

    fun setScorePageSizeInfo(info: ScorePageSizeInfo) {
        // Only stores the size. Moving the camera is left to updateWhiteboardCamera or to the
        // whiteboard join.
        scorePageSizeInfo = info
    }

    /** Shows the teacher's page: its width fits this board. */
    fun updateWhiteboardCamera(width: Double, height: Double, density: Double, teacherScreenWidth: Int) {
        // Returns early without a room; the join replays the stored size later.
        val room = whiteRoom ?: return
        val camera = CameraConfig()
        camera.setCenterX(0.0)
        camera.setCenterY(0.0)
        // The board's width in pixels divided by screen density gives dp. For example, 1080 px at
        // density 3 is 360 dp.
        val boardWidth = findViewById<WhiteboardView>(R.id.wv_white_board_student).width / resources.displayMetrics.density
        // Scale is board width over page width: 360 dp over a 720-wide page gives 0.5. A page
        // width of 0 or less keeps scale 1.0.
        camera.setScale(if (width > 0) boardWidth / width else 1.0)
        room.moveCamera(camera)
        Log.d(logTag, "page ${width}x$height")
    }

    /** The teacher shares a device's video or a demo video: it covers the whiteboard. */
    fun applyContentShare(type: ClassContentShareType) {
        contentShareType = type
        val shared = findViewById<FrameLayout>(R.id.fl_share_video)
        val user = type.sharedRtmUser
        // A whiteboard share, or a share with no user, hides the share frame so the whiteboard
        // shows again.
        if (type.type == ClassContentShareType.TYPE_WHITE_BOARD || user == null) {
            clearContentShare()
            return
        }
        shared.visibility = View.VISIBLE
        // Renders the shared user's RTC video over the whiteboard. The last flag is true when the
        // shared user is this device.
        VideoCanvasHelper.instance.setupTextureVideo(mRtcEngine, user.rtcId, shared, this, user.rtcId == myRtcUid)
    }

    fun clearContentShare() {
        contentShareType = null
        findViewById<FrameLayout>(R.id.fl_share_video).apply {
            // Removing the views drops the rendered video before the frame is hidden.
            removeAllViews()
            visibility = View.GONE
        }
    }

    /** Leaves the class through the leave API, then runs the action; in the debug class it just runs. */
    fun runWithClassSessionAction(action: () -> Unit) {
        // In debug there is no course session on the server, so the action runs at once.
        if (isDebug) {
            action()
            return
        }
        LoadingDialog.show(this)
        // StudentDetailDataCallback receives the action together with this activity once the leave
        // call answers.
        viewModel.exitOnLineCourse(classSectionId, studentId).observe(this, StudentDetailDataCallback(action, this))
    }
}
