/*
 * Runs the student's side of a live online score session. It checks camera and microphone
 * permissions, reads the class and student ids from the launch parameters, and asks the server for
 * this student's other device records and for class entry. It then starts an Agora RTC engine for
 * audio and video, an Agora RTM client and channel for signalling, and a whiteboard room. After
 * that, channel attributes and channel messages drive most state: page size and index, paint and
 * page-turn permission, video aspect ratio, the shared device, class time, and remote camera,
 * microphone and exit commands. Two device managers hold this user's own devices and other users'
 * devices, and every change in either redraws the video panel through updateMasterDeviceUi.
 */
package com.evlevia.app.onlineClass.ui.online2

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.herewhite.sdk.Displayer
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
import com.herewhite.sdk.domain.Promise
import com.herewhite.sdk.domain.Region
import com.herewhite.sdk.domain.SDKError
import com.herewhite.sdk.domain.ViewMode
import com.herewhite.sdk.domain.WindowParams
import com.evlevia.app.onlineClass.api.EnterOnLineCourseResponse
import com.evlevia.app.onlineClass.api.OnlineClassRecordItem
import com.evlevia.app.onlineClass.api.OnlineClassRecordRes
import com.evlevia.app.onlineClass.api.ScoreContentInfo
import com.evlevia.app.onlineClass.api.ScorePageSizeInfo
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.RtmUser
import com.evlevia.app.onlineClass.rtm.UserDevice
import com.evlevia.app.onlineClass.ui.helper.OnlineAudioHelper
import com.evlevia.app.onlineClass.ui.view.CountdownView
import com.evlevia.app.onlineClass.ui.view.ExitOnlinePracticeView
import com.evlevia.app.onlineClass.ui.view.OnLineClassScoreContentSwitchView
import com.evlevia.app.onlineClass.ui.view.StudentBottomMenuView
import com.evlevia.app.onlineClass.ui.view.StudentReceiveRaiseView
import com.evlevia.app.onlineClass.ui.view.VideoExpendControlView
import com.classroom.app.online.R
import app.onlineclass.res.AppSession
import online.drariza.api.ClassroomStudentViewModel
import online.drariza.api.ClassroomDeviceViewModel
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.device.MyDeviceManager
import app.onlineclass.device.RtmChannelListenerAdapter
import app.onlineclass.channelattr.ChannelAttributes
import app.onlineclass.channelattr.RtcVideoSettings
import app.ui.dialog.LoadingDialog
import app.classroom.device.AudioFocusHelper
import app.classroom.device.DeviceDetectController
import app.classroom.device.GuideOverlay
import app.classroom.device.DeviceSettingsDialog
import app.classroom.device.StudentExitPopup
import app.media.util.ClassTimeUtils
import app.media.util.EventTracker
import app.media.util.PermissionHelper
import app.media.util.SchemeUrls
import app.media.util.VideoCanvasHelper
import app.config2.getScreenHeight
import app.config2.getStringParam
import app.network.error.ApiErrorObserver
import app.router2.UriRouter
import app.storage.LogUtil
import app.common.util.AppContextHolder
import app.common.util.DeviceIdHelper
import app.common.util.JsonUtil
import app.common.util.ToastUtils
import com.sankuai.waimai.router.common.DefaultUriRequest
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoEncoderConfiguration
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import kotlin.properties.Delegates

class OnlineClassScoreStudentDetailActivity : BaseActivity() {
    /**
     * Whiteboard app id, read from resources in onCreate and handed to WhiteSdkConfiguration in
     * initWhiteBoard.
     */
    var whiteBoardAppId: String? = null
    /**
     * Created in initRtmClient for rtmChannelName. It is read only after the channel join
     * succeeds, when the current attributes are fetched with their callbacks.
     */
    lateinit var mChannelAttributesSetting: ChannelAttributes
    /**
     * Wraps the engine, own RTC uid, encoder configuration and media options built in
     * initRtcEngine. The microphone toggle and the controlCamera and mirrorCamera messages go
     * through it, so those paths need initRtcEngine to have run first.
     */
    lateinit var mRtcSetting: RtcVideoSettings

    // 白板view的高度
    var whiteBoardHeight = 0
    /**
     * Stays null until whiteSdk.joinRoom resolves. Every use goes through a safe call, so pen,
     * camera, undo and layout calls made before the room joins do nothing.
     */
    var whiteRoom: Room? = null

    // 视频的宽高比例
    var pptAspectRatio = 2.2857

    // 视频是否已收起
    var videoCollapsed = false

    // 为 true 时学生不能翻谱
    var operateScoreEnabled = false

    // 老师端题目页面的尺寸信息
    var scorePageSizeInfo: ScorePageSizeInfo? = null

    // 上次题目尺寸信息的更新时间
    var lastScorePageUpdateTs = 0L

    //agora app id
    var agoraAppId: String? = null
    /**
     * Created in initWhiteBoard after the whiteboard container has been measured, and only used
     * there to join the room.
     */
    lateinit var whiteSdk: WhiteSdk

    // rtm 客户端
    lateinit var mRtmClient: RtmClient

    // rtm channel
    var rtmChannel: RtmChannel? = null

    // 自己的Rtm 用户id
    lateinit var myRtmUid: String

    /**
     * RTM login token, set by applyEnterCourseResponse or initDebugConfig; it must be set before
     * initRtmClient calls login.
     */
    lateinit var rtmToken: String

    // 日志标签
    val logTag = "OnlineClassActivity_Tag"

    /**
     * The default 1234 is overwritten by studentId in applyEnterCourseResponse or by a debug
     * value. refreshDevice and the userJoinChannel handler compare incoming byUserId against it to
     * tell this user's own devices from other users' devices.
     */
    var myUserId = 1234

    /**
     * RTC join token used by joinChannel in initRtcEngine; it is filled in together with the other
     * connection values before initClassComponents runs.
     */
    lateinit var rtcToken: String

    // rtc engine
    lateinit var mRtcEngine: RtcEngine

    /**
     * Holds other users' devices that refreshDevice accepts, meaning a different byUserId and
     * roleType 1. Its device count decides whether the waiting overlay or the score switch view is
     * shown, and the countdown listener checks whether its list is empty.
     */
    val deviceManager = DeviceDataManager()
    /**
     * Holds this user's own devices, starting with the local device added in initRtmClient.
     * updateMasterDeviceUi falls back to its shared device, then its master device, when
     * deviceManager has no device with sharedRtcId.
     */
    val masterDeviceManager = MyDeviceManager()

    /**
     * With Delegates.notNull, reading this before applyEnterCourseResponse or initDebugConfig
     * assigns it throws IllegalStateException. RTC and RTM setup and buildLocalRtmUser must
     * therefore come after one of those.
     */
    var myRtcUid: Int by Delegates.notNull()
    /**
     * -1 means the launch parameters gave no student id; outside debug mode, initFromIntent then
     * finishes the activity.
     */
    var studentId: Int = -1

    // 本节课的 classSectionId
    var classSectionId: Int by Delegates.notNull()

    // 音频管理类
    var audioHelper: OnlineAudioHelper? = null

    /**
     * Keeps this default until applyEnterCourseResponse or initDebugConfig overwrites it;
     * initRtmClient and joinRtmChannel use whatever value is set at that time.
     */
    var rtmChannelName = "test"

    /**
     * Channel joined by initRtcEngine. Like rtmChannelName, it is overwritten before use.
     */
    var rtcChannelName = "test"

    // 是否是Intent的调试模式
    var isDebug = false

    // 是否上报网络质量
    var networkQualityEnabled = false

    // 本节课的状态
    var classState = -1

    // 课程的预计开始时间
    var startTime: Long = 0

    // 课程的预计结束时间
    var endTime: Long = 0

    // 最大超时时间
    var maxTimeout = 0

    /**
     * Carried in every RtmUser that buildLocalRtmUser creates; it stays empty until the entry
     * response or debug setup fills it.
     */
    var studentName = ""

    /**
     * Filled in loadClassRecords with the record ids of this student's other devices that have
     * devicePriority 1. After the channel join, classState 0 sends each of them
     * switchViceToMaster, and classState 2 or 5 sends each of them kickedOutClass.
     */
    val joinedRtmIds = mutableListOf<String>()

    /**
     * Record ids of this student's other devices with any other devicePriority. After the channel
     * join, each is sent kickedOutClass only when classState is 1.
     */
    val leftRtmIds = mutableListOf<String>()

    /**
     * A new instance is created on each detect click in the bottom menu. While
     * networkQualityEnabled is true, the RTC network-quality callback feeds it the local upload
     * quality.
     */
    var whiteboardHelper: DeviceDetectController? = null

    /**
     * Focus is requested in onCreate and abandoned in onDestroy, so the request lasts for the
     * activity's lifetime.
     */
    val pageSwitchHelper = AudioFocusHelper(this)
    /**
     * roomUuid, roomToken and roomId together form the RoomParams in initWhiteBoard.
     * applyEnterCourseResponse returns false unless all three are present in the response.
     */
    var roomUuid = 123
    var roomToken = ""
    var roomId = ""

