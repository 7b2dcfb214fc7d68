/*
 * Drives the teacher's screen for reviewing scores in an online class. It gets camera and
 * microphone permission, resolves the class section from the launch parameters, checks the
 * section's device records and enters the course. It then wires an Agora RTC engine for video, an
 * Agora RTM channel for JSON messages and shared channel attributes, and a whiteboard room that
 * shows score images. Each score group lives in a whiteboard scene directory named "/scores" plus
 * its id, and every switch republishes the position and page size through ChannelAttributes.
 * Device state is split between localDeviceManager for the teacher's own devices and deviceManager
 * for everyone else, and onDestroy tears down the countdown, whiteboard, RTC, RTM and the
 * broadcast receiver.
 */
package com.evlevia.app.onlineClass.ui.online2

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.common.util.AppContextHolder
import app.common.util.DisplayUtils
import app.common.util.JsonUtil
import app.common.util.ToastUtils
import app.config2.getScreenWidth
import app.config2.getStringParam
import app.network.error.ApiErrorObserver
import app.router2.UriRouter
import com.sankuai.waimai.router.common.DefaultUriRequest
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.jalroria.lib.storage.kv.StorageManager
import com.herewhite.sdk.Room
import com.herewhite.sdk.RoomParams
import com.herewhite.sdk.WhiteSdk
import com.herewhite.sdk.WhiteSdkConfiguration
import com.herewhite.sdk.WhiteboardView
import com.herewhite.sdk.domain.AnimationMode
import com.herewhite.sdk.domain.CameraBound
import com.herewhite.sdk.domain.CameraConfig
import com.herewhite.sdk.domain.ContentModeConfig
import com.herewhite.sdk.domain.MemberState
import com.herewhite.sdk.domain.PptPage
import com.herewhite.sdk.domain.Promise
import com.herewhite.sdk.domain.Region
import com.herewhite.sdk.domain.SDKError
import com.herewhite.sdk.domain.Scene
import com.herewhite.sdk.domain.ViewMode
import com.herewhite.sdk.domain.WindowParams
import com.evlevia.app.R
import app.onlineclass.channelattr.ChannelAttributes
import app.onlineclass.channelattr.RtcVideoSettings
import app.onlineclass.res.AppSession
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.device.MyDeviceManager
import app.onlineclass.device.RtmChannelListenerAdapter
import app.onlineclass.device.RtmClientListenerAdapter
import com.evlevia.app.onlineClass.api.BYPptPage
import com.evlevia.app.onlineClass.api.ClassSectionGroupWare
import com.evlevia.app.onlineClass.api.ClassSectionGroupWareListResponse
import com.evlevia.app.onlineClass.api.EnterOnLineCourseResponse
import com.evlevia.app.onlineClass.api.OnlineClassRecordItem
import com.evlevia.app.onlineClass.api.OnlineClassRecordRes
import com.evlevia.app.onlineClass.api.RealClassSectionWare
import com.evlevia.app.onlineClass.api.ScoreContentInfo
import com.evlevia.app.onlineClass.api.WhiteBoardClassSectionWare
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.RtmUser
import com.evlevia.app.onlineClass.rtm.UserDevice
import com.evlevia.app.onlineClass.ui.view.CountdownView
import com.evlevia.app.onlineClass.ui.view.OnLineClassScoreContentSwitchView
import com.evlevia.app.onlineClass.ui.view.TeacherBottomMenuView
import com.evlevia.app.onlineClass.ui.view.VideoExpendControlView
import app.media.util.ClassTimeUtils
import app.media.util.EventTracker
import app.media.util.PermissionHelper
import app.media.util.SchemeUrls
import app.media.util.VideoCanvasHelper
import online.drariza.api.ClassroomDeviceViewModel
import online.drariza.api.OnlineClassViewModel
import app.ui.dialog.LoadingDialog
import app.ui.dialog.common.CommonTwoButtonDialog
import app.classroom.device.AudioFocusHelper
import app.classroom.device.AiScorePopup
import app.classroom.device.DeviceSettingsDialog2
import app.classroom.device.GuideOverlay
import app.classroom.device.MoreMenuPopup
import app.classroom.device.OnlineClassExitPopup
import app.classroom.device.StudentPraisePanel
import app.classroom.device.DeviceDetectController
import app.common.util.JsonSerializer
import io.agora.rtc2.ChannelMediaOptions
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
import kotlin.properties.Delegates

/** 在线课 查看评分 老师端 */
class OnlineClassScoreTeacherDetailActivity : BaseActivity() {
    //日志TAG
    val logTag = "OnlineClassActivity_Tag"
    /**
     * Holds devices that belong to other users. Incoming device info whose byUserId differs from
     * myUserId is routed here, while the teacher's own devices go to localDeviceManager.
     */
    val deviceManager = DeviceDataManager()
    /**
     * Holds the teacher's own devices (byUserId equal to myUserId). It supplies the master and
     * vice devices and the fallback video when the shared user leaves.
     */
    val localDeviceManager = MyDeviceManager()
    /**
     * These notNull delegates throw IllegalStateException if read before assignment.
     * classSectionId is set in initFromIntent; the other two are set by parseEnterResponse or
     * setupAgoraConfigDebug, so they are valid only after one of those has run.
     */
    var myRtcUid by Delegates.notNull<Int>()
    var classSectionId by Delegates.notNull<Int>()
    var customerId by Delegates.notNull<Int>()

    /**
     * Read by onNetworkQuality to decide whether the local send quality is fed into
     * teacherVideoView; while false, quality reports are only stored on the device records.
     */
    var isTeacherVideoEnabled = false
    // 当前共享的RTC用户UID
    var sharedRtcUid = 0

    /**
     * whiteSdk is assigned once in initWhiteBoard. whiteRoom stays null until joinRoom resolves,
     * so every whiteboard call in this class goes through a safe call and does nothing before the
     * room exists.
     */
    lateinit var whiteSdk: WhiteSdk
    var whiteRoom: Room? = null

    /**
     * Both are assigned during setup: mRtcSetting at the end of initRtcEngine and
     * mChannelAttributesSetting in initRtmClient. Listeners that use them run only on later user
     * or network events.
     */
    lateinit var mChannelAttributesSetting: ChannelAttributes
    lateinit var mRtcSetting: RtcVideoSettings
    /**
     * isVideoExpanded true means the video strip is hidden and the whiteboard gets the full
     * height. aspectRatio is screen width divided by video height: on a 1080 px wide screen,
     * 2.2857 gives a 472 px strip and 1.3333 gives 810 px. Values above 100 or below 0 also hide
     * the video.
     */
    var isVideoExpanded = false
    var aspectRatio = 2.2857

    /**
     * Starts true; the first remote device that reports its info is made the shared video, and the
     * flag then flips to false so later devices do not take over the large view.
     */
    var isFirstVideoLayout = true
    /**
     * Measured from the video/whiteboard container after its first layout pass. It feeds
     * computeWhiteBoardRatio.
     */
    var whiteBoardHeight = 0
    /**
     * Stays -1 until TabSelectHandler stores the device dialog's selected index. After joining the
     * RTM channel, joinRtmChannel reads it to decide which messages go to the listed devices.
     */
    var roleType = -1

    /**
     * Registered for the local broadcast action "UploadScorePicture" in onCreate. Its callback is
     * attached later by setUploadCallbackListener, so it does nothing until the classroom
     * components are set up.
     */
    var uploadScoreReceiver = UploadScorePictureReceiver()
    /**
     * currentScoreIndex indexes scorePageIds, the ordered ids of score groups whose scenes sit at
     * "/scores<id>" in the room. groupWareList is the raw server list that backs the score popup
     * and guards navigation. currentSceneIndex is the page inside the current group that
     * updateCameraBound reads.
     */
    var currentScoreIndex: Int = 0
    val scorePageIds = ArrayList<Int>()
    val groupWareList = ArrayList<ClassSectionGroupWare>()
    var currentSceneIndex = 0

    /**
     * isScoreListLoaded turns true on the first loadScoreWares response, even one without data,
     * and onScore ignores taps until then.
     */
    var scorePopup: AiScorePopup? = null
    var isScoreListLoaded = false

    /**
     * Audio focus is requested in onCreate and abandoned in onDestroy.
     */
    val lifecycleHelper = AudioFocusHelper(this)
    /**
     * Created only when the "more" menu's detection entry is chosen; until then network quality is
     * not forwarded to it.
     */
    var teacherVideoView: DeviceDetectController? = null

    lateinit var mRtmClient: RtmClient

    var rtmChannel: RtmChannel? = null

    lateinit var myRtmUid: String
    lateinit var rtmToken: String
    lateinit var rtcToken: String

    lateinit var mRtcEngine: RtcEngine
    /**
     * Set from the record response as deviceMode == 1.
     */
    var isDualDeviceMode = false

    /**
     * Course times are epoch milliseconds. maxTimeoutSeconds is multiplied by 1000 wherever it is
     * used as a duration: in the countdown, the heartbeat length and the class time message.
     */
    var isDebugMode = false
    var courseStartTime: Long = 0L
    var courseEndTime: Long = 0L
    var maxTimeoutSeconds = 0

    lateinit var onlineClassViewModel: OnlineClassViewModel
    /**
     * Checked with isInitialized in releaseRtmAndRtc, so teardown works even if the classroom
     * never started.
     */
    lateinit var heartBeatCountDownTimer: CountDownTimer

    var teacherName: String = ""
    /**
     * Overwritten by parseEnterResponse or setupAgoraConfigDebug before the RTC engine or RTM
     * client uses them.
     */
    var rtmChannelName = "test"
    var rtcChannelName = "test"
    var myUserId = 123

    /**
     * Filled from the device records, leaving out records whose deviceCode matches this device and
     * splitting the rest by devicePriority == 1. After the RTM channel join, roleType picks which
     * list gets messages.
     */
    val priorityDeviceIds = ArrayList<String>()
    val otherDeviceIds = ArrayList<String>()

    //variable for white board
    var whiteRoomUuid: Int = 123
    /**
     * Whiteboard room credentials come from the enter response. The two app ids are read from
     * string resources in onCreate, and debug mode later replaces the Agora one.
     */
    var whiteRoomToken: String = ""
    var whiteRoomId: String = ""
    var agoraAppId: String? = null
    var whiteBoardAppId: String? = null