    // 是否允许画笔
    var paintEnabled = true

    // 上传成绩图片广播接收器
    var uploadReceiver = UploadScorePictureReceiver()
    /**
     * RTC uid of the device currently shared in the channel, or -1 when none is shared. It is set
     * from the sharedRtmUser attribute and goes back to -1 when that uid goes offline.
     */
    var sharedRtcId = -1

    /**
     * A getter, so each read follows the current display metrics; updatePptLayout divides by it.
     */
    val screenDensity: Float
        get() = resources.displayMetrics.density

    /**
     * Fits the teacher's page into this whiteboard. It limits zoom to between 0.8 and 2 times
     * scaleFactor, then moves the camera so that a page taller than the visible area is shifted by
     * half of the overflow. Callers pass the fields of scorePageSizeInfo, with its density as
     * scale and teacherScreenWidth as view; pptWidth is only logged.
     */
    fun updatePptLayout(pptWidth: Double, pptHeight: Double, scale: Double, view: Int) {
        ClassTimeUtils.px2dp(this, pptHeight.toFloat())

        Log.d(logTag, "setPptUI: pptWidth  $pptWidth pptHeight $pptHeight")

        // 按宽度比例计算占屏幕高度数值
        val heightPercentage =
            getScreenHeight(this).toDouble() / view * pptHeight * scale / screenDensity
        // heightPercentage, computed just above, is the page height rescaled from the teacher's
        // width (view) to this screen height, times scale, over density. Example: screen height
        // 2000, view 1000, pptHeight 500, scale 2, density 2 give 2000 / 1000 × 500 × 2 / 2 =
        // 1000, and scaleFactor = 2 / 2 = 1.
        val scaleFactor = scale / screenDensity

        // Returns before any camera change while no room has joined. The page size is kept in
        // scorePageSizeInfo, so initWhiteBoard applies it again once the join succeeds.
        val supportDisplayer: Displayer = whiteRoom ?: return

        // The camera bound is centred on the origin, and its width is the screen height passed
        // through px2dp.
        val cameraBound = CameraBound()
        cameraBound.centerX = 0.0
        cameraBound.centerY = 0.0
        cameraBound.width =
            ClassTimeUtils.px2dp(
                this@OnlineClassScoreStudentDetailActivity, getScreenHeight(this).toFloat()
            ).toDouble()

        val modeConfig = ContentModeConfig()
        // Lower zoom limit is 0.8 × scaleFactor; with scaleFactor 1, the user can zoom out to 0.8.
        modeConfig.scale = 0.8 * scaleFactor
        modeConfig.mode = ContentModeConfig.ScaleMode.CENTER_CROP_SPACE
        cameraBound.minContentMode = modeConfig

        val modeConfig2 = ContentModeConfig()
        // Upper zoom limit is 2 × scaleFactor, so scaleFactor 1 allows zooming up to 2.
        modeConfig2.scale = scaleFactor * 2
        modeConfig2.mode = ContentModeConfig.ScaleMode.CENTER_CROP_SPACE
        cameraBound.maxContentMode = modeConfig2

        // The bounds are applied before moveCamera. The camera scale used below, scaleFactor, lies
        // between the two limits.
        supportDisplayer.setCameraBound(cameraBound)

        // Visible whiteboard height: calcContainerRatio() times the screen height, passed through
        // px2dp so that it is in the same units as heightPercentage is compared in.
        val convertDimension = ClassTimeUtils.px2dp(
            this@OnlineClassScoreStudentDetailActivity,
            calcContainerRatio() * getScreenHeight(this)
        ).toDouble()

        // When the scaled page is taller than the visible area, centerY becomes minus half of the
        // overflow; otherwise the page stays centred. Example: heightPercentage 1000 with
        // convertDimension 800 gives (800 − 1000) / 2 = −100, while heightPercentage 600 gives 0.
        val max =
            if (heightPercentage > convertDimension) {
                (convertDimension - heightPercentage) / 2
            } else {
                0.0
            }

        // The camera moves to the computed centre at scaleFactor with AnimationMode.Immediately,
        // so the page reaches its final place in one step.
        val cameraConfig = CameraConfig()
        cameraConfig.centerX = 0.0
        cameraConfig.centerY = max
        cameraConfig.scale = scaleFactor
        cameraConfig.animationMode = AnimationMode.Immediately

        supportDisplayer.moveCamera(cameraConfig)
    }

    /**
     * 计算白板占屏幕的比例
     */
    fun calcContainerRatio(): Float {
        //视频的高度
        val videoHeight =
            if (videoCollapsed || pptAspectRatio > 100 || pptAspectRatio < 0) {
                // A collapsed video, or a ratio above 100 or below 0, reserves no height. These
                // are the same cases in which updateVideoLayout hides the video, so the two agree.
                0
            } else {
                (getScreenHeight(this) / pptAspectRatio).toInt()
            }
        // 白板的高度
        val whiteBoardHeight = (whiteBoardHeight - videoHeight)
        // A local whiteBoardHeight shadows the field here: measured container height minus video
        // height, divided by screen height. Example: container 1500, screen 2000 and ratio 2.2857
        // give a video of 875, so (1500 − 875) / 2000 = 0.3125; with the video collapsed the
        // result is 0.75. The field is 0 until initClassComponents measures the container.
        return whiteBoardHeight.toFloat() / getScreenHeight(this)
    }

    /**
     * 初始化rtc
     */
    fun initRtcEngine() {
        // Creates the engine, selects the front camera, enables video and preview, sets mirrored
        // large encoding, and joins rtcChannelName as a live-broadcast host. Must run before
        // initViews, which hands mRtcEngine to the video view. Handler callbacks that touch views
        // or device managers are posted with runOnUiThread.
        val config = RtcEngineConfig()
        // 设置上下文
        config.mContext = baseContext
        // 设置 Agora App ID
        config.mAppId = agoraAppId

        // 设置SDK事件处理回调
        config.mEventHandler = object : IRtcEngineEventHandler() {
            override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                super.onJoinChannelSuccess(channel, uid, elapsed)
                Log.d(logTag, "IRtcEngineEventHandler  onJoinChannelSuccess: uid  $uid")
            }

            override fun onUserJoined(uid: Int, elapsed: Int) {
                super.onUserJoined(uid, elapsed)
                Log.d(logTag, "IRtcEngineEventHandler  onUserJoined: uid  $uid")
            }

            // Only the local user's quality is collected. The check accepts uid 0 as well as
            // myRtcUid, and only while networkQualityEnabled is set; txQuality is the value
            // forwarded.
            override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
                super.onNetworkQuality(uid, txQuality, rxQuality)
                //如果是开启了网络状态判断的
                if ((uid == 0 || uid == myRtcUid) && networkQualityEnabled) {
                    whiteboardHelper?.addDetectResult(txQuality)
                }
            }

            override fun onUserOffline(uid: Int, reason: Int) {
                Log.d(logTag, "onUserOffline: uid   $uid")
                // When the shared device leaves, sharedRtcId goes back to -1, so
                // updateMasterDeviceUi stops looking for it in deviceManager.
                if (uid == sharedRtcId) {
                    sharedRtcId = -1
                }

                runOnUiThread {
                    // Own devices are tried first; the uid is removed from deviceManager only when
                    // masterDeviceManager reports that nothing was removed. Either removal reaches
                    // updateMasterDeviceUi through the observers set in initDeviceListeners.
                    if (!masterDeviceManager.removeDeviceByRtcId(uid)) {
                        deviceManager.removeDeviceByRtcId(uid)
                    }
                }
            }
        }
        // 创建并初始化引擎
        mRtcEngine = RtcEngine.create(config)
        // The front camera is used, with the capture format taken from VideoCanvasHelper.
        mRtcEngine.setCameraCapturerConfiguration(
            CameraCapturerConfiguration(
                CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT,
                VideoCanvasHelper.instance.getCaptureFormat()
            )
        )
        // 启用视频模块
        mRtcEngine.enableVideo()

        // 开启预览
        mRtcEngine.startPreview()

        // 设置视频编码属性
        val channelMediaOptions = ChannelMediaOptions()
        val surfaceConfig = VideoEncoderConfiguration()
        surfaceConfig.dimensions = VideoCanvasHelper.instance.getLargeDimensions()
        surfaceConfig.mirrorMode =
            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
        // Encoder dimensions come from VideoCanvasHelper's large size, and mirroring is enabled on
        // the encoded stream.
        mRtcEngine.setVideoEncoderConfiguration(surfaceConfig)
        // 设置频道场景为直播
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
        //设置为直播主播模式
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        // Role and profile are set on the engine and also in channelMediaOptions; joinChannel
        // receives these options and RtcVideoSettings keeps them.
        channelMediaOptions.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
        channelMediaOptions.channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
        // 加入频道
        mRtcEngine.joinChannel(rtcToken, rtcChannelName, myRtcUid, channelMediaOptions)
        // Built right after joinChannel is requested, so RtcVideoSettings holds the same uid,
        // encoder configuration and options used for the join.
        mRtcSetting = RtcVideoSettings(
            mRtcEngine,
            myRtcUid, surfaceConfig, channelMediaOptions
        )
    }

    /**
     * Passing true stores operateScoreEnabled = true. From then on, every page-turn click shows
     * the forbidden toast, and the switch view is reset on the UI thread. The same flag locks or
     * unlocks camera moves on the whiteboard. Called from the studentOperateScoreEnable attribute
     * only when its value differs from the current flag.
     */
    fun setCameraTransformDisabled(isDisabled: Boolean) {
        operateScoreEnabled = isDisabled
        runOnUiThread {
            if (isDisabled) {
                findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view_student).resetState()
            }
        }

        whiteRoom?.disableCameraTransform(isDisabled)
    }

    /**
     * With paint allowed, the pencil returns to the pencilBlue colour. Otherwise the tool becomes
     * "hand", which leaves nothing to draw with.
     */
    fun setPaintMode(canPaint: Boolean) {
        if (canPaint) {
            setPencilColor(resources.getColor(R.color.pencilBlue))
        } else {
            val state = MemberState()
            state.currentApplianceName = "hand"
            whiteRoom?.setMemberState(state)
        }
    }

    /**
     * Order matters here. Listeners and the upload receiver are wired before anything can fire;
     * the RTC engine exists before initViews reads it; views exist before the RTM client adds the
     * local device and triggers updateMasterDeviceUi; and sendRtmText works only after
     * initRtmClient. The audio helper must exist before a praiseStudent message arrives.
     */
    fun initClassComponents() {

        initDeviceListeners()
        initUploadReceiver()
        initRtcEngine()

        initViews()

        initRtmClient()

        initAudioHelper()

        // post runs after the next layout pass, so whiteBoardHeight holds the container's real
        // height when initWhiteBoard computes the container ratio from it.
        findViewById<LinearLayout>(R.id.cl_video_white_board_content_student).post {
            whiteBoardHeight =
                findViewById<LinearLayout>(R.id.cl_video_white_board_content_student).height
            initWhiteBoard()
        }
    }

    /**
     * 收到上传成绩图片的通知后告知频道内其他设备
     */
    fun initUploadReceiver() {
        // Each broadcast received by uploadReceiver is relayed to the channel as an
        // updateScoreImage message with a null target. The receiver is registered in onCreate and
        // unregistered in onDestroy.
        uploadReceiver.setCallback {
            sendRtmText(
                JalroRiaRtmMessage.Companion.updateScoreImageJson(buildLocalRtmUser(), null)
            )
        }
    }

    /**
     * 音频播放帮助类初始化
     */
    fun initAudioHelper() {
        // The list order fixes playback indices: showRaiseHand plays index raiseHint − 1, so hint
        // 1 plays the first file and hint 4 plays the fourth.
        audioHelper = OnlineAudioHelper()
        audioHelper?.initialize(
            arrayListOf(
                "online_raise_zan.m4a",
                "online_raise_guzhang.m4a",
                "online_raise_jiangbei.m4a",
                "online_raise_haoting.m4a"
            ),
            object : OnlineAudioHelper.PlaybackListener {
                override fun onFileCompleted(mediaPlayer: MediaPlayer, index: Int) {
                    LogUtil.i(logTag, "audio complete")
                }
            }
        )
    }

    /**
     * Tracks the click and shows the exit popup anchored on the exit view. Nothing is left until
     * the popup's callback fires.
     */
    fun onExitClick(v: View) {
        EventTracker.trackEvent(
            "online_score_detail_student_exit_click",
            mapOf("classsection_id" to classSectionId)
        )
        val studentExitPopup = StudentExitPopup(this)
        // The confirm path tracks a second event, then passes FinishActivityActionOne to
        // requireEnteredCourse, which tells the server about the exit first, except in debug mode.
        studentExitPopup.setExitCallback {
            EventTracker.trackEvent(
                "online_score_detail_student_exit_leave_click",
                mapOf("classsection_id" to classSectionId)
            )
            requireEnteredCourse(FinishActivityActionOne(this))
        }
        studentExitPopup.showScoreExitPopup(
            findViewById<ExitOnlinePracticeView>(R.id.view_practice_online_class_exit_student)
        )
    }

    fun initDeviceListeners() {
        // Every device add, remove or change funnels into updateMasterDeviceUi, which recomputes
        // the whole panel instead of patching it.
        val deviceDataChangeObserver = object : DeviceDataManager.DeviceDataChangeObserver {

            override fun onDeviceAdded(deviceVideoInfo: DeviceVideoInfo) {
                updateMasterDeviceUi()
            }

            override fun onDeviceRemoved(deviceVideoInfo: DeviceVideoInfo) {
                updateMasterDeviceUi()
            }

            override fun onDeviceChanged(
                deviceVideoInfoOld: DeviceVideoInfo,
                deviceVideoInfoNew: DeviceVideoInfo
            ) {
                updateMasterDeviceUi()
            }

            // Per-user device events need no redraw here and are left empty.
            override fun onUserDeviceAdded(userDevice: UserDevice) {}

            override fun onUserDeviceRemoved(userDevice: UserDevice) {}
        }
        deviceManager.setDataChangeObserver(deviceDataChangeObserver)

        // Changes to this user's master or vice device also redraw the panel.
        masterDeviceManager.setObserver(object : MyDeviceManager.MyDeviceChangeObserver {
            override fun onMasterDeviceChanged(
                deviceVideoInfoOld: DeviceVideoInfo?,
                deviceVideoInfoNew: DeviceVideoInfo?
            ) {
                updateMasterDeviceUi()
            }

            override fun onViceDeviceChanged(
                deviceVideoInfoOld: DeviceVideoInfo?,
                deviceVideoInfoNew: DeviceVideoInfo?
            ) {
                updateMasterDeviceUi()
            }
        })
    }

    fun initExitView() {
        // The click goes to onExitClick; because onBackPressed is empty, this view is the only
        // local way out.
        findViewById<ExitOnlinePracticeView>(R.id.view_practice_online_class_exit_student)
            .setOnClickListener { view: View ->
                this@OnlineClassScoreStudentDetailActivity.onExitClick(
                    view
                )
            }
    }

    /**
     * Dismisses the loading dialog shown by enterOnlineCourse or loadClassRecords, and shows the
     * guide overlay. It wires the page switcher, video panel, expand control, countdown and bottom
     * menu, and does a first updateMasterDeviceUi pass.
     */
    fun initViews() {
        GuideOverlay(this).show()
        LoadingDialog.dismiss()

        findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view_student).setOnScoreContentChangedListener(object :
                OnLineClassScoreContentSwitchView.OnScoreContentChangedClickListener {
                // The four buttons share one pattern. Each tracks its own event, then either shows
                // the forbidden toast while operateScoreEnabled is true, or sends
                // scoreContentShowChanged with its own code: next score "1", previous score "2",
                // next page "3", previous page "4". The displayed page is never changed here; it
                // changes when the scoreContentInfo attribute arrives in updateScoreContent.
                override fun onNextPageClick() {
                    EventTracker.trackEvent(
                        "online_score_detail_student_wb_right_arrow_click",
                        mapOf("classsection_id" to classSectionId)
                    )
                    if (operateScoreEnabled) {
                        showPageTurnForbidden()
                    } else {
                        sendRtmText(
                            JalroRiaRtmMessage.Companion.scoreContentShowChangedJson(
                                buildLocalRtmUser(), "3"
                            )
                        )
                    }
                }

                override fun onPreScoreClick() {
                    EventTracker.trackEvent(
                        "online_score_detail_student_wb_last_score_click",
                        mapOf("classsection_id" to classSectionId)
                    )
                    if (operateScoreEnabled) {
                        showPageTurnForbidden()
                    } else {
                        sendRtmText(
                            JalroRiaRtmMessage.Companion.scoreContentShowChangedJson(
                                buildLocalRtmUser(), "2"
                            )
                        )
                    }
                }

                override fun onNextScoreClick() {
                    EventTracker.trackEvent(
                        "online_score_detail_student_wb_next_score_click",
                        mapOf("classsection_id" to classSectionId)
                    )
                    if (operateScoreEnabled) {
                        showPageTurnForbidden()
                    } else {
                        sendRtmText(
                            JalroRiaRtmMessage.Companion.scoreContentShowChangedJson(
                                buildLocalRtmUser(), "1"
                            )
                        )
                    }
                }

                override fun onPrePageClick() {
                    EventTracker.trackEvent(
                        "online_score_detail_student_wb_left_arrow_click",
                        mapOf("classsection_id" to classSectionId)
                    )
                    if (operateScoreEnabled) {
                        showPageTurnForbidden()
                    } else {
                        sendRtmText(
                            JalroRiaRtmMessage.Companion.scoreContentShowChangedJson(
                                buildLocalRtmUser(), "4"
                            )
                        )
                    }
                }
            })

        // 拦截等待区域的点击
        findViewById<RelativeLayout>(R.id.wv_white_board_student_wait).setOnClickListener { }

        // The video view renders through the same engine created in initRtcEngine.
        val student = findViewById<OnlinePracticeClassVideoInStudent>(R.id.student_watch_video)
        student.mRtcEngine = mRtcEngine

        // 设置视频占据的高度
        findViewById<OnlinePracticeClassVideoInStudent>(R.id.student_watch_video).post {
            // After layout, the video height becomes screen height / pptAspectRatio, and the
            // container size becomes screen height by twice the screen height. Example: 2000 and
            // 2.2857 give a height of 875 and a container of 2000 × 4000.
            findViewById<OnlinePracticeClassVideoInStudent>(R.id.student_watch_video).layoutParams.height =
                (getScreenHeight(this) / pptAspectRatio).toInt()
            findViewById<OnlinePracticeClassVideoInStudent>(R.id.student_watch_video).setVideoContainerSize(
                getScreenHeight(this),
                (getScreenHeight(this) * 2.0).toInt()
            )
        }

        // Both callbacks flip videoCollapsed, re-layout the video through updateVideoLayout, and
        // tell the channel with an action message, so other devices can follow.
        findViewById<VideoExpendControlView>(R.id.video_expend_control_view_student).setControlListener(object :
                VideoExpendControlView.ControlListener {
                override fun onExpand() {
                    EventTracker.trackEvent(
                        "online_score_detail_student_collapse_click",
                        mapOf(
                            "classsection_id" to classSectionId, "collapse_status" to 0
                        )
                    )
                    // onExpand marks the video as collapsed and sends "onVideoPickup".
                    // runOnUiThread runs immediately when already on the UI thread, so
                    // updateVideoLayout's change happens while the room is briefly in Freedom
                    // mode, and Follower is restored afterwards.
                    videoCollapsed = true
                    whiteRoom?.setViewMode(ViewMode.Freedom)
                    updateVideoLayout()
                    whiteRoom?.setViewMode(ViewMode.Follower)
                    sendRtmText(
                        JalroRiaRtmMessage.Companion.actionJson(
                            buildLocalRtmUser(), "onVideoPickup"
                        )
                    )
                }

                override fun onCollapse() {
                    EventTracker.trackEvent(
                        "online_score_detail_student_collapse_click",
                        mapOf(
                            "classsection_id" to classSectionId, "collapse_status" to 1
                        )
                    )
                    // onCollapse marks the video as shown and sends "onVideoExpend", without
                    // switching the view mode.
                    videoCollapsed = false
                    updateVideoLayout()
                    sendRtmText(
                        JalroRiaRtmMessage.Companion.actionJson(
                            buildLocalRtmUser(), "onVideoExpend"
                        )
                    )
                }
            })

        // On a countdown event of type 2, the class is left only when deviceManager's user device
        // list is empty; otherwise the event is ignored.
        findViewById<CountdownView>(R.id.tv_course_countdown_student).setCountdownListener { type ->
            if (type == 2 && deviceManager.getUserDeviceList().isEmpty()) {
                requireEnteredCourse(FinishActivityActionTwo(this))
            }
        }

        // Starts the countdown from the values set by applyEnterCourseResponse or initDebugConfig;
        // an updateClassTime message restarts it later.
        updateCountdown()

        // First pass before any device is known. With deviceManager empty, this shows the waiting
        // overlay and hides the page switcher.
        updateMasterDeviceUi()

        findViewById<StudentBottomMenuView>(R.id.menu_view).setClassSectionId(classSectionId)

        findViewById<StudentBottomMenuView>(R.id.menu_view).setMenuViewListener(object :
                StudentBottomMenuView.MenuViewListener {

                // Builds the help URI by appending "help-online-ai" to the value returned by
                // AppSession.getToken(). Nothing opens when that value is null.
                override fun onHelpClicked() {
                    val host = AppSession.getToken()
                    if (host != null) {
                        UriRouter.openUri(
                            this@OnlineClassScoreStudentDetailActivity,
                            host + "help-online-ai"
                        )
                    }
                }

                // A fresh controller replaces any previous one each time. classSectionId is set
                // before showDetectFlow, and the state callback is attached after it.
                override fun onDetectClicked() {
                    whiteboardHelper = DeviceDetectController(
                        this@OnlineClassScoreStudentDetailActivity
                    )
                    whiteboardHelper?.classSectionId = classSectionId
                    whiteboardHelper?.showDetectFlow(false, true)
                    whiteboardHelper?.stateCallback = ToggleCallback(this@OnlineClassScoreStudentDetailActivity)
                }

                // Opens the album page through the router with the class and student ids as
                // extras. Request code 100 tags the result for onActivityResult.
                override fun onScoreClicked() {
                    val openURIRequest =
                        DefaultUriRequest(
                            this@OnlineClassScoreStudentDetailActivity,
                            SchemeUrls.getOpenAlbumUrl()
                        )
                    openURIRequest.putExtra(
                        "classSectionId",
                        classSectionId.toString()
                    )
                    openURIRequest.putExtra("role", 1)
                    openURIRequest.putExtra(
                        "studentNeedRequirement",
                        false
                    )
                    openURIRequest.putExtra("studentId", studentId)
                    openURIRequest.putExtra(
                        "needCameraPermission",
                        "0"
                    )
                    openURIRequest.putExtra(
                        "studentId",
                        studentId.toString()
                    )
                    openURIRequest.activityRequestCode(100)
                    UriRouter.openRequest(openURIRequest)
                }

                // The colour is applied first; setPaintMode then switches to the hand tool when
                // enable is false.
                override fun onPaintStatusChanged(color: Int, enable: Boolean) {
                    setPencilColor(color)
                    setPaintMode(enable)
                }

                override fun onRevokeClicked() {
                    undoWhiteboard()
                }

                // toOpen is passed directly to mRtcSetting.muteLocalAudio, so this needs
                // initRtcEngine to have run.
                override fun onMicrophoneToggled(toOpen: Boolean) {
                    mRtcSetting.muteLocalAudio(toOpen)
                }
            })
    }

    /**
     * Runs on the UI thread because it is reached from the RTM attribute thread and from the
     * whiteboard join callback. It stores paintEnabled, switches the tool, and sets the menu's
     * paint status to IDLE or Disable.
     */
    fun setPaintAllowed(isAllowed: Boolean) {
        runOnUiThread {
            paintEnabled = isAllowed
            //是否禁止画画
            setPaintMode(isAllowed)
            findViewById<StudentBottomMenuView>(R.id.menu_view).setPaintEnable(
                if (paintEnabled) StudentBottomMenuView.PaintStatus.IDLE else StudentBottomMenuView.PaintStatus.Disable,
            )
        }
    }

    /**
     * Reverts the last whiteboard operation; nothing happens before the room has joined.
     */
    fun undoWhiteboard() {
        // 撤销当前操作
        whiteRoom?.undo()
    }

    fun updateCountdown() {
        // maxTimeout is multiplied by 1000 before reaching CountdownView. The debug value 60
        // becomes 60000.
        findViewById<CountdownView>(R.id.tv_course_countdown_student).start(startTime, endTime, maxTimeout * 1000)
    }

    /**
     * 根据视频宽高比例显示或隐藏视频
     */
    fun updateVideoLayout() {
        // The video is shown only when it is not collapsed and the ratio is within 0–100, the same
        // test calcContainerRatio uses. Its height is screen height / ratio, for example 2000 /
        // 2.2857 = 875. In every other case it is GONE.
        runOnUiThread {
            if (!videoCollapsed && !(pptAspectRatio > 100.0) && !(pptAspectRatio < 0.0)) {
                findViewById<OnlinePracticeClassVideoInStudent>(R.id.student_watch_video).visibility = View.VISIBLE
                val videoHeight = (getScreenHeight(this) / pptAspectRatio).toInt()
                val layoutParams = findViewById<OnlinePracticeClassVideoInStudent>(R.id.student_watch_video).layoutParams
                layoutParams.height = videoHeight
                findViewById<OnlinePracticeClassVideoInStudent>(R.id.student_watch_video).layoutParams = layoutParams
                return@runOnUiThread
            }
            findViewById<OnlinePracticeClassVideoInStudent>(R.id.student_watch_video).visibility = View.GONE
        }
    }

    /**
     * Called from onDestroy, which can also follow an early finish() from a denied permission,
     * missing ids or a failed entry. Because of that, the engine and client are checked with
     * isInitialized, and the channel and audio helper are reached with safe calls.
     */
    fun releaseResources() {
        if (::mRtcEngine.isInitialized) {
            // Engine teardown runs on the UI thread: it stops the preview, leaves the channel,
            // then destroys the engine.
            runOnUiThread {
                mRtcEngine.stopPreview()
                mRtcEngine.leaveChannel()
                RtcEngine.destroy()
            }
        }
        // The channel is asked to leave and then released. Both leave callbacks only log.
        rtmChannel?.leave(object : ResultCallback<Void> {
            override fun onSuccess(p0: Void?) {
                Log.d(logTag, "onSuccess: mRtmChannel  leave  ")
            }

            override fun onFailure(p0: ErrorInfo?) {
                Log.d(logTag, "onSuccess: mRtmChannel  leave  ")
            }
        })
        rtmChannel?.release()
        if (::mRtmClient.isInitialized) {
            // Logs out and then releases the client; the results are only logged.
            mRtmClient.logout(object : ResultCallback<Void> {
                override fun onSuccess(p0: Void?) {
                    Log.d(logTag, "onSuccess: mRtmClient  logout  ")
                }

                override fun onFailure(p0: ErrorInfo?) {
                    Log.d(logTag, "onFailure: mRtmClient  logout  $p0")
                }
            })
            mRtmClient.release()
        }
        audioHelper?.release()
    }

    fun initRtmClient() {
        // 创建RTM客户端实例
        mRtmClient = RtmClient.createInstance(
            this,
            agoraAppId,
            object : RtmClientListener {
                // 处理连接状态改变的回调
                override fun onConnectionStateChanged(state: Int, reason: Int) {
                    // Every client-level listener callback only logs. Channel messages and
                    // attributes are handled by the channel listener in joinRtmChannel.
                    Log.d(
                        logTag,
                        "onConnectionStateChanged: state $state  reason  $reason"
                    )
                }

                // 处理接收到文件消息的回调
                override fun onFileMessageReceivedFromPeer(
                    rtmFileMessage: RtmFileMessage,
                    s: String
                ) {
                    Log.d(logTag, "onFileMessageReceivedFromPeer: ")
                }

                // 处理接收到图片消息的回调
                override fun onImageMessageReceivedFromPeer(
                    rtmImageMessage: RtmImageMessage,
                    s: String
                ) {
                    Log.d(logTag, "onImageMessageReceivedFromPeer: ")
                }

                // 处理媒体下载进度的回调
                override fun onMediaDownloadingProgress(
                    rtmMediaOperationProgress: RtmMediaOperationProgress,
                    l: Long
                ) {
                    Log.d(logTag, "onMediaDownloadingProgress: ")
                }

                // 处理媒体上传进度的回调
                override fun onMediaUploadingProgress(
                    rtmMediaOperationProgress: RtmMediaOperationProgress,
                    l: Long
                ) {
                    Log.d(logTag, "onMediaUploadingProgress: ")
                }

                // 处理接收到消息的回调
                override fun onMessageReceived(message: RtmMessage, s: String) {
                    Log.d(logTag, "onMessageReceived: RtmMessage  $message  message  $s")
                }

                // 处理对等设备在线状态改变的回调
                override fun onPeersOnlineStatusChanged(map: Map<String, Int>) {
                    Log.d(logTag, "onPeersOnlineStatusChanged: ")
                }

                // 处理Token过期的回调
                override fun onTokenExpired() {
                    Log.d(logTag, "onTokenExpired: ")
                }
            }
        )

        // Login is asynchronous: joinRtmChannel runs from the success callback. A failure is only
        // tracked with the error and class id, and no channel is joined.
        Log.d(logTag, "initRTM: mRtmClient.login start")
        // 登录RTM服务器
        val loginCallback = object : ResultCallback<Void> {
            override fun onSuccess(void: Void?) {
                Log.d(logTag, "onSuccess: mRtmClient.login")
                joinRtmChannel()
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                Log.d(
                    logTag,
                    "onFailure: mRtmClient.login  error  $errorInfo"
                )
                EventTracker.trackEvent(
                    "student_login_rtm_fail",
                    mapOf(
                        "error" to (errorInfo?.toString() ?: ""),
                        "classsection_id" to classSectionId
                    )
                )
            }
        }
        mRtmClient.login(rtmToken, myRtmUid, loginCallback)

        // 把自己的设备加入设备管理器
        masterDeviceManager.addOrUpdateDevice(DeviceVideoInfo(buildLocalRtmUser()))

        // 初始化频道属性实例
        mChannelAttributesSetting = ChannelAttributes(mRtmClient, rtmChannelName)
    }

    /**
     * A new RtmUser is built on each call from the current rtm uid, user id, rtc uid and name, so
     * messages always carry the latest values. The constants 2 and 1 are passed as they stand.
     */
    fun buildLocalRtmUser(): RtmUser {
        return RtmUser(
            2, myRtmUid, myUserId, myRtcUid, 1, studentName
        )
    }

    /**
     * Creates the channel with a listener for attribute updates and messages, then joins. After a
     * successful join it notifies other devices and reads the current channel attributes.
     */
    fun joinRtmChannel() {
        // 创建RTM频道
        rtmChannel =
            mRtmClient.createChannel(rtmChannelName, object : RtmChannelListenerAdapter() {
                // Attribute callbacks deliver a list. Each key found is applied in order, and
                // unknown keys are skipped.
                override fun onAttributesUpdated(channelAttributeList: MutableList<RtmChannelAttribute>?) {
                    Log.d(logTag, "onAttributesUpdated: Attributes  $channelAttributeList")
                    if (channelAttributeList == null) {
                        return
                    }
                    for (attribute in channelAttributeList) {
                        val value = attribute.value

                        when (attribute.key) {
                            // 题目页面尺寸信息
                            "currentScorePageSizeInfo" -> {
                                // 重复更新时间戳则不执行
                                if (lastScorePageUpdateTs == attribute.lastUpdateTs) {
                                    // An update whose lastUpdateTs equals the last one handled is
                                    // skipped, so repeated deliveries of the same page size do not
                                    // move the camera again.
                                    continue
                                }

                                lastScorePageUpdateTs = attribute.lastUpdateTs

                                var pageSizeInfo: ScorePageSizeInfo? = null
                                try {
                                    // Parse errors are swallowed and leave pageSizeInfo null,
                                    // which skips the update. The timestamp has already been
                                    // recorded, though.
                                    pageSizeInfo =
                                        JsonUtil.getGson().fromJson(value, ScorePageSizeInfo::class.java)
                                } catch (e: Exception) {
                                    // 解析失败时忽略
                                }
                                if (pageSizeInfo != null) {
                                    // The parsed size is kept so initWhiteBoard can apply it if
                                    // the room joins later. updatePptLayout itself returns early
                                    // until whiteRoom exists.
                                    scorePageSizeInfo = pageSizeInfo
                                    scorePageSizeInfo?.apply {
                                        updatePptLayout(
                                            this.width,
                                            this.height,
                                            this.density,
                                            this.teacherScreenWidth
                                        )
                                    }
                                }
                            }

                            // 顶部题目的相关翻页
                            "scoreContentInfo" -> {
                                var scoreContInfo: ScoreContentInfo? = null
                                try {
                                    // A parse failure leaves null. updateScoreContent still runs,
                                    // and then only resets the switcher if page turning is
                                    // forbidden.
                                    scoreContInfo =
                                        JsonUtil.getGson().fromJson(value, ScoreContentInfo::class.java)
                                } catch (e: Exception) {
                                    // 解析失败时忽略
                                }
                                updateScoreContent(scoreContInfo)
                            }

                            // 是否允许使用画笔
                            "studentPaint" -> {
                                // "1" allows painting and any other value forbids it.
                                // setPaintAllowed runs only when the value differs from
                                // paintEnabled.
                                val enable = value == "1"
                                if (paintEnabled != enable) {
                                    setPaintAllowed(enable)
                                }
                            }

                            // 处理学生操作评分启用状态变化
                            "studentOperateScoreEnable" -> {
                                // A value of "0" gives enable = true, which forbids page turns
                                // through setCameraTransformDisabled(true); any other value allows
                                // them. Only a change from the current flag is applied.
                                val enable = (value.toString() == "0")
                                if (operateScoreEnabled != enable) {
                                    setCameraTransformDisabled(enable)
                                }
                            }

                            // 处理视频宽高比例更新
                            "videoAspectRatio" -> {
                                // The new ratio is applied only when it differs by more than 0.1.
                                // Example: current 2.2857 and new 2.3 differ by 0.0143, so nothing
                                // changes; new 1.7778 differs by 0.5079, so the layout updates.
                                val toDouble = value.toDouble()
                                // 变化足够大时才更新界面
                                if (Math.abs(toDouble - pptAspectRatio) > 0.1) {
                                    pptAspectRatio = toDouble
                                    updateVideoLayout()
                                }
                            }

                            // 处理共享RTM用户状态变化
                            "sharedRtmUser" -> {
                                var user: RtmUser? = null
                                try {
                                    // The value is parsed as a full RtmUser; parse errors give
                                    // null.
                                    user = JsonUtil.getGson().fromJson(value, RtmUser::class.java)
                                } catch (e: Exception) {
                                    // 解析失败时忽略
                                }
                                var sharedDeviceVideoInfo: DeviceVideoInfo? = null
                                if (user != null) {
                                    sharedDeviceVideoInfo = DeviceVideoInfo(user)
                                }

                                Log.d(
                                    logTag,
                                    "onAttributesUpdated: sharedDeviceVideoInfo  $sharedDeviceVideoInfo  sharedRTCId  $sharedRtcId"
                                )

                                // Without a parsed user, this attribute is skipped and sharedRtcId
                                // keeps its old value.
                                val info = sharedDeviceVideoInfo ?: continue

                                // 如果共享的RTM用户与当前不同，则更新共享ID并通知设备变化
                                val rtcId = info.rtmUser.rtcId
                                // On a new shared uid, both managers mark the matching device as
                                // shared before the panel redraws, so updateMasterDeviceUi picks
                                // it first.
                                if (rtcId != sharedRtcId) {
                                    sharedRtcId = rtcId
                                    masterDeviceManager.updateSharedState(rtcId)
                                    deviceManager.updateSharedState(rtcId)
                                    updateMasterDeviceUi()
                                }
                            }
                        }
                    }
                }

                override fun onMemberJoined(p0: RtmChannelMember?) {
                    super.onMemberJoined(p0)
                    Log.d(logTag, "onMemberJoined: p0  ${p0?.userId}")
                }

                // Messages arrive as JSON text. Text that fails to parse, or has no sender, is
                // dropped, and so is a message addressed to a different rtm id. A null target
                // means everyone in the channel.
                override fun onMessageReceived(message: RtmMessage?, from: RtmChannelMember?) {
                    message ?: return
                    Log.d(logTag, "onMessageReceived:  ${message.text}")
                    val data: JalroRiaRtmMessage? = try {
                        JsonUtil.getGson()
                            .fromJson(message.text, JalroRiaRtmMessage::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    val fromRtmUser = data?.from ?: return
                    val toUserId = data.to
                    val actionParams = data.getActionParams()

                    // 只处理发给自己或发给所有人的消息
                    if (toUserId != myRtmUid && toUserId != null) {
                        return
                    }

                    // Actions run on the UI thread because most of them touch views, device
                    // managers or dialogs.
                    runOnUiThread {
                        when (data.action) {
                            "kickedOutClass" -> {
                                // Removal by the channel goes through requireEnteredCourse, like a
                                // local exit.
                                requireEnteredCourse(FinishActivityActionThree(this@OnlineClassScoreStudentDetailActivity))
                            }

                            "updateDeviceInfo" -> {
                                // The sender's device state is merged in through refreshDevice.
                                refreshDevice(fromRtmUser, actionParams)
                            }

                            "praiseStudent" -> {
                                val rtmIds = actionParams?.get("rtmIds")
                                val type = actionParams?.get("type")
                                // The praise applies only when rtmIds is a list containing this
                                // device's rtm uid and type is a Number. type is truncated with
                                // toInt and used as the raise hint.
                                if (rtmIds is List<*> && type is Number) {
                                    if (rtmIds.contains(myRtmUid)) {
                                        showRaiseHand(type.toInt())
                                    }
                                }
                            }

                            "userJoinChannel" -> {
                                // A joining device is recorded, then sent this device's own info
                                // as an updateDeviceInfo aimed at it. The reply is skipped only
                                // when the sender has this user's id and the same deviceType as
                                // the local device.
                                refreshDevice(fromRtmUser, actionParams)
                                if (!(fromRtmUser.byUserId == myUserId &&
                                        buildLocalRtmUser().deviceType == fromRtmUser.deviceType)
                                ) {
                                    sendRtmText(
                                        JalroRiaRtmMessage.Companion.updateDeviceInfoJson(
                                            buildLocalRtmUser(), fromRtmUser.rtmId, null
                                        )
                                    )
                                }
                            }

                            "controlCamera" -> {
                                val open = actionParams?.get("open")
                                if (open is Boolean) {
                                    // Only a Boolean open is honoured, and it sets camera
                                    // publishing through mRtcSetting.
                                    mRtcSetting.setPublishCamera(open == true)
                                }
                            }

                            "controlMicrophone" -> {
                                val open = actionParams?.get("open")
                                if (open is Boolean) {
                                    // open true unmutes the local audio stream and false mutes it;
                                    // non-Boolean values are ignored.
                                    mRtcEngine.muteLocalAudioStream(open == false)
                                }
                            }

                            "mirrorCamera" -> {
                                // Any Boolean open toggles the mirror, whatever its value.
                                if (actionParams?.get("open") is Boolean) {
                                    mRtcSetting.toggleMirrorMode()
                                }
                            }

                            "updateClassTime" -> {
                                val start = actionParams?.get("startTime")
                                val end = actionParams?.get("endTime")
                                val timeout = actionParams?.get("maxTimeout")
                                // The class time is replaced only when all three values are
                                // Numbers. The countdown then restarts with them, and maxTimeout
                                // is truncated to Int.
                                if (start is Number && end is Number && timeout is Number) {
                                    startTime = start.toLong()
                                    endTime = end.toLong()
                                    maxTimeout = timeout.toInt()
                                    updateCountdown()
                                }
                            }

                            "finishClass" -> {
                                // Shows the not-enough popup. Callback types 0 and 1 both exit
                                // through requireEnteredCourse; any other type keeps the student
                                // in the class.
                                val studentExitPopup = StudentExitPopup(this@OnlineClassScoreStudentDetailActivity)
                                studentExitPopup.setExitCallback { type ->
                                    if (type != 0) {
                                        if (type == 1) {
                                            requireEnteredCourse(FinishActivityActionFour(this@OnlineClassScoreStudentDetailActivity))
                                        }
                                    } else {
                                        requireEnteredCourse(FinishActivityActionFour(this@OnlineClassScoreStudentDetailActivity))
                                    }
                                }
                                studentExitPopup.showNotEnoughPopup(true)
                            }
                        }
                    }
                }
            })

        rtmChannel?.join(object : ResultCallback<Void> {
            override fun onSuccess(p0: Void?) {
                Log.d(logTag, "onSuccess: rtmChannel join channel")
                // The class state decides who gets messages: 0 sends switchViceToMaster to each id
                // in joinedRtmIds; 1 sends kickedOutClass to each id in leftRtmIds; 2 or 5 send
                // kickedOutClass to each id in joinedRtmIds. Any other value sends nothing.
                when (classState) {
                    0 -> {
                        for (userId in joinedRtmIds) {
                            sendRtmText(
                                JalroRiaRtmMessage.Companion.switchViceToMasterJson(
                                    buildLocalRtmUser(), userId
                                )
                            )
                        }
                    }

                    1 -> {
                        for (userId in leftRtmIds) {
                            sendRtmText(
                                JalroRiaRtmMessage.Companion.kickedOutClassJson(
                                    buildLocalRtmUser(), userId
                                )
                            )
                        }
                    }

                    2, 5 -> {
                        for (userId in joinedRtmIds) {
                            sendRtmText(
                                JalroRiaRtmMessage.Companion.kickedOutClassJson(
                                    buildLocalRtmUser(), userId
                                )
                            )
                        }
                    }
                }
                // Announces this device to everyone. Each receiver records it and replies with its
                // own device info, which fills the device managers here.
                sendRtmText(
                    JalroRiaRtmMessage.Companion.userJoinChannelJson(buildLocalRtmUser(), null)
                )

                // The channel's current attributes are read only after the channel join succeeds.
                mChannelAttributesSetting.getSharedRtmUser(VideoInfoCallback(this@OnlineClassScoreStudentDetailActivity))
                mChannelAttributesSetting.getStudentPaint(BooleanCallback(this@OnlineClassScoreStudentDetailActivity))
                mChannelAttributesSetting.getVideoAspectRatio(ScoreCallback(this@OnlineClassScoreStudentDetailActivity))
                mChannelAttributesSetting.getScoreContent(ScoreContentCallback(this@OnlineClassScoreStudentDetailActivity))
                mChannelAttributesSetting.getScorePageSize(PageSizeCallback(this@OnlineClassScoreStudentDetailActivity))
            }

            override fun onFailure(p0: ErrorInfo?) {
                // A failed join is only logged and tracked. No attributes are read afterwards, so
                // the initial state stays as it was set locally.
                Log.d(logTag, "onFailure: rtmChannel join channel failure  $p0")
                EventTracker.trackEvent(
                    "student_join_rtm_channel_fail",
                    mapOf(
                        "error" to (p0?.toString() ?: ""),
                        "classsection_id" to classSectionId
                    )
                )
            }
        })
    }

    /**
     * 举手
     */
    fun showRaiseHand(raiseHint: Int) {
        // 显示举手提示
        runOnUiThread {
            // Shows the praise view and sets a listener that hides the view again, then displays
            // the hint.
            findViewById<StudentReceiveRaiseView>(R.id.srv_receive_raise).visibility = View.VISIBLE
            findViewById<StudentReceiveRaiseView>(R.id.srv_receive_raise).setStudentReceiveRaiseListener {
                findViewById<StudentReceiveRaiseView>(R.id.srv_receive_raise).visibility = View.GONE
            }

            findViewById<StudentReceiveRaiseView>(R.id.srv_receive_raise).showRaise(raiseHint)

            //音频反馈
            audioHelper?.play(raiseHint - 1, true)
        }
    }

    /**
     * In debug mode, test credentials are loaded and the class starts at once, without a server
     * call. Otherwise both ids must be present, else the activity finishes, and the device records
     * are loaded first.
     */
    fun initFromIntent() {
        classSectionId = getStringParam(this, "classSectionId")?.toInt() ?: -1
        studentId = getStringParam(this, "studentId")?.toInt() ?: -1
        isDebug = getStringParam(this, "isDebug")?.toInt() == 1
        if (isDebug) {
            initDebugConfig()
            initClassComponents()
        } else {

            if (classSectionId == -1 || studentId == -1) {
                finish()
                return
            }

            loadClassRecords(classSectionId)
        }
    }

    fun checkPermissions() {
        // Permission is granted before any launch parameter is read. On denial, the activity
        // finishes and opens the app settings page with a message.
        PermissionHelper.instance.requestAudioAndCamera(this, {
            initFromIntent()
        }, { denied: List<String> ->
            finish()
            PermissionHelper.instance.openAppSettings(
                this,
                "该功能需要您的相机和麦克风权限"
            )
        })
    }

    /**
     * 屏蔽返回键
     */
    override fun onBackPressed() {
    }

    /**
     * Shown for every page-turn click while operateScoreEnabled is true.
     */
    fun showPageTurnForbidden() {
        Toast.makeText(
            this,
            "老师已禁止您翻谱，如需翻谱，请让老师开启",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Shows loading, then fetches this student's device records for the class. On code 200, other
     * devices are sorted by devicePriority into the id lists used after the channel join. The
     * class is entered directly unless another priority-1 device exists, in which case a device
     * dialog is shown instead.
     */
    fun loadClassRecords(classSectionId: Int) {
        LoadingDialog.show(this)
        onlineClassViewModel.getOnlineClassRecordList(classSectionId, studentId).observe(this,
            object : ApiErrorObserver<OnlineClassRecordRes>() {
                override fun onData(res: OnlineClassRecordRes?) {
                    Log.d(
                        logTag,
                        "getOnlineClassRecordList  onData: data  $res"
                    )
                    LoadingDialog.dismiss()
                    // A null response finishes the activity.
                    if (res == null) {
                        finish()
                        return
                    }
                    // The dialog and its StateSelectCallback are created for every response, but
                    // are shown only in the branches that need them.
                    val audioHelperDialog = DeviceSettingsDialog(this@OnlineClassScoreStudentDetailActivity)
                    audioHelperDialog.setListener(StateSelectCallback(this@OnlineClassScoreStudentDetailActivity))
                    when (res.resultCode) {
                        200 -> {
                            val recordList = res.dataList
                            // No existing records means no other device to handle, so the class is
                            // entered immediately.
                            if (recordList.isNullOrEmpty()) {
                                enterOnlineCourse(true)
                            } else {
                                val masterDeviceIds = mutableListOf<OnlineClassRecordItem>()
                                val slaveDeviceIds = mutableListOf<OnlineClassRecordItem>()
                                recordList.forEach {
                                    // Records from this device, matched by device id, are skipped.
                                    // Example: records for this device, B with priority 1 and C
                                    // with priority 2 give joinedRtmIds = [B's id] and leftRtmIds
                                    // = [C's id].
                                    if (DeviceIdHelper.getDeviceId(AppContextHolder.getContext()) != it.deviceCode) {
                                        if (it.devicePriority == 1) {
                                            masterDeviceIds.add(it)
                                            joinedRtmIds.add(it.id.toString())
                                        } else {
                                            slaveDeviceIds.add(it)
                                            leftRtmIds.add(it.id.toString())
                                        }
                                    }
                                }
                                // deviceMode 1 shows the one-device view and other modes show the
                                // multi-device view. Both apply only when another priority-1
                                // device exists.
                                if (res.deviceMode == 1) {
                                    if (masterDeviceIds.isNotEmpty()) {
                                        audioHelperDialog.showOneDeviceView(true)
                                    } else {
                                        enterOnlineCourse(true)
                                    }
                                } else {
                                    if (masterDeviceIds.isNotEmpty()) {
                                        audioHelperDialog.showMultiDeviceView()
                                    } else {
                                        enterOnlineCourse(true)
                                    }
                                }
                            }
                        }

                        // resultCode 204 shows the cannot-enter view.
                        204 -> {
                            audioHelperDialog.showCannotEnterView(true)
                        }

                        else -> {
                            // Any other result code shows the class-full view.
                            audioHelperDialog.showClassFullView(true)
                        }
                    }
                }

                // A general error shows the error dialog, whose OK button finishes the activity.
                override fun handleGeneralError(code: Int, msg: String?) {
                    LoadingDialog.dismiss()
                    showErrorDialog(msg)
                }
            }
        )
    }

    /**
     * Stops the countdown, dismisses the loading dialog, unregisters the upload receiver, gives up
     * focus, disconnects the whiteboard room and then releases the RTC and RTM resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<CountdownView>(R.id.tv_course_countdown_student).stop()
        LoadingDialog.dismiss()
        //取消广播注册
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver)
        pageSwitchHelper.abandonFocus()
        whiteRoom?.disconnect()
        releaseResources()
    }

    /**
     * 进入在线课
     */
    fun enterOnlineCourse(isRefresh: Boolean) {
        // The loading dialog shown here is dismissed by initViews on success, or in onError on
        // failure.
        LoadingDialog.show(this)

        onlineClassViewModel.enterOnLineCourse(classSectionId, studentId, 1).observe(this, object :
                ApiErrorObserver<EnterOnLineCourseResponse>() {
                override fun onError(responseCode: Int, msg: String?) {
                    LoadingDialog.dismiss()
                    showErrorDialog(msg)
                }

                override fun onData(data: EnterOnLineCourseResponse?) {
                    Log.d(logTag, "enterOnLineCourse  onData: data  $data")
                    // A response missing any RTM, RTC or room value finishes the activity instead
                    // of starting the class.
                    if (applyEnterCourseResponse(data)) {
                        initClassComponents()
                    } else {
                        finish()
                    }
                }
            })
    }

    fun initWhiteBoard() {
        Log.d(logTag, "initWhiteBoard: roomUUID $roomUuid  roomId $roomId")
        // Region cn is set on the configuration.
        val configuration = WhiteSdkConfiguration(whiteBoardAppId, true)
        configuration.setRegion(Region.cn)
        val roomParams = RoomParams(roomId, roomToken, roomUuid.toString())
        val collectorStyles = HashMap<String, String>()
        collectorStyles["backgroundColor"] = "white"
        // The container ratio comes from the measured whiteBoardHeight, which is why this runs
        // inside the post in initClassComponents. Collector styles give a white background.
        roomParams.setWindowParams(
            WindowParams().setContainerSizeRatio(calcContainerRatio()).setChessboard(false)
                .setDebug(true).setCollectorStyles(collectorStyles)
        )
        whiteSdk = WhiteSdk(
            findViewById<WhiteboardView>(R.id.wv_white_board_student),
            this,
            configuration
        )
        whiteSdk.joinRoom(roomParams, object : Promise<Room> {
            @SuppressLint("ClickableViewAccessibility")
            override fun then(room: Room) {
                // The room is stored first, so the pen colour, paint permission and page layout
                // calls that follow reach it.
                whiteRoom = room
                room.disableSerialization(false)
                setPencilColor(resources.getColor(R.color.pencilBlue))
                runOnUiThread {
                    // Paint permission is applied again on the UI thread. A studentPaint attribute
                    // may have arrived before the room existed.
                    setPaintAllowed(paintEnabled)
                }
                // Applies a page size that arrived before the join.
                scorePageSizeInfo?.apply {
                    updatePptLayout(
                        this.width,
                        this.height,
                        this.density,
                        this.teacherScreenWidth
                    )
                }
            }

            override fun catchEx(error: SDKError) {
                EventTracker.trackEvent(
                    "student_join_whiteroom_failure",
                    mapOf(
                        "error" to error.toString(),
                        "classsection_id" to classSectionId
                    )
                )
                // A join failure is tracked with the error and class id and shown as a toast; the
                // whiteboard stays without a room.
                ToastUtils.show(this@OnlineClassScoreStudentDetailActivity, error.message!!)
            }
        })
    }

    fun setPencilColor(currentColor: Int) {
        val state = MemberState()
        state.currentApplianceName = "pencil"
        // Only the red, green and blue channels are sent; alpha is dropped. Example: 0xFF102030
        // gives [16, 32, 48].
        state.strokeColor =
            intArrayOf(Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor))
        state.strokeWidth = 2.0
        whiteRoom?.setMemberState(state)
    }

    /**
     * Non-cancelable, and its OK button finishes the activity. A null message falls back to a
     * fixed text.
     */
    fun showErrorDialog(message: String?) {
        AlertDialog.Builder(this, R.style.AlertDialogLibCommonC).setTitle("提示")
            .setMessage(message ?: "发生未知错误，请检查网络").setPositiveButton(
                R.string.txt_ok
            ) { dialog, which -> finish() }.setCancelable(false).show()
    }

    /**
     * In debug mode the block runs at once. Otherwise the server is told about the exit, and the
     * block is handed to FinishOnErrorCallback, which observes that request.
     */
    fun requireEnteredCourse(block: () -> Unit) {
        LoadingDialog.show(this)
        if (isDebug) {
            block.invoke()
            LoadingDialog.dismiss()
            return
        }
        onlineClassViewModel.exitOnLineCourse(
            classSectionId, studentId
        ).observe(this, FinishOnErrorCallback(block, this))
    }

    /**
     * Picks one device to render and switches between the waiting overlay and the page switcher.
     * The work runs on the UI thread because device callbacks come from SDK threads.
     */
    fun updateMasterDeviceUi() {
        Log.d(logTag, "updateMasterDeviceUI: teacherDeviceDataManager  ${deviceManager.getUserDeviceList()}")
        Log.d(
            logTag,
            "updateMasterDeviceUI: getMyMasterDevice()  ${masterDeviceManager.getMasterDevice()}"
        )

        runOnUiThread {
            // 优先显示共享中的设备
            var showAbleInfo = deviceManager.findDeviceByRtcId(sharedRtcId)
            // Preference order: the device in deviceManager whose uid is sharedRtcId, then
            // masterDeviceManager's shared device, then its master device.
            if (showAbleInfo == null) {
                showAbleInfo = masterDeviceManager.getSharedDevice() ?: masterDeviceManager.getMasterDevice()
            }

            // Any device in deviceManager counts as open; this decides both the render flag and
            // which overlay is shown.
            val isMasterOpening = deviceManager.getUserDeviceCount() != 0

            showAbleInfo?.let {
                // The second argument marks the local device by comparing its rtcId with myRtcUid,
                // and the third is true only when deviceManager is empty. Nothing renders when no
                // device is found.
                findViewById<OnlinePracticeClassVideoInStudent>(R.id.student_watch_video).renderVideo(
                    it, it.rtmUser.rtcId == myRtcUid, !isMasterOpening
                )
            }

            // With devices present, the page switcher is shown and the wait overlay is hidden.
            // Otherwise the overlay returns and the switcher becomes INVISIBLE, keeping its layout
            // space. Visibility is set only when it actually changes.
            if (isMasterOpening) {
                findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view_student).visibility = View.VISIBLE
                if (findViewById<RelativeLayout>(R.id.wv_white_board_student_wait).visibility != View.GONE) {
                    findViewById<RelativeLayout>(R.id.wv_white_board_student_wait).visibility = View.GONE
                }
            } else {
                if (findViewById<RelativeLayout>(R.id.wv_white_board_student_wait).visibility == View.GONE) {
                    findViewById<RelativeLayout>(R.id.wv_white_board_student_wait).visibility = View.VISIBLE
                }
                findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view_student).visibility = View.INVISIBLE
            }
        }
    }

    fun updateScoreContent(scoreContentInfo: ScoreContentInfo?) {
        runOnUiThread {
            // Missing indexes and counts default to 0. A null info leaves the switcher unchanged.
            scoreContentInfo?.let { info ->
                findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view_student).setPageInfo(
                    info.currentScorePageIndex ?: 0,
                    info.totalScorePageCount ?: 0
                )

                findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view_student).updateGroupColors(
                    info.currentScoreGroupIndex ?: 0,
                    info.totalScoreGroupCount ?: 0
                )
            }

            // While page turns are forbidden, the switcher is reset after every content update.
            if (operateScoreEnabled) {
                findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view_student).resetState()
            }
        }
    }

    /**
     * 根据最新的状态刷新设备
     */
    fun refreshDevice(
        rtmUser: RtmUser,
        attribute: Map<String, Any>?
    ) {
        // A new DeviceVideoInfo is built from the sender's RtmUser for each update.
        val deviceVideoInfo = DeviceVideoInfo(rtmUser)

        val isOpened = attribute?.get("isOpenedCamera")
        // The camera flag is set only when isOpenedCamera is a Boolean.
        if (isOpened is Boolean) {
            deviceVideoInfo.isCameraOpen = isOpened == true
        }

        //共享设备
        if (sharedRtcId == rtmUser.rtcId) {
            // A device whose rtcId matches sharedRtcId is marked shared, so the panel keeps
            // preferring it.
            deviceVideoInfo.isShared = true
        }
        // Devices of this user go to masterDeviceManager. Other users' devices are kept in
        // deviceManager only when roleType is 1; any other role is dropped.
        if (rtmUser.byUserId == myUserId) {
            masterDeviceManager.addOrUpdateDevice(deviceVideoInfo)
        } else if (deviceVideoInfo.rtmUser.roleType == 1) {
            deviceManager.addOrUpdateDeviceInfo(deviceVideoInfo)
        }
    }

    fun initDebugConfig() {
        // The debug class ends 600000 ms (ten minutes) from now, started one second ago, with a
        // maxTimeout of 60.
        endTime = System.currentTimeMillis() + 600000
        startTime = System.currentTimeMillis() - 1000
        maxTimeout = 60

        agoraAppId = getString(R.string.agora_app_id_test)
        rtmChannelName = getString(R.string.test_agora_rtm_channel)
        rtcChannelName = getString(R.string.test_agora_rtc_channel)
        rtcToken = getString(R.string.test_agora_rtc_token)
        // A studentId parameter of 1, or none at all, selects the first test identity; any other
        // value selects the second.
        if ((getStringParam(this, "studentId")?.toInt() ?: 1) == 1) {
            studentName = "student1"
            myUserId = 201
            rtmToken = getString(R.string.test_agora_rtmid_student_master_token)
            myRtmUid = getString(R.string.test_agora_rtmid_student_master)
            myRtcUid = 2011
        } else {
            studentName = "student2"
            myUserId = 202
            rtmToken = getString(R.string.test_agora_rtmid_student_master_token_2)
            myRtmUid = getString(R.string.test_agora_rtmid_student_master_2)
            myRtcUid = 2021
        }
    }

    /**
     * Copies the entry response into the connection fields and returns whether every RTM, RTC and
     * room value is present. A missing value returns false at that point, and fields assigned
     * earlier keep their new values.
     */
    fun applyEnterCourseResponse(onlineClassInfo: EnterOnLineCourseResponse?): Boolean {
        onlineClassInfo ?: return false

        // The user id becomes the student id, so byUserId comparisons in refreshDevice match this
        // student's other devices.
        myUserId = studentId
        startTime = onlineClassInfo.startTime ?: 0L
        endTime = onlineClassInfo.endTime ?: 0L
        maxTimeout = (onlineClassInfo.maxTimeout ?: 0L).toInt()
        studentName = onlineClassInfo.studentName ?: ""

        myRtmUid = onlineClassInfo.agoraRtmToken?.id?.toString() ?: return false
        rtmToken = onlineClassInfo.agoraRtmToken?.token ?: return false
        rtmChannelName =
            onlineClassInfo.agoraRtmToken?.channel?.toString() ?: return false

        myRtcUid = onlineClassInfo.agoraRtcToken?.id ?: return false
        rtcToken = onlineClassInfo.agoraRtcToken?.token ?: return false
        rtcChannelName =
            onlineClassInfo.agoraRtcToken?.channel?.toString() ?: return false

        roomUuid = onlineClassInfo.roomToken?.id ?: return false
        roomToken = onlineClassInfo.roomToken?.token ?: return false
        roomId = onlineClassInfo.roomToken?.roomId ?: return false

        return true
    }

    /**
     * The message is created from mRtmClient, so this needs initRtmClient to have run; otherwise
     * lateinit throws UninitializedPropertyAccessException. Before joinRtmChannel creates the
     * channel, the safe call sends nothing. Results are only logged.
     */
    fun sendRtmText(text: String) {
        val message = mRtmClient.createMessage()
        message.text = text
        rtmChannel?.sendMessage(message, object : ResultCallback<Void> {
            override fun onSuccess(p0: Void?) {
                Log.d(logTag, " sendGroupMessage onSuccess: messageText  $text")
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Log.d(logTag, " sendGroupMessage onFailure: messageText  $text  errorInfo  $errorInfo")
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_class_student_2)
        // Keeps the screen on for the whole session.
        findViewById<View>(android.R.id.content).keepScreenOn = true
        // The view model is assigned here, before checkPermissions can lead to loadClassRecords or
        // enterOnlineCourse using it.
        onlineClassViewModel = ViewModelProvider(this)[ClassroomStudentViewModel::class.java]
        ViewModelProvider(this)[ClassroomDeviceViewModel::class.java]
        val filter = IntentFilter()
        filter.addAction("UploadScorePicture")
        //注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, filter)
        agoraAppId = getString(R.string.agora_app_id)
        whiteBoardAppId = getString(R.string.agora_white_board_app_id)

        initExitView()

        // Everything else starts from the permission result; audio focus is requested right after
        // the permission request.
        checkPermissions()
        pageSwitchHelper.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        // Tracks a page view on every resume, not only on the first show.
        EventTracker.trackEvent("online_score_detail_student_pv")
    }

    /**
     * Assigned in onCreate; every server call in this activity goes through it.
     */
    lateinit var onlineClassViewModel: ClassroomStudentViewModel
}