    /**
     * Registers the receiver first so an upload broadcast is not missed, then asks for camera and
     * audio. Everything else starts from the permission callback in checkPermissions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_class_teacher_detail_2)
        // Keeps the display awake while this activity's content is on screen.
        findViewById<View>(android.R.id.content).keepScreenOn = true
        onlineClassViewModel = ViewModelProvider(this).get(OnlineClassViewModel::class.java)
        val deviceViewModel = ViewModelProvider(this).get(ClassroomDeviceViewModel::class.java)
        //注册广播接收器
        val intentFilter = IntentFilter()
        // The action must match the string the uploader broadcasts with; a different spelling
        // would leave the receiver silent.
        intentFilter.addAction("UploadScorePicture")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(uploadScoreReceiver, intentFilter)

        agoraAppId = getString(R.string.agora_app_id)
        whiteBoardAppId = getString(R.string.agora_white_board_app_id)
        // initFromIntent runs only after the permissions are granted; a denial finishes the
        // activity.
        checkPermissions()


        lifecycleHelper.requestFocus()

    }

    /**
     * Teardown order: stop the countdown, disconnect the room, release RTC and RTM, drop audio
     * focus and unregister the receiver, then destroy the whiteboard view.
     */
    override fun onDestroy() {
        findViewById<CountdownView>(R.id.tv_course_countdown_teacher).stop()
        whiteRoom?.disconnect()
        // releaseRtmAndRtc checks each lateinit engine for initialization, so this also runs when
        // setup never got that far.
        this.releaseRtmAndRtc()
        lifecycleHelper.abandonFocus()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadScoreReceiver)
        super.onDestroy()
        findViewById<WhiteboardView>(R.id.wv_white_board).removeAllViews()
        findViewById<WhiteboardView>(R.id.wv_white_board).destroy()
        LoadingDialog.dismiss()
    }

    /**
     * Sends the page-view event on every resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        EventTracker.trackEvent("online_score_detail_teacher_pv")
    }


    // 上课页面不响应返回键
    override fun onBackPressed() {
    }

    /**
     * A missing classSectionId becomes -1 and finishes the activity; a non-numeric value makes
     * toInt throw. isDebug equal to 1 skips the server calls entirely.
     */
    private fun initFromIntent() {
        classSectionId = getStringParam("classSectionId")?.toInt() ?: -1
        isDebugMode = getStringParam("isDebug")?.toInt() == 1
        if (isDebugMode) {
            getStringParam("isSingle")?.toInt()
            // In debug mode the test credentials are filled in and the classroom starts at once,
            // with no device records and no enter call.
            setupAgoraConfigDebug()
            this.initClassroomComponents()
            return
        }
        // -1 is the sentinel for a missing section id.
        if (classSectionId == -1) {
            finish()
            return
        }
        // The normal path: fetch device records first; the classroom starts only after the enter
        // call succeeds.
        loadOnlineClassRecords(classSectionId)
    }

    /**
     * Schedules a course that starts 10 minutes from now and ends 20 minutes from now, and
     * switches to the test app id, channels, tokens and ids from resources.
     */
    private fun setupAgoraConfigDebug() {
        courseStartTime = System.currentTimeMillis() + 10 * 60 * 1000
        courseEndTime = System.currentTimeMillis() + 20 * 60 * 1000
        maxTimeoutSeconds = 20 * 1000
        agoraAppId = getString(R.string.agora_app_id_test)
        customerId = 123
        rtmChannelName = getString(R.string.test_agora_rtm_channel)
        rtcChannelName = getString(R.string.test_agora_rtc_channel)
        rtcToken = getString(R.string.test_agora_rtc_token)
        rtmToken = getString(R.string.test_agora_rtmid_teacher_master_token)
        myRtmUid = getString(R.string.test_agora_rtmid_teacher_master)
        myRtcUid = 3011
    }

    /**
     * Fills the session fields from the enter response and returns false as soon as a required id,
     * token or channel is missing; the caller then finishes. Fields assigned before the failing
     * one keep their new values. startTime and endTime default to 0, maxTimeout to 0 and
     * customerId to 800.
     */
    private fun parseEnterResponse(dataRes: EnterOnLineCourseResponse?): Boolean {

        if (dataRes == null) {
            return false
        }
        myUserId = dataRes.userId ?: return false
        courseStartTime = dataRes.startTime ?: 0
        courseEndTime = dataRes.endTime ?: 0
        maxTimeoutSeconds = (dataRes.maxTimeout ?: 0).toInt()
        teacherName = dataRes.teacherName ?: ""
        customerId = dataRes.customerId ?: 800
        myRtmUid = dataRes.agoraRtmToken?.id?.toString() ?: return false
        // Reaching this line means agoraRtmToken was non-null, because the line before would have
        // returned, so it is read without a safe call; the same holds for the RTC and room tokens
        // below.
        rtmToken = dataRes.agoraRtmToken.token ?: return false
        rtmChannelName = dataRes.agoraRtmToken.channel?.toString() ?: return false
        myRtcUid = dataRes.agoraRtcToken?.id ?: return false
        rtcToken = dataRes.agoraRtcToken.token ?: return false
        rtcChannelName = dataRes.agoraRtcToken.channel?.toString() ?: return false
        whiteRoomUuid = dataRes.roomToken?.id ?: return false
        whiteRoomToken = dataRes.roomToken.token ?: return false
        whiteRoomId = dataRes.roomToken.roomId ?: return false
        return true

    }

    /**
     * The order matters. Device observers are installed before the RTC engine so early offline
     * callbacks find them, and the engine must exist before initTeacherControls hands mRtcEngine
     * to the video view. RTM is started after the controls, and the whiteboard waits for the
     * container's layout pass.
     */
    private fun initClassroomComponents() {
        LoadingDialog.dismiss()
        setUploadCallbackListener()
        initDeviceListeners()
        initRtcEngine()
        initTeacherControls()
        initRtmClient()
        startHeartbeat()
        observeScreenshotSaved()
        // post defers the read until after layout so height is the measured value rather than 0;
        // computeWhiteBoardRatio needs it when the room is created.
        findViewById<ConstraintLayout>(R.id.cl_video_white_board_content).post {
            whiteBoardHeight = findViewById<ConstraintLayout>(R.id.cl_video_white_board_content).height
            initWhiteBoard()
        }
    }

    /**
     * Creates the engine with an event handler, starts video and local preview, sets a mirrored
     * encoder at the large dimensions, joins the channel with the section's token and uid, and
     * wraps it all in RtcVideoSettings.
     */
    private fun initRtcEngine() {
        val config = RtcEngineConfig()
        config.mContext = baseContext
        config.mAppId = agoraAppId
        config.mEventHandler = object : IRtcEngineEventHandler() {
            override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                super.onJoinChannelSuccess(channel, uid, elapsed)
                Log.d(logTag, "IRtcEngineEventHandler  onJoinChannelSuccess: uid  $uid")
            }

            override fun onUserJoined(uid: Int, elapsed: Int) {
                super.onUserJoined(uid, elapsed)
                Log.d(logTag, "IRtcEngineEventHandler  onUserJoined: uid  $uid")
            }

            // Work hops to the UI thread before touching managers and views. If the departed uid
            // was the shared video, sharing falls back to the teacher's master device. The toast
            // shows only for users whose roleType is 2 and deviceType is 1 and whose name is
            // non-null.
            override fun onUserOffline(uid: Int, reason: Int) {
                Log.d(logTag, "onUserOffline: uid   $uid")
                runOnUiThread {
                    if (uid == sharedRtcUid) {
                        localDeviceManager.getMasterDevice()?.let {
                            this@OnlineClassScoreTeacherDetailActivity.switchShareDevice(it)
                        }
                    }
                    deviceManager.findDeviceByRtcId(uid)?.let {
                        it.rtmUser.name?.let { name ->
                            //判断下面是不是学生
                            if (it.rtmUser.roleType == 2
                                && it.rtmUser.deviceType == 1
                            ) {
                                ToastUtils.showText(
                                    this@OnlineClassScoreTeacherDetailActivity,
                                    "${name}退出课堂"
                                )
                            }

                        }
                    }
                    // The uid is removed from the teacher's own devices first; when that succeeds
                    // the remote manager is skipped, because a uid belongs to only one of the two.
                    if (this@OnlineClassScoreTeacherDetailActivity.localDeviceManager.removeDeviceByRtcId(uid)) {
                        return@runOnUiThread
                    }
                    this@OnlineClassScoreTeacherDetailActivity.deviceManager.removeDeviceByRtcId(uid)
                }
            }

            // uid 0 in this callback reports the local user, so both 0 and myRtcUid count as the
            // teacher. The send quality is also stored on the matching remote device and on the
            // local vice or master device with that rtc id.
            override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
                super.onNetworkQuality(uid, txQuality, rxQuality)
                if (uid == 0 || uid == myRtcUid) {
                    if (this@OnlineClassScoreTeacherDetailActivity.isTeacherVideoEnabled) {
                        this@OnlineClassScoreTeacherDetailActivity.teacherVideoView?.addDetectResult(
                            txQuality
                        )
                    }
                }
                this@OnlineClassScoreTeacherDetailActivity.deviceManager.findDeviceByRtcId(uid)
                    ?.txQuality = txQuality
                this@OnlineClassScoreTeacherDetailActivity.localDeviceManager.getViceDevice()?.let {
                    if (it.rtmUser.rtcId == uid) {
                        it.txQuality = txQuality
                    }
                }
                this@OnlineClassScoreTeacherDetailActivity.localDeviceManager.getMasterDevice()?.let {
                    if (it.rtmUser.rtcId == uid) {
                        it.txQuality = txQuality
                    }
                }


            }
        }
        // The RTC engine is created once per activity and destroyed in releaseRtmAndRtc.
        mRtcEngine = RtcEngine.create(config)

        mRtcEngine.enableVideo()
        mRtcEngine.startPreview()
        val videoEncoderConfig = VideoEncoderConfiguration()
        // Mirroring is enabled in the encoder from the start; later changes go through
        // mRtcSetting.toggleMirrorMode.
        videoEncoderConfig.dimensions = VideoCanvasHelper.instance.getLargeDimensions()
        videoEncoderConfig.mirrorMode =
            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
        mRtcEngine.setVideoEncoderConfiguration(videoEncoderConfig)
        mRtcEngine.setChannelProfile(1)
        mRtcEngine.setClientRole(1)

        // The media options repeat the profile and role values given to the engine so the join
        // uses the same settings.
        val channelMediaOptions = ChannelMediaOptions()
        channelMediaOptions.clientRoleType = 1
        channelMediaOptions.channelProfile = 1

        mRtcEngine.joinChannel(
            rtcToken,
            rtcChannelName,
            myRtcUid,
            channelMediaOptions
        )
        // RtcVideoSettings keeps references to this engine, encoder config and options, so later
        // mirror or mute changes made through it act on this channel.
        mRtcSetting =
            RtcVideoSettings(
                mRtcEngine,
                myRtcUid,
                videoEncoderConfig,
                channelMediaOptions,
            )

    }

    /**
     * Can be called from observer callbacks on any thread; the view refresh is posted to the UI
     * thread.
     */
    fun updateMasterDeviceUI() {
        Log.d(logTag, "updateMasterDeviceUI: ------------------------------------------------")
        Log.d(logTag, "updateMasterDeviceUI: getCurrentStudent  $currentStudent")
        Log.d(logTag, "updateMasterDeviceUI: getCurrentTeacher  $teacherDevice")
        runOnUiThread {
            this@OnlineClassScoreTeacherDetailActivity.refreshMasterDeviceView()
        }
    }

    /**
     * The first entry of the remote user list counts as the current student, using its master
     * device; null when no remote user is known, which the video view and the praise button both
     * check.
     */
    val currentStudent: DeviceVideoInfo?
        get() {
            val list = deviceManager.getUserDeviceList()
            if (list.isNotEmpty()) {
                return list[0].masterDevice
            }
            return null
        }
    /**
     * The teacher's own master device, or null before RTM login adds it.
     */
    val teacherDevice get() = localDeviceManager.getMasterDevice()


    /**
     * Login is asynchronous. On success the teacher's own device is registered, it becomes the
     * shared video, and the channel is joined. On failure the error is only tracked, so no channel
     * is joined and no messages can be sent.
     */
    private fun initRtmClient() {
        mRtmClient = RtmClient.createInstance(
            this, agoraAppId,
            RtmClientListenerAdapter()
        )
        Log.d(logTag, "initRTM: mRtmClient.login start")
        mRtmClient.login(rtmToken, myRtmUid, object : ResultCallback<Void?> {
            override fun onSuccess(unused: Void?) {
                Log.d(logTag, "onSuccess: mRtmClient.login")
                localDeviceManager.addOrUpdateDevice(DeviceVideoInfo(selfRtmUser, false, true))
                sharedRtcUid = myRtcUid
                joinRtmChannel()
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                Log.d(logTag, "onSuccess: mRtmClient.login err  $errorInfo")
                EventTracker.trackEvent(
                    "teacher_login_rtm_fail",
                    mapOf(
                        "error" to (errorInfo?.toString() ?: ""),
                        "classsection_id" to classSectionId
                    )
                )
            }
        })
        // Created right after login is started; the code that reads it runs later from the channel
        // join callback or from user actions.
        mChannelAttributesSetting = ChannelAttributes(mRtmClient, rtmChannelName)


    }

    /**
     * Builds a new RtmUser from the current fields on every access, so messages always carry the
     * values set by the most recent parseEnterResponse or debug setup.
     */
    val selfRtmUser
        get() = RtmUser(
            1,
            myRtmUid,
            myUserId, myRtcUid, 1, teacherName
        )


    /**
     * Picks the large video in three steps: the local device flagged as shared, then the remote
     * device whose rtc id equals sharedRtcUid, then the teacher's own master. isMine compares with
     * myRtcUid, and the last argument is true when no remote student is known.
     */
    private fun refreshMasterDeviceView() {
        val info = localDeviceManager.getSharedDevice()
            ?: deviceManager.findDeviceByRtcId(sharedRtcUid)
            ?: localDeviceManager.getMasterDevice()
        if (info != null) {
            val isMine = info.rtmUser.rtcId == myRtcUid
            findViewById<OnlinePracticeClassVideoSwitchTeacher>(R.id.single_device_single_student_class_video_switch_teacher_fff)
                .updateVideo(info, isMine, currentStudent == null)
        }
    }

    /**
     * Result 200 with no records enters directly. Otherwise records from this device are skipped
     * and the rest are split by priority. For example, records from this device, device B with
     * priority 1 and device C with priority 0 give priority [B] and other [C], and the one-device
     * dialog appears. Codes 201 and others show blocking dialogs.
     */
    private fun loadOnlineClassRecords(classSectionId: Int) {
        LoadingDialog.show(this)
        onlineClassViewModel.getOnlineClassRecord(classSectionId).observe(this,
            object : ApiErrorObserver<OnlineClassRecordRes>() {
                override fun onError(code: Int, message: String?) {
                    LoadingDialog.dismiss()
                    showErrorDialog(message)
                }

                override fun onData(data: OnlineClassRecordRes?) {
                    Log.d(logTag, "getOnlineClassRecordList  onData: data  $data")
                    if (data == null) {
                        finish()
                        return
                    }
                    LoadingDialog.dismiss()
                    isDualDeviceMode = data.deviceMode == 1
                    val dialog = DeviceSettingsDialog2(this@OnlineClassScoreTeacherDetailActivity)

                    // The selected dialog option is routed through TabSelectHandler, which both
                    // starts the course and stores roleType.
                    dialog.setOnSelectListener(TabSelectHandler(this@OnlineClassScoreTeacherDetailActivity))

                    when (data.resultCode) {
                        200 -> {
                            val dataList = data.dataList
                            if (dataList.isNullOrEmpty()) {
                                enterOnlineCourse(true)
                                return
                            }
                            val priorityList: ArrayList<OnlineClassRecordItem> = ArrayList()
                            val otherList: ArrayList<OnlineClassRecordItem> = ArrayList()
                            dataList.forEach {
                                if (DisplayUtils.getDeviceCode(AppContextHolder.getContext()) != it.deviceCode) {
                                    if (it.devicePriority == 1) {
                                        priorityList.add(it)
                                        priorityDeviceIds.add(it.id.toString())
                                    } else {
                                        otherList.add(it)
                                        otherDeviceIds.add(it.id.toString())
                                    }
                                }
                            }
                            if (priorityList.isNotEmpty()) {
                                dialog.showOneDeviceDialog(true)

                            } else {
                                enterOnlineCourse(true)
                            }
                        }
                        201 -> dialog.showNotEnterDialog(true)
                        else -> dialog.showNotEnoughDialog(true)
                    }
                }
            })

    }


    /**
     * Calls the enter API with the section id and a fixed 1. A complete response starts the
     * classroom; an incomplete one finishes the activity; an API error shows a dialog that
     * finishes on confirm.
     */
    fun enterOnlineCourse(fromResume: Boolean) {
        LoadingDialog.show(this)
        onlineClassViewModel.enterOnlineCourse(classSectionId, 1)
            .observe(this, object : ApiErrorObserver<EnterOnLineCourseResponse>() {
                override fun onError(code: Int, message: String?) {
                    LoadingDialog.dismiss()
                    showErrorDialog(message)
                }

                override fun onData(data: EnterOnLineCourseResponse?) {
                    Log.d(logTag, "enterOnLineCourse  onData")
                    if (parseEnterResponse(data)) {
                        initClassroomComponents()
                    } else {
                        finish()
                    }
                }
            })
    }

    /**
     * Creates the SDK on the whiteboard view and joins the room using the uuid as a string and a
     * container ratio that leaves space for the video strip. After the join the room gets a red
     * pencil, the score groups are loaded, and broadcaster mode is set.
     */
    private fun initWhiteBoard() {
        Log.d(
            logTag,
            "initWhiteBoard: roomUUID $whiteRoomUuid  roomId $whiteRoomId"
        )
        val sdkConfiguration = WhiteSdkConfiguration(whiteBoardAppId, true)
        sdkConfiguration.setRegion(Region.cn)
        val params = RoomParams(whiteRoomId, whiteRoomToken, whiteRoomUuid.toString())
        val map: HashMap<String, String> = HashMap()
        map["backgroundColor"] = "white"
        val windowParams = WindowParams()
            .setContainerSizeRatio(computeWhiteBoardRatio())
            .setChessboard(false)
            .setDebug(true)
            .setCollectorStyles(map)
        params.setWindowParams(windowParams)
        whiteSdk = WhiteSdk(
            findViewById<WhiteboardView>(R.id.wv_white_board),
            this,
            sdkConfiguration
        )

        whiteSdk.joinRoom(params, object : Promise<Room> {
            @SuppressLint("ClickableViewAccessibility")
            override fun then(room: Room) {
                whiteRoom = room
                // Turns serialization on for the room; cleanScene briefly turns it off around
                // clearing and back on.
                room.disableSerialization(false)
                setPencilColor(this@OnlineClassScoreTeacherDetailActivity.resources.getColor(R.color.pencilRed))
                loadScoreWares(WhiteBoardListCallback(this@OnlineClassScoreTeacherDetailActivity))
                room.setViewMode(ViewMode.Broadcaster)
                // Any touch down or move sets broadcaster mode again. Returning false leaves the
                // touch to the whiteboard view, so drawing still works.
                findViewById<WhiteboardView>(R.id.wv_white_board).setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                        room.setViewMode(ViewMode.Broadcaster)
                    }
                    false
                }

                // The switch view's listener is attached only after the room exists, so group and
                // page taps before the join have no effect.
                findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).setOnScoreContentChangedListener(
                    ScoreContentSwitchListener(this@OnlineClassScoreTeacherDetailActivity)
                )
            }

            override fun catchEx(t: SDKError) {
                EventTracker.trackEvent(
                    "teacher_join_whiteroom_failure",
                    mapOf(
                        "error" to t.toString(),
                        "classsection_id" to classSectionId
                    )
                )
                ToastUtils.showText(this@OnlineClassScoreTeacherDetailActivity, t.message!!)


            }
        })
    }

    //评分图片上传完成的广播回调
    private fun setUploadCallbackListener() {
        // Each upload broadcast reloads the score groups from the server and hands them to
        // WareListAction.
        uploadScoreReceiver.setCallback {
            Log.d(logTag, "onReceiveCallBack onReceiveCallBack: ")
            this@OnlineClassScoreTeacherDetailActivity.loadScoreWares(WareListAction(this@OnlineClassScoreTeacherDetailActivity))
        }
    }

    /**
     * Every path emitted by the view model's screenshot LiveData is recorded, scanned into the
     * gallery and announced with a toast.
     */
    private fun observeScreenshotSaved() {
        onlineClassViewModel.getScreenshotPath().observe(this) {
            onScreenshotSaved(it)
        }
    }


    /**
     * Returns the whiteboard area's height-to-width ratio after taking away the video strip. For
     * example, a 1800 px container on a 1080 px screen with ratio 2.2857 loses 472 px and gives
     * about 1.23; with the video hidden it gives about 1.67.
     */
    private fun computeWhiteBoardRatio(): Float {
        val videoHeight =
            if (isVideoExpanded || aspectRatio > 100 || aspectRatio < 0) {
                0
            } else {
                (getScreenWidth() / aspectRatio).toInt()
            }
        return (whiteBoardHeight - videoHeight).toFloat() / getScreenWidth()
    }

    /**
     * Converts the timeout to milliseconds before handing the times to the countdown view.
     */
    private fun updateCountdown() {
        findViewById<CountdownView>(R.id.tv_course_countdown_teacher).start(
            courseStartTime, courseEndTime, maxTimeoutSeconds * 1000
        )
    }


    /**
     * The signature matches a dialog click listener; both arguments are ignored.
     */
    private fun finishOnDialogConfirm(dialog: DialogInterface, which: Int) {
        finish()
    }


    /**
     * Wires the countdown, video strip, top bar, video switch and bottom menu. When the countdown
     * reports type 2, the class-finish message is broadcast and leaveOnlineCourse runs through
     * enterClassroom with the timeout flag, which also clears the channel attributes; a failure
     * finishes the activity.
     */
    private fun initTeacherControls() {
        updateScreenshotCount()
        GuideOverlay(this).show()
        updateCountdown()
        findViewById<CountdownView>(R.id.tv_course_countdown_teacher).setCountdownListener { type ->
            if (type == 2) {
                this@OnlineClassScoreTeacherDetailActivity.sendGroupMessage(
                    JalroRiaRtmMessage.Companion.finishClassJson(this.selfRtmUser, null)
                )
                this@OnlineClassScoreTeacherDetailActivity.enterClassroom(true, RefreshAction(this), {
                    finish()
                })
            }
        }


        // Expanding hides the video strip (isVideoExpanded true) and collapsing shows it again;
        // updateVideoLayout then resizes the whiteboard and camera.
        findViewById<VideoExpendControlView>(R.id.video_expend_control_view_teacher).setControlListener(
            object : VideoExpendControlView.ControlListener {
                override fun onExpand() {
                    Log.d(logTag, "onPickupVideoClick: ")
                    EventTracker.trackEvent(
                        "online_score_detail_teacher_collapse_click",
                        mapOf(
                            "collapse_status" to 0
                        )
                    )
                    isVideoExpanded = true
                    updateVideoLayout()
                }

                override fun onCollapse() {
                    EventTracker.trackEvent(
                        "online_score_detail_teacher_collapse_click",
                        mapOf(
                            "collapse_status" to 1
                        )
                    )
                    isVideoExpanded = false
                    updateVideoLayout()
                }
            }
        )

        //其他按钮
        findViewById<TeacherPracticeOnlineClassTopBar>(R.id.practice_online_class_top_bar).setControlListener(
            object : TeacherPracticeOnlineClassTopBar.ControlListener {
                override fun enableScoreOperate() {
                    EventTracker.trackEvent(
                        "online_score_detail_teacher_student_turn_score_click",
                        mapOf(
                            "classsection_id" to classSectionId,
                            "disable_status" to 0
                        )
                    )
                    // Student permissions are stored as channel attributes, so students read them
                    // from the channel rather than from a direct message.
                    mChannelAttributesSetting.setStudentOperateScoreEnable(true)
                }

                override fun disableMicroPhone() {
                    EventTracker.trackEvent(
                        "online_score_detail_teacher_microphone_click",
                        mapOf(
                            "classsection_id" to classSectionId,
                            "disable_status" to 1
                        )
                    )
                    // Microphone control only sets the captured signal volume, 0 to silence and
                    // 100 to restore; the engine stays in the channel throughout.
                    mRtcEngine.adjustRecordingSignalVolume(0)
                }

                override fun enablePaint() {
                    EventTracker.trackEvent(
                        "online_score_detail_teacher_student_paint_click",
                        mapOf(
                            "classsection_id" to classSectionId,
                            "disable_status" to 0
                        )
                    )
                    mChannelAttributesSetting.setStudentPaint(true)
                }

                override fun disablePaint() {
                    EventTracker.trackEvent(
                        "online_score_detail_teacher_student_paint_click",
                        mapOf(
                            "classsection_id" to classSectionId,
                            "disable_status" to 1
                        )
                    )
                    mChannelAttributesSetting.setStudentPaint(false)
                }

                override fun enableMicroPhone() {
                    EventTracker.trackEvent(
                        "online_score_detail_teacher_microphone_click",
                        mapOf(
                            "classsection_id" to classSectionId,
                            "disable_status" to 0
                        )
                    )
                    mRtcEngine.adjustRecordingSignalVolume(100)
                }

                // After courseEndTime the finish dialog is shown; before it the exit view is
                // anchored under the top bar.
                override fun exitClass() {
                    EventTracker.trackEvent(
                        "online_score_detail_teacher_exit_click",
                        mapOf(
                            "classsection_id" to classSectionId
                        )
                    )
                    val dialog = OnlineClassExitPopup(this@OnlineClassScoreTeacherDetailActivity)
                    dialog.setCallback(ExitDialogClickAction(this@OnlineClassScoreTeacherDetailActivity, dialog))
                    if (System.currentTimeMillis() > courseEndTime) {
                        dialog.showFinishDialog(true)
                    } else {
                        dialog.showExitScoreView(findViewById<TeacherPracticeOnlineClassTopBar>(R.id.practice_online_class_top_bar))
                    }
                }

                override fun disableScoreOperate() {
                    EventTracker.trackEvent(
                        "online_score_detail_teacher_student_turn_score_click",
                        mapOf(
                            "classsection_id" to classSectionId,
                            "disable_status" to 1
                        )
                    )
                    mChannelAttributesSetting.setStudentOperateScoreEnable(false)
                }

            }
        )
        // The video view needs the RTC engine to render streams, which is why initRtcEngine must
        // run first.
        findViewById<OnlinePracticeClassVideoSwitchTeacher>(R.id.single_device_single_student_class_video_switch_teacher_fff).setMRtcEngine(
            mRtcEngine
        )


        // Sizing waits for layout so the screen-width calculation applies to an attached view.
        findViewById<OnlinePracticeClassVideoSwitchTeacher>(R.id.single_device_single_student_class_video_switch_teacher_fff).post {
            adjustVideoLayout()
        }
        findViewById<OnlinePracticeClassVideoSwitchTeacher>(R.id.single_device_single_student_class_video_switch_teacher_fff).setOnlinePracticeClassVideoSwitchControlListener(
            object :
                OnlinePracticeClassVideoSwitchTeacher.VideoSwitchControlListener {
                // Flips the stored flag first, so mirror holds the new state for tracking. For the
                // teacher's own master device the local encoder mirror is toggled; for any other
                // device a mirror message is sent over RTM to that device's rtm id. The isMirror
                // argument is only logged.
                override fun onMirrorChanged(info: DeviceVideoInfo, isMirror: Boolean) {
                    info.isMirrored = !info.isMirrored
                    val mirror = if (info.isMirrored) 1 else 0
                    val studentRtmId = info.rtmUser.rtmId
                    Log.d(logTag, "onMirror: isMirror  $isMirror")
                    if (this@OnlineClassScoreTeacherDetailActivity.teacherDevice?.rtmUser?.rtmId == studentRtmId) {
                        EventTracker.trackEvent(
                            "online_score_detail_teacher_mirror_click",
                            mapOf(
                                "classsection_id" to classSectionId,
                                "mirror_status" to mirror
                            )
                        )
                        mRtcSetting.toggleMirrorMode()
                    } else {
                        this@OnlineClassScoreTeacherDetailActivity.sendGroupMessage(
                            JalroRiaRtmMessage.Companion.mirrorCameraJson(
                                this@OnlineClassScoreTeacherDetailActivity.selfRtmUser,
                                studentRtmId,
                                !info.isMirrored
                            )
                        )
                    }
                }

                // Despite the name, this shares the first remote student's device as the large
                // video and does nothing when there is none.
                override fun showMyVideo() {
                    EventTracker.trackEvent(
                        "online_score_detail_teacher_look_which_click",
                        mapOf(
                            "look_which" to 1,
                            "classsection_id" to classSectionId
                        )
                    )
                    currentStudent?.let {
                        this@OnlineClassScoreTeacherDetailActivity.switchShareDevice(it)
                    }
                }

                // Shares the teacher's own master device as the large video.
                override fun hideMyVideo() {
                    EventTracker.trackEvent(
                        "online_score_detail_teacher_look_which_click",
                        mapOf(
                            "look_which" to 0,
                            "classsection_id" to classSectionId
                        )
                    )
                    teacherDevice?.let {
                        this@OnlineClassScoreTeacherDetailActivity.switchShareDevice(it)
                    }
                }

                // Switches between 1.3333 (taller strip, 810 px on a 1080 px screen) and 2.2857
                // (472 px) and stores the ratio as a channel attribute for other participants
                // before relaying out.
                override fun onEnlargeChanged(isEnlarge: Boolean) {
                    EventTracker.trackEvent(
                        "online_score_detail_teacher_widen_click",
                        mapOf(
                            "classsection_id" to classSectionId,
                            "widen_status" to if (isEnlarge) 1 else 0
                        )
                    )
                    aspectRatio =
                        if (isEnlarge) 1.3333 else 2.2857
                    mChannelAttributesSetting.setVideoAspectRatio(aspectRatio)
                    updateVideoLayout()
                }

            }
        )

        findViewById<TeacherBottomMenuView>(R.id.menu_view).classSectionId = classSectionId


        findViewById<TeacherBottomMenuView>(R.id.menu_view).setMenuViewListener(object :
            TeacherBottomMenuView.MenuViewListener {
            override fun onRevoke() {
                undoOperation()
            }

            // A colour pick in pencil mode sets the stroke colour; any other mode falls back to
            // the hand tool.
            override fun onPaintColorChanged(colorInt: Int, isPencilMode: Boolean) {
                if (isPencilMode) {
                    setPencilColor(colorInt)
                } else {
                    setHandMode()
                }
            }

            // The screenshot is taken only after storage permission is granted; a denial opens the
            // app settings prompt.
            override fun onScreenshot() {
                PermissionHelper.instance.requestStoragePermission(this@OnlineClassScoreTeacherDetailActivity,
                    RetryScoreLoadAction(this@OnlineClassScoreTeacherDetailActivity),
                    StoragePermissionDeniedHandler(this@OnlineClassScoreTeacherDetailActivity))
            }

            override fun onMore() {
                val morePopup =
                    MoreMenuPopup(this@OnlineClassScoreTeacherDetailActivity)
                morePopup
                    .show(findViewById<TeacherBottomMenuView>(R.id.menu_view))
                morePopup.setCallback(BottomMoreMenuClickHandler(this@OnlineClassScoreTeacherDetailActivity))
            }

            // With no remote student the praise panel is not shown; otherwise it offers just that
            // one student.
            override fun onRaise() {
                val info = this@OnlineClassScoreTeacherDetailActivity.currentStudent ?: run {
                    return
                }
                val rtmUser = info.rtmUser
                val dialog = StudentPraisePanel(this@OnlineClassScoreTeacherDetailActivity)
                dialog.setListener(RaiseHandSelectListener(this@OnlineClassScoreTeacherDetailActivity))
                dialog.showAiPanel(arrayListOf(rtmUser))
            }

            override fun onDoDelete() {
                deleteOperation()
            }

            override fun onEraserToggled(isEraserMode: Boolean) {
                setEraserMode(isEraserMode)
            }

            // The callback names do not match the actions: select-to-delete clears the scene, and
            // clear switches to the selector tool.
            override fun onSelectToDelete() {
                cleanScene()
            }

            override fun onClear() {
                setSelectorMode()
            }

            // Taps before the first score load are ignored. With no groups the image picker opens
            // directly, otherwise the score popup lists groupWareList with its add, delete and
            // select actions.
            override fun onScore(selectView: View) {
                if (!isScoreListLoaded) {
                    return
                }
                if (groupWareList.isEmpty()) {
                    openImagePicker()
                    return
                }
                scorePopup = AiScorePopup(this@OnlineClassScoreTeacherDetailActivity)
                scorePopup!!.show(
                    selectView,
                    groupWareList
                )
                scorePopup!!.setCallback(ScoreItemActionHandler(this@OnlineClassScoreTeacherDetailActivity))

            }
        })

    }


    /**
     * Sets the strip height to screen width divided by aspectRatio and gives the video container
     * the screen width and twice that as height, e.g. 1080 by 2160 px.
     */
    private fun adjustVideoLayout() {
        findViewById<OnlinePracticeClassVideoSwitchTeacher>(R.id.single_device_single_student_class_video_switch_teacher_fff).layoutParams.height =
            (getScreenWidth() / aspectRatio).toInt()
        findViewById<OnlinePracticeClassVideoSwitchTeacher>(R.id.single_device_single_student_class_video_switch_teacher_fff).setVideoContainerSize(
            getScreenWidth(), (getScreenWidth() * 2.0).toInt()
        )
    }

    /**
     * On the UI thread, hides the strip under the same conditions computeWhiteBoardRatio uses, so
     * the whiteboard's assumed video height matches the real one; then resizes the room view and
     * refits the camera.
     */
    private fun updateVideoLayout() {
        runOnUiThread {
            val videoView =
                findViewById<OnlinePracticeClassVideoSwitchTeacher>(R.id.single_device_single_student_class_video_switch_teacher_fff)
            if (isVideoExpanded || aspectRatio > 100 || aspectRatio < 0) {
                videoView.visibility = View.GONE
            } else {
                val videoHeight = (getScreenWidth() / aspectRatio).toInt()
                videoView.visibility = View.VISIBLE
                val layoutParams = videoView.layoutParams
                layoutParams.height = videoHeight
                videoView.layoutParams = layoutParams
            }
            whiteRoom?.refreshViewSize()
            this.updateCameraBound()
        }
    }


    /**
     * Despite the name, this calls leaveOnlineCourse. isCheckTimeout true first clears all channel
     * attributes. In debug mode onSuccess runs at once with no server call. Otherwise
     * SuccessFailDataCallback hides the loading dialog before running either callback.
     */
    fun enterClassroom(
        isCheckTimeout: Boolean,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        LoadingDialog.show(this@OnlineClassScoreTeacherDetailActivity)
        if (isCheckTimeout) {
            mChannelAttributesSetting.clearAttributes()
        }
        if (isDebugMode) {
            onSuccess()
            LoadingDialog.dismiss()
            return
        }
        onlineClassViewModel.leaveOnlineCourse(
            classSectionId, isCheckTimeout
        ).observe(this, SuccessFailDataCallback(onSuccess, onFailed))

    }

    /**
     * Calls getCourseStatus with the ware id; on success the groups are reloaded through
     * WareListRefreshAction and the row at position is removed from the open popup.
     */
    fun changeScoreWare(position: Int, wareId: Int) {
        onlineClassViewModel.getCourseStatus(wareId, classSectionId).observe(
            this, object : ApiErrorObserver<Any>() {
                override fun onData(data: Any?) {
                    loadScoreWares(WareListRefreshAction(this@OnlineClassScoreTeacherDetailActivity))
                    scorePopup?.removeScore(position)
                }
            })
    }


    /**
     * Opens the album route with the section, customer, role and camera flag as extras, under
     * request code 100.
     */
    fun openImagePicker() {
        val request = DefaultUriRequest(this, SchemeUrls.getOpenAlbumUrl())
        request.putExtra("classSectionId", classSectionId.toString())
        request.putExtra("customerId", customerId.toString())
        request.putExtra("role", 0)
        request.putExtra("needCameraPermission", "0")
        request.activityRequestCode(100)
        UriRouter.start(request)
    }

    /**
     * Opens the class review page for this section by URI.
     */
    fun openClassReviewDetail() {
        val uriString = "example-app://classreview/detail?classSectionId=${classSectionId}"
        UriRouter.open(this, uriString)
    }


    /**
     * Every device add, remove or change, local or remote, ends in updateMasterDeviceUI;
     * user-level add and remove events are ignored.
     */
    private fun initDeviceListeners() {
        deviceManager.setDataChangeObserver(object :
            DeviceDataManager.DeviceDataChangeObserver {
            override fun onDeviceAdded(deviceVideoInfo: DeviceVideoInfo) {

                updateMasterDeviceUI()
            }

            override fun onDeviceRemoved(deviceVideoInfo: DeviceVideoInfo) {

                updateMasterDeviceUI()

            }

            override fun onDeviceChanged(deviceVideoInfoOld: DeviceVideoInfo, deviceVideoInfoNew: DeviceVideoInfo) {

                updateMasterDeviceUI()

            }

            override fun onUserDeviceAdded(userDevice: UserDevice) {
            }

            override fun onUserDeviceRemoved(userDevice: UserDevice) {
            }
        })
        localDeviceManager.setObserver(object :
            MyDeviceManager.MyDeviceChangeObserver {

            override fun onMasterDeviceChanged(
                oldMasterDevice: DeviceVideoInfo?,
                newMasterDevice: DeviceVideoInfo?,
            ) {
                updateMasterDeviceUI()
            }

            override fun onViceDeviceChanged(
                oldViceDevice: DeviceVideoInfo?,
                newViceDevice: DeviceVideoInfo?,
            ) {
                updateMasterDeviceUI()
            }
        })
    }

    /**
     * Creates the channel with a listener for attribute updates and messages, then joins it.
     * Channel attributes carry shared state such as the shared user, and messages carry actions
     * between participants.
     */
    private fun joinRtmChannel() {
        rtmChannel = mRtmClient.createChannel(
            rtmChannelName,
            object : RtmChannelListenerAdapter() {

                override fun onAttributesUpdated(attributes: List<RtmChannelAttribute>?) {
                    Log.d(logTag, "onAttributesUpdated: Attributes  $attributes")
                    attributes?.forEach {
                        when (it.key) {
                            "sharedRtmUser" -> {
                                // Malformed JSON yields null and the attribute is skipped. Only a
                                // changed rtc id updates the managers, and the managers are
                                // updated directly instead of through switchShareDevice, so a
                                // received value is not written back to the channel attributes.
                                val sharedUser = try {
                                    JsonUtil.getGson().fromJson(
                                        it.value,
                                        RtmUser::class.java
                                    )
                                } catch (e: Exception) {
                                    null
                                }
                                sharedUser?.let { sharedRtmUser ->
                                    val rtcId = sharedRtmUser.rtcId
                                    if (rtcId != sharedRtcUid) {
                                        sharedRtcUid = rtcId
                                        localDeviceManager.updateSharedState(rtcId)
                                        deviceManager.updateSharedState(rtcId)
                                    }
                                }
                            }
                            "videoShowStatus" -> {
                                // The parsed map is discarded; this branch has no effect.
                                try {
                                    JsonUtil.getGson().fromJson(
                                        it.value,
                                        Map::class.java
                                    )
                                } catch (e: Exception) {
                                    null
                                }
                            }
                        }
                    }
                }

                override fun onMemberJoined(member: RtmChannelMember?) {
                    super.onMemberJoined(member)
                    Log.d(logTag, "onMemberJoined: p0  ${member?.userId}")
                }

                override fun onMessageReceived(message: RtmMessage?, fromMember: RtmChannelMember?) {
                    if (message == null) {
                        return
                    }

                    Log.d(logTag, "onMessageReceived:  ${message.text}")
                    // Unparseable text becomes null, and messages without a sender are then
                    // dropped.
                    val rtmMsg: JalroRiaRtmMessage? = try {
                        JsonUtil.getGson().fromJson(
                            message.text,
                            JalroRiaRtmMessage::class.java
                        )
                    } catch (e: Exception) {
                        null
                    }
                    val user = rtmMsg?.from ?: return
                    val toId = rtmMsg.to
                    val params = rtmMsg.getActionParams()
                    // A null recipient means the message is for everyone; a message addressed to
                    // another rtm id is ignored.
                    if (toId != myRtmUid && toId != null) {
                        return
                    }
                    // RTM callbacks are moved to the UI thread because handleChannelAction touches
                    // views and toasts.
                    runOnUiThread {
                        this@OnlineClassScoreTeacherDetailActivity.handleChannelAction(
                            rtmMsg,
                            params,
                            this@OnlineClassScoreTeacherDetailActivity,
                            user,
                        )
                    }
                }
            })

        // After joining, roleType decides the first messages: 0 asks each priority device to
        // switch from vice to master, 1 kicks each other device, and 2 or 5 kick each priority
        // device; -1 and other values send nothing. Then the join and class-time messages go out,
        // and four attributes are read back to restore state.
        rtmChannel?.join(object : ResultCallback<Void> {
            override fun onSuccess(p0: Void?) {
                Log.d(logTag, "onSuccess: rtmChannel join channel")
                when (this@OnlineClassScoreTeacherDetailActivity.roleType) {
                    0 -> {
                        priorityDeviceIds.forEach { deviceId ->
                            this@OnlineClassScoreTeacherDetailActivity.sendGroupMessage(
                                JalroRiaRtmMessage.Companion.switchViceToMasterJson(
                                    selfRtmUser,
                                    deviceId
                                )
                            )
                        }
                    }
                    1 -> {
                        otherDeviceIds.forEach { deviceId ->
                            this@OnlineClassScoreTeacherDetailActivity.sendGroupMessage(
                                JalroRiaRtmMessage.Companion.kickedOutClassJson(
                                    selfRtmUser,
                                    deviceId
                                )
                            )
                        }
                    }
                    2, 5 -> {
                        priorityDeviceIds.forEach { deviceId ->
                            this@OnlineClassScoreTeacherDetailActivity.sendGroupMessage(
                                JalroRiaRtmMessage.Companion.kickedOutClassJson(
                                    selfRtmUser,
                                    deviceId
                                )
                            )
                        }
                    }
                }

                this@OnlineClassScoreTeacherDetailActivity.sendGroupMessage(
                    JalroRiaRtmMessage.Companion.userJoinChannelJson(
                        selfRtmUser, null
                    )
                )
                this@OnlineClassScoreTeacherDetailActivity.sendGroupMessage(
                    JalroRiaRtmMessage.Companion.updateClassTimeJson(
                        selfRtmUser,
                        null,
                        courseStartTime,
                        courseEndTime,
                        maxTimeoutSeconds.toLong(),
                    )
                )

                mChannelAttributesSetting.getStudentOperateScoreEnable(OperateScoreStateAction(this@OnlineClassScoreTeacherDetailActivity))
                mChannelAttributesSetting.getStudentPaint(PaintEnableAction(this@OnlineClassScoreTeacherDetailActivity))
                mChannelAttributesSetting.getVideoAspectRatio(VideoRatioAction(this@OnlineClassScoreTeacherDetailActivity))
                mChannelAttributesSetting.getSharedRtmUser(DeviceInfoSyncAction(this@OnlineClassScoreTeacherDetailActivity))
            }

            override fun onFailure(p0: ErrorInfo?) {
                EventTracker.trackEvent(
                    "teacher_join_rtm_channel_fail",
                    mapOf(
                        "error" to (p0?.toString() ?: ""),
                        "classsection_id" to classSectionId
                    )
                )
                Log.d(
                    logTag, "onFailure: rtmChannel join channel failure  $p0"
                )
            }
        })
    }

    /**
     * ctx is always this activity. updateDeviceInfo routes own devices to the local manager and
     * the rest to the remote one, auto-sharing the first remote device. kickedOutClass leaves the
     * course and finishes on success or failure alike. Unknown or null actions are ignored.
     */
    private fun handleChannelAction(
        it: JalroRiaRtmMessage,
        params: Map<String, Any>?,
        ctx: OnlineClassScoreTeacherDetailActivity,
        fromRtmUser: RtmUser,
    ) {
        when (it.action ?: return) {
            "updateDeviceInfo" -> {
                val deviceInfo = DeviceVideoInfo(fromRtmUser)
                deviceInfo.isShared = deviceInfo.rtmUser.rtcId == ctx.sharedRtcUid
                if (fromRtmUser.byUserId == ctx.myUserId) {//表示是自己的设备
                    ctx.localDeviceManager.addOrUpdateDevice(deviceInfo)
                    return
                } else {
                    ctx.deviceManager.addOrUpdateDeviceInfo(deviceInfo)
                    if (ctx.isFirstVideoLayout) {
                        ctx.isFirstVideoLayout = !ctx.isFirstVideoLayout
                        ctx.switchShareDevice(deviceInfo)
                    }
                }

            }
            "userJoinChannel" -> {
                ctx.handleRemoteDevice(fromRtmUser)
            }
            "kickedOutClass" -> {
                ctx.enterClassroom(false, {
                    ctx.finish()
                }, {
                    ctx.finish()
                })

            }
            "updateScoreImage" -> {
                ctx.loadScoreWares(WareListRefreshAction(ctx))
            }
            "controlMicrophone" -> {
                val microStatusChecking = params?.get("open")
                if (microStatusChecking is Boolean) {
                    // Only a Boolean "open" value is applied; any other type leaves the microphone
                    // alone.
                    ctx.mRtcSetting.muteLocalAudio(microStatusChecking == true)
                }
            }
            "onScoreContentShowChanged" -> {
                // Any value is turned into a string, so "1" to "4" pick next group, previous
                // group, next page and previous page; these go through the same listener as taps,
                // tracking events included.
                val action = (params?.get("action") ?: "").toString()

                val scoreController =
                    ctx.findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).getMOnScoreContentChangedClickListener()
                when (action) {
                    "1" -> {
                        scoreController?.onNextScoreClick()
                    }
                    "2" -> {
                        scoreController?.onPreScoreClick()
                    }
                    "3" -> {
                        scoreController?.onNextPageClick()
                    }
                    "4" -> {
                        scoreController?.onPrePageClick()
                    }
                    else -> {}
                }

            }
            "onVideoExpend" -> {
                ToastUtils.showText(
                    ctx,
                    "学生已展开视频区"
                )
            }
            "onVideoPickup" -> {
                ToastUtils.showText(
                    ctx,
                    "学生已收起视频区"
                )
            }
            else -> {}
        }
    }

    /**
     * When called on the main thread, as from onDestroy, runOnUiThread runs the RTC teardown at
     * once. Then the heartbeat is cancelled, the channel is left and released, and the client logs
     * out and is released; the leave and logout results are only logged.
     */
    private fun releaseRtmAndRtc() {
        if (::mRtcEngine.isInitialized) {
            this.runOnUiThread {
                mRtcEngine.stopPreview()
                mRtcEngine.leaveChannel()
                RtcEngine.destroy()
            }
        }
        if (::heartBeatCountDownTimer.isInitialized) {
            heartBeatCountDownTimer.cancel()
        }
        rtmChannel?.leave(object :
            ResultCallback<Void> {
            override fun onSuccess(p0: Void?) {
                Log.d(logTag, "onSuccess: mRtmChannel  leave  ")
            }

            override fun onFailure(p0: ErrorInfo?) {
                Log.d(logTag, "onSuccess: mRtmChannel  leave  ")
            }
        })
        rtmChannel?.release()
        if (::mRtmClient.isInitialized) {
            mRtmClient.logout(object : ResultCallback<Void?> {
                override fun onSuccess(p0: Void?) {
                    Log.d(logTag, "onSuccess: mRtmClient  logout  ")
                }

                override fun onFailure(p0: ErrorInfo?) {
                    Log.d(logTag, "onFailure: mRtmClient  logout  $p0")
                }
            })
            mRtmClient.release()
        }
    }


    /**
     * Handles a participant's join: records the device in the right manager, auto-shares the first
     * remote device, and replies with this teacher's device info. Another device of the same user
     * with the same device type gets no reply, while a different user always does. Joins with
     * roleType 2 and deviceType 1 show a toast.
     */
    private fun handleRemoteDevice(user: RtmUser) {
        val deviceInfo = DeviceVideoInfo(user)
        deviceInfo.isShared = deviceInfo.rtmUser.rtcId == sharedRtcUid
        if (user.byUserId == myUserId) {
            localDeviceManager.addOrUpdateDevice(deviceInfo)
        } else {
            deviceManager.addOrUpdateDeviceInfo(deviceInfo)
            if (isFirstVideoLayout) {
                isFirstVideoLayout = !isFirstVideoLayout
                switchShareDevice(deviceInfo)
            }
        }
        if (user.byUserId != myUserId || selfRtmUser.deviceType != user.deviceType) {
            sendTargetMessage(user.rtmId)
        }
        if (user.roleType == 2 && user.deviceType == 1) {
            this@OnlineClassScoreTeacherDetailActivity.runOnUiThread {
                ToastUtils.showText(
                    this@OnlineClassScoreTeacherDetailActivity,
                    user.name + "进入课堂"
                )
            }
        }
    }


    /**
     * Updates the local field and both managers, and publishes the device through the channel
     * attribute so other participants switch their large view too.
     */
    private fun switchShareDevice(deviceInfo: DeviceVideoInfo) {
        sharedRtcUid = deviceInfo.rtmUser.rtcId
        localDeviceManager.updateSharedState(deviceInfo.rtmUser.rtcId)
        deviceManager.updateSharedState(deviceInfo.rtmUser.rtcId)
        mChannelAttributesSetting.setSharedRtmUser(deviceInfo)
    }

    /**
     * Needs mRtmClient to be initialized, since it is lateinit. With no channel the message is
     * silently dropped, and send failures are ignored.
     */
    fun sendGroupMessage(messageText: String) {
        val message = mRtmClient.createMessage()
        message.text = messageText
        rtmChannel?.sendMessage(message, object : ResultCallback<Void?> {
            override fun onSuccess(p0: Void?) {
                Log.d(logTag, "sendGroupMessage onSuccess: messageText  $messageText")
            }

            override fun onFailure(p0: ErrorInfo?) {
            }
        })

    }

    /**
     * The message is addressed to one rtm id but still goes over the group channel; receivers
     * filter on the recipient field, as onMessageReceived does here.
     */
    private fun sendTargetMessage(
        targetRtmId: String,
    ) {
        val messageText = JalroRiaRtmMessage.Companion.updateDeviceInfoJson(
            selfRtmUser, targetRtmId, buildCameraStatusMap()
        )
        this@OnlineClassScoreTeacherDetailActivity.sendGroupMessage(messageText)
    }

    /**
     * Reports the teacher's master camera state, defaulting to true when no master device is known
     * yet.
     */
    private fun buildCameraStatusMap(): Map<String, Any> {
        return mapOf(
            "isOpenedCamera" to (localDeviceManager.getMasterDevice()?.isCameraOpen ?: true)
        )
    }


    /**
     * Fits the camera to the current page. margin is the visible whiteboard height in dp. A page
     * taller than that gets offsetY = (margin - height) / 2, e.g. 900 dp in 600 dp gives -150, so
     * the visible window starts at the page edge at -height/2. Zoom is limited to 1 to 2 times,
     * and the page size is published.
     */
    private fun updateCameraBound() {
        val page = this.whiteRoom?.scenes?.get(currentSceneIndex)
        page?.ppt?.let { ppt ->
            val height = ppt.height
            val width = ppt.width
            val margin = ClassTimeUtils.px2dp(
                this, computeWhiteBoardRatio() * getScreenWidth()
            )
            var offsetY = 0.0
            if (height > margin) {
                offsetY = (margin - height) / 2
            }
            this.whiteRoom?.run {
                val cameraBound = CameraBound()
                cameraBound.setCenterX(0.0)
                cameraBound.setCenterY(0.0)
                cameraBound.setWidth(width)
                cameraBound.setHeight(height)
                val minContentMode = ContentModeConfig()
                minContentMode.setScale(1.0)
                cameraBound.setMinContentMode(minContentMode)
                val maxContentMode = ContentModeConfig()
                maxContentMode.setScale(2.0)
                cameraBound.setMaxContentMode(maxContentMode)
                setCameraBound(cameraBound)
            }
            this.whiteRoom?.run {
                val cameraConfig = CameraConfig()
                cameraConfig.setCenterX(0.0)
                cameraConfig.setCenterY(offsetY)
                cameraConfig.setAnimationMode(AnimationMode.Immediately)
                cameraConfig.setScale(1.0)
                moveCamera(cameraConfig)
            }
            updateSceneSize(width, height)
        }
    }

    /**
     * Stores the page size as a channel attribute so others can fit the same page.
     */
    private fun updateSceneSize(width: Double, height: Double) {
        mChannelAttributesSetting.setScorePageSize(width, height)
    }


    //与服务端的评分组同步：添加新的组，删除已不存在的组
    fun syncScoreWares(pages: List<WhiteBoardClassSectionWare>) {
        val originIds = ArrayList<Int>()
        pages.forEach {
            originIds.add(it.id)
        }
        val removeIds = ArrayList<Int>()
        val addPages = ArrayList<WhiteBoardClassSectionWare>()
        pages.forEach {
            if (!scorePageIds.contains(it.id)) {
                addPages.add(it)
            }
        }
        scorePageIds.forEach { id ->
            if (!originIds.contains(id)) {
                removeIds.add(id)
            }
        }
        this.addScorePages(
            addPages,
            false
        )
        removeIds.forEach {
            removeScorePage(it)
        }
    }

    /**
     * An id that is not tracked only has its scene directory removed. Removing the shown group
     * returns to the first group; removing an earlier group shifts the index down to keep the same
     * group shown, e.g. [3,5,7] showing 7, remove 3, index 2 becomes 1. With no groups left, the
     * counters show 0 pages.
     */
    fun removeScorePage(pageId: Int) {
        val removeIndex = scorePageIds.indexOf(pageId)
        if (removeIndex == -1) {
            whiteRoom?.removeScenes("/scores${pageId}")
            return
        }
        scorePageIds.removeAt(removeIndex)
        if (scorePageIds.size > 0) {
            //当前显示的组被删除时切回第一组
            if (removeIndex == currentScoreIndex) {
                currentScoreIndex = 0
                switchScene("/scores${scorePageIds[0]}", null)
            } else if (currentScoreIndex > removeIndex) {
                currentScoreIndex = currentScoreIndex - 1
            }
        } else {
            currentScoreIndex = 0
            postScoreSwitchUpdate()
        }
        whiteRoom?.removeScenes("/scores$pageId")
    }

    /**
     * Ids are appended without a duplicate check. In the invisible path the room's full scene map
     * goes to SceneMapPromise and the layout is refreshed. Otherwise each group's scenes are
     * written and the group at currentScoreIndex is opened.
     */
    fun addScorePages(
        pages: List<WhiteBoardClassSectionWare>?,
        isInvisible: Boolean,
    ) {
        Log.d(logTag, "addApp: pages  $pages")
        if (pages.isNullOrEmpty()) {
            return
        }
        pages.forEach {
            scorePageIds.add(it.id)
        }


        if (isInvisible) {
            whiteRoom?.getEntireScenes(SceneMapPromise(pages, this))
            updateVideoLayout()
        } else {
            pages.forEach {
                it.putScoreScenes()
            }
            switchScene("/scores${scorePageIds[currentScoreIndex]}", null)
        }
    }


    /**
     * Scales each page to the screen width while keeping its aspect ratio, then converts to dp.
     * For example, a 1000 by 1500 page on a 1080 px screen becomes 1080 by 1620 px before
     * conversion. Each scene is named after its page id and the set replaces content under
     * "/scores<id>" starting at index 0.
     */
    fun WhiteBoardClassSectionWare.putScoreScenes() {
        val scenes = ArrayList<Scene>()
        this.pptPageList?.forEach {
            it.pptPage.setHeight(
                ClassTimeUtils.px2dp(
                    this@OnlineClassScoreTeacherDetailActivity,
                    (it.pptPage.height * getScreenWidth()
                            / it.pptPage.width).toFloat()
                )
            )
            it.pptPage.setWidth(
                ClassTimeUtils.px2dp(
                    this@OnlineClassScoreTeacherDetailActivity,
                    getScreenWidth().toFloat()
                )
            )
            val scene = Scene()
            scene.setPpt(it.pptPage)
            scene.setName(it.id.toString())
            scenes.add(scene)
        }
        whiteRoom?.putScenes("/scores$id", scenes.toTypedArray(), 0)
    }

    /**
     * Resets to the first page before switching. On success the camera is refitted, the counters
     * are republished and the callback gets true; a failure is swallowed and the callback is not
     * invoked.
     */
    fun switchScene(name: String, callback: ((Boolean) -> Unit)? = null) {
        currentSceneIndex = 0
        whiteRoom?.setScenePath(name, object : Promise<Boolean?> {
            override fun then(success: Boolean?) {
                updateCameraBound()
                postScoreSwitchUpdate()
                callback?.invoke(true)
            }

            override fun catchEx(reason: SDKError?) {
            }
        })
    }

    /**
     * Group numbers are 1-based for display: index 1 of 3 groups shows 2 of 3. The page defaults
     * to 1 of the room's scene count, read at call time. With no groups the page info is forced to
     * 0 of 0. The same numbers are published for other participants through a channel attribute.
     */
    fun postScoreSwitchUpdate(
        currentPageIndex: Int = 1,
        pageCount: Int = whiteRoom?.scenes?.size ?: 0,
    ) {
        this.runOnUiThread {
            val groupCount = scorePageIds.size
            val groupIndex = currentScoreIndex + 1
            findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).setPageInfo(
                currentPageIndex, pageCount
            )
            if (groupCount == 0) {
                findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).apply {
                    setPageInfo(0, 0)
                }
            }
            findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).updateGroupColors(
                groupIndex, groupCount
            )
            mChannelAttributesSetting.setScoreContent(
                ScoreContentInfo(
                    groupIndex,
                    groupCount,
                    currentPageIndex,
                    pageCount
                )
            )
        }
    }

    /**
     * Moves the index before switching and moves it back only if the callback reports failure; at
     * the last group nothing happens.
     */
    fun goNextScore() {
        if (currentScoreIndex < scorePageIds.size - 1) {
            currentScoreIndex++
            switchScene(
                "/scores${scorePageIds[currentScoreIndex]}"
            ) {
                if (!it) {
                    currentScoreIndex--
                }
            }
        }
    }


    /**
     * Mirror of goNextScore; at the first group nothing happens.
     */
    fun goPrevScore() {
        if (currentScoreIndex > 0) {
            currentScoreIndex--
            switchScene(
                "/scores${scorePageIds[currentScoreIndex]}"
            ) {
                if (!it) {
                    currentScoreIndex++
                }
            }
        }
    }

    /**
     * currentSceneIndex advances only when the promise reports true, which keeps updateCameraBound
     * on the page actually shown. The callback gets the SDK's 0-based index and scene count;
     * callers add 1 for display.
     */
    fun nextPage(b: (Int, Int) -> Unit) {
        whiteRoom?.nextPage(object : Promise<Boolean?> {
            override fun then(p0: Boolean?) {
                if (p0 == true) currentSceneIndex += 1
                updateCameraBound()
                val currentPageIndex = whiteRoom?.sceneState?.index ?: 0
                var pageCount = 0
                whiteRoom?.sceneState?.scenes?.let { pageCount = it.size }
                b(
                    currentPageIndex, pageCount
                )

            }

            override fun catchEx(p0: SDKError?) {
            }

        })
    }

    /**
     * Same as nextPage but steps back one page.
     */
    fun prevPage(b: (Int, Int) -> Unit) {
        whiteRoom?.prevPage(object : Promise<Boolean?> {
            override fun then(p0: Boolean?) {
                if (p0 == true) currentSceneIndex -= 1

                updateCameraBound()

                val currentPageIndex = whiteRoom?.sceneState?.index ?: 0
                var pageCount = 0
                whiteRoom?.sceneState?.scenes?.let { pageCount = it.size }

                b(
                    currentPageIndex, pageCount
                )

            }

            override fun catchEx(p0: SDKError?) {
            }

        })
    }

    /**
     * Needs both an AppSession provider and data. Each ware's wareUrl holds JSON for a
     * RealClassSectionWare; entries with no url, bad JSON or no cover are skipped, and missing
     * sizes become 0. The cover URL goes through the provider's transform. A group whose entries
     * were all skipped still yields an empty page list.
     */
    private fun loadScoreWares(b: (List<WhiteBoardClassSectionWare>) -> Unit) {
        onlineClassViewModel.getClassSectionGroupWares(
            classSectionId
        ).observe(
            this, object : ApiErrorObserver<ClassSectionGroupWareListResponse>() {
                override fun onData(data: ClassSectionGroupWareListResponse?) {
                    Log.d(
                        logTag, "onData: data $data"
                    )
                    val prefix = AppSession.getProvider()
                    // Set before the checks, so the score button is enabled even when the response
                    // carried nothing usable.
                    isScoreListLoaded = true
                    if (prefix != null && data != null) {
                        val serviceDataList = data.dataList ?: return
                        this@OnlineClassScoreTeacherDetailActivity.apply {
                            // The popup's list is replaced wholesale on each load rather than
                            // merged.
                            groupWareList.clear()
                            groupWareList.addAll(serviceDataList)
                        }
                        val expandData = ArrayList<WhiteBoardClassSectionWare>()
                        serviceDataList.forEach { wareBean ->
                            val imagePageList = ArrayList<BYPptPage>()
                            wareBean.classSectionWareList?.forEach { wareSection ->
                                val wareAnalyzeUrl = wareSection.wareUrl ?: return@forEach
                                val ossWare = try {
                                    JsonUtil.getGson().fromJson(
                                        wareAnalyzeUrl, RealClassSectionWare::class.java
                                    )
                                } catch (e: Exception) {
                                    null
                                } ?: return@forEach
                                val coverUrl = ossWare.coverPictureUrl ?: return@forEach
                                val imWidth = ossWare.width ?: 0
                                val imHeight = ossWare.height ?: 0
                                val page = PptPage(
                                    prefix.transform(coverUrl),
                                    imWidth.toDouble(),
                                    imHeight.toDouble()
                                )
                                val imPptPage = BYPptPage(
                                    wareSection.id, page
                                )
                                imagePageList.add(imPptPage)
                            }
                            val expandItem = WhiteBoardClassSectionWare(
                                wareBean.id, wareBean.groupName, imagePageList
                            )
                            expandData.add(expandItem)
                        }
                        b(expandData)
                    }
                }
            })
    }


    /**
     * Every button closes the activity; confirm also opens the class review page.
     */
    fun showScoreReminder() {
        val dialog = CommonTwoButtonDialog(this@OnlineClassScoreTeacherDetailActivity)
        dialog.setTitle("点评提醒")
        dialog.setSubTitle("您的课程已经上完，现在去点评吧")
        dialog.setCancelText("暂不点评")
        dialog.setConfirmText("去点评")
        dialog.setListener(object : CommonTwoButtonDialog.DialogListener {
            override fun onClose() {
                finish() // 关闭当前 Activity
            }

            override fun onCancel() {
                finish() // 关闭当前 Activity
            }

            override fun onConfirm() {
                finish() // 关闭当前 Activity
                openClassReviewDetail()
            }
        })
        dialog.show()

    }

    /**
     * The dialog cannot be cancelled, so OK, which finishes the activity, is the only way out; a
     * null message gets the generic network text.
     */
    private fun showErrorDialog(message: String?) {
        AlertDialog.Builder(this, R.style.AlertDialogLibCommonB).setTitle("提示")
            .setMessage(message ?: "发生未知错误，请检查网络")
            .setPositiveButton(R.string.txt_ok) { dialog, which ->
                finishOnDialogConfirm(dialog, which)
            }.setCancelable(false).show()
    }

    /**
     * Runs from now until the course end plus the timeout, with a tick every 20 seconds; for
     * example, 30 minutes left and a 600 second timeout give 40 minutes, about 120 heartbeats. The
     * first tick fires right after start, and a non-positive length goes straight to onFinish with
     * no heartbeat.
     */
    private fun startHeartbeat() {
        val millisInFuture =
            courseEndTime - System.currentTimeMillis() + maxTimeoutSeconds * 1000
        heartBeatCountDownTimer = object :
            CountDownTimer(millisInFuture, 20000) {
            override fun onTick(millisUntilFinished: Long) {
                onlineClassViewModel.heartBeat(classSectionId).observe(
                    this@OnlineClassScoreTeacherDetailActivity,
                    HeartBeatLogCallback()
                )
            }

            override fun onFinish() {

            }
        }.apply {
            start()
        }
    }

    /**
     * Turning the eraser off returns to the hand tool, not to the pencil.
     */
    private fun setEraserMode(isEraserMode: Boolean) {
        println("dev test isEraserMode is $isEraserMode")
        if (isEraserMode) {
            val state = MemberState()
            state.setCurrentApplianceName("eraser")
            whiteRoom?.setMemberState(state)
        } else {
            setHandMode()
        }
    }

    fun setHandMode() {
        val state = MemberState()
        state.setCurrentApplianceName("hand")
        whiteRoom?.setMemberState(state)
    }

    private fun setPencilColor(color: Int) {
        println("dev test is pencil mode")
        val state = MemberState()
        state.setCurrentApplianceName("pencil")
        // Only the red, green and blue parts of the ARGB colour are passed; alpha is dropped.
        // Stroke width is fixed at 2.0.
        state.setStrokeColor(intArrayOf(Color.red(color), Color.green(color), Color.blue(color)))
        state.setStrokeWidth(2.0)
        whiteRoom?.setMemberState(state)
    }

    private fun setSelectorMode() {
        val state = MemberState()
        state.setCurrentApplianceName("selector")
        whiteRoom?.setMemberState(state)
    }

    private fun undoOperation() {
        whiteRoom?.undo()
    }

    private fun deleteOperation() {
        whiteRoom?.deleteOperation()
    }

    /**
     * Serialization is turned off only around the clear and turned back on afterwards; passing
     * true asks the SDK to keep the scene's ppt.
     */
    private fun cleanScene() {
        whiteRoom?.disableSerialization(true)
        whiteRoom?.cleanScene(true)
        whiteRoom?.disableSerialization(false)
    }

    /**
     * The stored value is a comma-joined list of saved paths, so the count is the number of parts,
     * e.g. "b,a" gives 2. With nothing stored the badge is left unchanged.
     */
    private fun updateScreenshotCount() {
        val screenShootInfo = StorageManager.getInstance().get(getScreenshotKey()) as String?
        screenShootInfo?.let { screenShootTemp ->
            val list = screenShootTemp.split(",")
            val captureLength = list.size
            findViewById<TeacherBottomMenuView>(R.id.menu_view).setScreenShotCount(captureLength)
        }
    }

    /**
     * Joins the current group directory with the shown scene's name, e.g. group 7 and scene "12"
     * give "/scores7/12". It indexes scorePageIds directly, so callers check for an empty list
     * first.
     */
    private fun getScorePath(): String {
        return "/scores${scorePageIds[currentScoreIndex]}/${whiteRoom?.sceneState?.sceneName}"
    }

    /**
     * One record per class section, so screenshot counts do not mix between sections.
     */
    private fun getScreenshotKey(): String {
        return "online_class_screen_shoot_${this@OnlineClassScoreTeacherDetailActivity.classSectionId}"
    }

    /**
     * Snapshots only the current page. A null bitmap is ignored, and an SDK error shows a toast.
     */
    fun takeScoreScreenshot() {
        if (scorePageIds.isEmpty()) {
            ToastUtils.showRes(
                this@OnlineClassScoreTeacherDetailActivity,
                R.string.txt_take_score_shot_empty_error
            )
            return
        }
        val path = getScorePath()
        whiteRoom?.getSceneSnapshotImage(path, object : Promise<Bitmap?> {
            override fun then(p0: Bitmap?) {
                p0?.let {
                    uploadScoreBitmap(it)
                }
            }

            override fun catchEx(p0: SDKError?) {
                ToastUtils.showRes(
                    this@OnlineClassScoreTeacherDetailActivity,
                    R.string.txt_take_score_shot_error
                )
            }
        })
    }

    /**
     * Saving goes through the view model; the saved path comes back through the LiveData watched
     * in observeScreenshotSaved.
     */
    private fun uploadScoreBitmap(p2: Bitmap) {
        onlineClassViewModel.saveScreenshot(p2)
    }

    /**
     * Puts the newest path first: an existing "a" plus a new "b" becomes "b,a". The badge is
     * refreshed right after the write.
     */
    private fun saveScreenshotRecord(url: String) {
        val key = getScreenshotKey()
        val screenShootInfoJoin = StorageManager.getInstance().get(key) as String?
        if (screenShootInfoJoin != null)
            StorageManager.getInstance().put(key, "$url,$screenShootInfoJoin")
        else
            StorageManager.getInstance().put(key, url)
        this.updateScreenshotCount()
        Log.d(logTag, "addScreenShotRecord: ${StorageManager.getInstance().get<String>(key)}")
    }

    /**
     * The media-scanner broadcast asks the system to index the saved file so it shows up in the
     * gallery.
     */
    private fun onScreenshotSaved(filePath: String) {
        saveScreenshotRecord(filePath)

        sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://$filePath")
            )
        )
        ToastUtils.showLongText(
            this@OnlineClassScoreTeacherDetailActivity,
            "曲谱截图已保存到图库"
        )
    }


    /**
     * A grant leads to initFromIntent; a denial finishes the activity and opens a prompt toward
     * the app settings.
     */
    private fun checkPermissions() {
        PermissionHelper.instance.requestAudioAndCamera(this, {
            initFromIntent()
        }, {
            finish()
            PermissionHelper.instance.openAppSettings(
                this,
                "该功能需要您的相机和麦克风权限"
            )
        })
    }

    /**
     * General errors are swallowed, so a failed heartbeat shows nothing to the user.
     */
    private class HeartBeatLogCallback : ApiErrorObserver<Any>() {
        override fun onData(data: Any?) {
            Log.d("onlineClassHeartBeat", "onData: data  $data")
        }

        override fun handleGeneralError(code: Int, message: String?) {}
    }

    /**
     * Indexes 0, 2 and 5 enter the course with true, 1 enters with false, and 3, 4 and 6 finish;
     * other values only store roleType. roleType is stored after the call, which is still in time
     * because the enter request and the RTM join that reads it finish later.
     */
    private class TabSelectHandler(private val activity: OnlineClassScoreTeacherDetailActivity) : (Int) -> Unit {
        override fun invoke(index: Int) {
            when (index) {
                2 -> activity.enterOnlineCourse(true)
                0, 5 -> activity.enterOnlineCourse(true)
                1 -> activity.enterOnlineCourse(false)
                3, 4, 6 -> activity.finish()
            }
            activity.roleType = index
        }
    }

    /**
     * Index 0 opens a help route built from the session token when one exists; index 1 creates the
     * device detection controller, starts its flow and sets its state callback. The event name is
     * tracked after either action.
     */
    private class BottomMoreMenuClickHandler(private val activity: OnlineClassScoreTeacherDetailActivity) : (Int) -> Unit {
        override fun invoke(index: Int) {
            val event = when (index) {
                0 -> {
                    val token = AppSession.getToken()
                    if (token != null) {
                        UriRouter.open(activity, token + "help-online-ai")
                    }
                    "online_score_detail_teacher_bottom_more_help_click"
                }
                1 -> {
                    // The new controller is kept on the activity so onNetworkQuality can forward
                    // quality reports to it.
                    activity.teacherVideoView = DeviceDetectController(activity)
                    val videoView = activity.teacherVideoView!!
                    videoView.classSectionId = activity.classSectionId
                    activity.teacherVideoView!!.showDetectFlow(true, true)
                    activity.teacherVideoView!!.stateCallback = ChoiceSelectAction(activity)
                    "online_score_detail_teacher_bottom_more_detect_click"
                }
                else -> ""
            }
            EventTracker.trackEvent(event, mapOf("classSectionId" to activity.classSectionId))
        }
    }

    /**
     * type 0 adds a score image and type 1 deletes the group at that list position. For type 2 the
     * second argument is a group id, not a position.
     */
    private class ScoreItemActionHandler(private val activity: OnlineClassScoreTeacherDetailActivity) : (Int, Int) -> Unit {
        override fun invoke(type: Int, index: Int) {
            val event = when (type) {
                0 -> {
                    activity.openImagePicker()
                    "online_score_detail_teacher_bottom_score_add_click"
                }
                1 -> {
                    val groupWably = activity.groupWareList[index]
                    activity.changeScoreWare(index, groupWably.id)
                    "online_score_detail_teacher_bottom_score_del_click"
                }
                2 -> {
                    // The item id is mapped to its position in the score page ids. For id 3
                    // the path is "/scores3".
                    activity.currentScoreIndex = activity.scorePageIds.indexOf(index)
                    activity.switchScene("/scores$index")
                    "online_score_detail_teacher_bottom_score_item_click"
                }
                else -> ""
            }
            EventTracker.trackEvent(event, mapOf("classSectionId" to activity.classSectionId))
        }
    }

    private class StoragePermissionDeniedHandler(private val activity: OnlineClassScoreTeacherDetailActivity) : (List<String>) -> Unit {
        override fun invoke(deniedPermissions: List<String>) {
            PermissionHelper.instance.openAppSettings(activity, "该功能需要您的存储权限")
        }
    }

    /**
     * Despite the name, this runs the score screenshot once storage permission is granted.
     */
    private class RetryScoreLoadAction(private val activity: OnlineClassScoreTeacherDetailActivity) : () -> Unit {
        override fun invoke() {
            activity.takeScoreScreenshot()
        }
    }

    /**
     * The first load after the room join: pages are added through the invisible path and the hand
     * tool is selected, replacing the red pencil set just before.
     */
    private class WhiteBoardListCallback(private val activity: OnlineClassScoreTeacherDetailActivity) : (List<WhiteBoardClassSectionWare>) -> Unit {
        override fun invoke(whiteboards: List<WhiteBoardClassSectionWare>) {
            activity.addScorePages(whiteboards, true)
            activity.setHandMode()
        }
    }

    /**
     * Each tap is tracked and ignored when no groups are loaded. The page handlers turn the SDK's
     * 0-based index into 1-based display numbers before publishing.
     */
    private class ScoreContentSwitchListener(private val activity: OnlineClassScoreTeacherDetailActivity) : OnLineClassScoreContentSwitchView.OnScoreContentChangedClickListener {
        override fun onPreScoreClick() {
            EventTracker.trackEvent(
                "online_score_detail_teacher_wb_last_score_click",
                mapOf("classsection_id" to activity.classSectionId)
            )
            Log.d(activity.logTag, "onPreScoreGroupClick: ")
            if (activity.groupWareList.isNotEmpty()) {
                activity.goPrevScore()
            }
        }

        override fun onNextPageClick() {
            Log.d(activity.logTag, "onNextScorePageClick: ")
            EventTracker.trackEvent(
                "online_score_detail_teacher_wb_right_arrow_click",
                mapOf("classsection_id" to activity.classSectionId)
            )
            if (activity.groupWareList.isNotEmpty()) {
                activity.nextPage { pager, score ->
                    activity.postScoreSwitchUpdate(pager + 1, score)
                }
            }
        }

        override fun onNextScoreClick() {
            Log.d(activity.logTag, "onNextScoreGroupClick: ")
            EventTracker.trackEvent(
                "online_score_detail_teacher_wb_next_score_click",
                mapOf("classsection_id" to activity.classSectionId)
            )
            if (activity.groupWareList.isNotEmpty()) {
                activity.goNextScore()
            }
        }

        override fun onPrePageClick() {
            Log.d(activity.logTag, "onPreScorePageClick: ")
            EventTracker.trackEvent(
                "online_score_detail_teacher_wb_left_arrow_click",
                mapOf("classsection_id" to activity.classSectionId)
            )
            if (activity.groupWareList.isNotEmpty()) {
                activity.prevPage { pager, score ->
                    activity.postScoreSwitchUpdate(pager + 1, score)
                }
            }
        }
    }

    /**
     * -1 means nothing was chosen. Otherwise the chosen rtm ids and the praise index go out in one
     * broadcast message with no single recipient, followed by a success toast on the UI thread.
     */
    private class RaiseHandSelectListener(private val activity: OnlineClassScoreTeacherDetailActivity) : StudentPraisePanel.OnPraiseListener {
        override fun onPraise(index: Int, rtmUsers: ArrayList<RtmUser>) {
            Log.d(activity.logTag, "onSelected: flag  $index   selectedList  $rtmUsers")
            if (index == -1) {
                return
            }
            EventTracker.trackEvent(
                "online_score_detail_teacher_bottom_raise_select",
                mapOf("raiseSelect" to index, "classSectionId" to activity.classSectionId)
            )
            val selectedAccounts = mutableListOf<String>()
            rtmUsers.forEach {
                selectedAccounts.add(it.rtmId)
            }

            // the second parameter is left at its default value
            activity.sendGroupMessage(
                JalroRiaRtmMessage.Companion.praiseStudentJson(
                    activity.selfRtmUser,
                    null,
                    selectedAccounts,
                    index
                )
            )
            activity.runOnUiThread {
                showScoreSuccessToast(activity)
            }
        }

        companion object {
            private fun showScoreSuccessToast(activity: OnlineClassScoreTeacherDetailActivity) {
                ToastUtils.show(activity, "表扬学生成功")
            }
        }
    }

    /**
     * Hides the loading dialog on either outcome before running the matching callback.
     */
    private class SuccessFailDataCallback(private val onSuccess: () -> Unit, private val onFail: () -> Unit) : ApiErrorObserver<Any>() {
        override fun onData(data: Any?) {
            LoadingDialog.dismiss()
            onSuccess()
        }

        override fun handleGeneralError(code: Int, message: String?) {
            LoadingDialog.dismiss()
            onFail()
        }
    }
}
