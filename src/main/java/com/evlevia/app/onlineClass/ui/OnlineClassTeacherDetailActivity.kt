package com.evlevia.app.onlineClass.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.classroom.device.AudioFocusHelper
import app.classroom.device.DeviceDetectController
import app.classroom.device.DeviceListManager
import app.classroom.device.DeviceSettingsDialog2
import app.classroom.device.MoreMenuPopup
import app.classroom.device.OneDeviceSettingsView
import app.classroom.device.OnlineClassExitPopup
import app.classroom.device.ShootingAngleView
import app.classroom.device.StudentPraisePanel
import app.classroom.device.TabletChecker
import app.common.util.AppContextHolder
import app.common.util.DialogHelper
import app.common.util.DisplayUtils
import app.common.util.JsonUtil
import app.common.util.ToastUtils
import app.config2.EnvConfig
import app.config2.dpToPx
import app.config2.getScreenHeight
import app.config2.getScreenWidth
import app.config2.getStringParam
import app.media.util.ClassTimeUtils
import app.media.util.PermissionHelper
import app.media.util.SchemeUrls
import app.media.util.VideoCanvasHelper
import app.network.error.ApiErrorObserver
import app.onlineclass.R
import app.onlineclass.channelattr.ChannelAttributes
import app.onlineclass.channelattr.RtcVideoSettings
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.device.MyDeviceManager
import app.onlineclass.device.RtmChannelListenerAdapter
import app.onlineclass.popup.ScorePopup
import app.onlineclass.popup.StudentManagerPopup
import app.onlineclass.res.AppSession
import app.onlineclass.res.AppStyle
import app.onlineclass.res.StringRes
import app.onlineclass.res.ViewIds
import app.oss.client.OssManager
import app.permission.PermissionUtils
import com.permissionx.guolindev.PermissionX
import app.router2.UriRouter
import app.ui.dialog.LoadingDialog
import com.evlevia.app.onlineClass.api.BYPptPage
import com.evlevia.app.onlineClass.api.ClassSectionGroupWare
import com.evlevia.app.onlineClass.api.ClassSectionGroupWareListResponse
import com.evlevia.app.onlineClass.api.EnterOnLineCourseResponse
import com.evlevia.app.onlineClass.api.OnlineClassRecordItem
import com.evlevia.app.onlineClass.api.OnlineClassRecordRes
import com.evlevia.app.onlineClass.api.RealClassSectionWare
import com.evlevia.app.onlineClass.api.ScoreContentInfo
import com.evlevia.app.onlineClass.api.StudentsMicrophoneStatus
import com.evlevia.app.onlineClass.api.WhiteBoardClassSectionWare
import com.evlevia.app.onlineClass.rtm.ClassContentShareType
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.RtmUser
import com.evlevia.app.onlineClass.rtm.StudentPaintItem
import com.evlevia.app.onlineClass.rtm.UserDevice
import com.evlevia.app.onlineClass.ui.online2.UploadScorePictureReceiver
import com.evlevia.app.onlineClass.ui.view.AuxiliaryDeviceView
import com.evlevia.app.onlineClass.ui.view.CountdownView
import com.evlevia.app.onlineClass.ui.view.MasterViceVideoWindowView
import com.evlevia.app.onlineClass.ui.view.MenuView
import com.evlevia.app.onlineClass.ui.view.OnLineClassScoreContentSwitchView
import com.evlevia.app.onlineClass.ui.view.TeacherWhiteBoardBottomMenuView
import com.evlevia.app.onlineClass.ui.view.TopVideoWindowView
import com.evlevia.app.onlineClass.ui.view.VideoSwitchGrid
import com.evlevia.app.onlineClass.ui.view.VideoSwitchView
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
import com.herewhite.sdk.domain.WindowAppParam
import com.herewhite.sdk.domain.WindowParams
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.jalroria.lib.storage.kv.StorageManager
import com.permissionx.guolindev.request.ExplainScope
import com.sankuai.waimai.router.common.DefaultUriRequest
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoEncoderConfiguration
import io.agora.rtm.ChannelAttributeOptions
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmMessage
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.properties.Delegates
import online.drariza.api.ClassroomDeviceViewModel
import online.drariza.api.OnlineClassViewModel

/**
 * All classroom state is kept in the fields below, and the engine, clients and views are created
 * in the initPage order, so handlers that read a lateinit field must not run before initPage has
 * reached it.
 */
class OnlineClassTeacherDetailActivity : BaseActivity() {

    /**
     * Obtained through ViewModelProvider in onCreate. Every server call here (records, enter,
     * leave, status, heartbeat, courseware, screenshot saving) goes through it and is observed
     * with this activity as the lifecycle owner.
     */
    lateinit var onlineClassViewModel: OnlineClassViewModel
    /**
     * Used only by switchDevicePriorityToFirst and switchDevicePriorityToSecond, each of which
     * re-enters the course once its request returns.
     */
    lateinit var changeDevicePriorityViewModel: ClassroomDeviceViewModel
    /**
     * Created by startHeartBeatTimer. It stays unassigned when the page never reaches initPage, so
     * both startHeartBeatTimer and destoryRtmSession check isInitialized before cancelling.
     */
    lateinit var heartBeatCountDownTimer: CountDownTimer
    /**
     * Built once in initRtcEngine and then changed in place by updateMirrorMode and
     * setVideoQuality, so each reapply carries both the latest mirror mode and the latest
     * dimensions.
     */
    lateinit var mVideoEncoderConfiguration: VideoEncoderConfiguration
    
    /**
     * Replaced by a new controller on every device-detect click. onNetworkQuality gives it tx
     * quality values only while classStartedStatus is true.
     */
    var boardController: DeviceDetectController? = null
    var isClassRunning: Boolean = false
    /**
     * Has two uses. updateFullScreenViews shows this device in the full-screen layer, and null
     * hides that layer. refreshDeviceWindows uses it to remember which device it last placed in
     * the top sharing window.
     */
    var currentDeviceInfo: DeviceVideoInfo? = null
    /**
     * Position in sceneIndexes of the score group shown on the whiteboard; onBothHandsClick also
     * uses it as a position in sectionGroupWares. moveToNextScore, moveToPrevScore and
     * removeSceneIndex move it.
     */
    var currentWareIndex: Int = 0
    /**
     * rtcId of the device whose video is shared. -1 means no device video is shared, as set when
     * the whiteboard or a demo video is published. handleRemoteUser and the updateDeviceInfo
     * message compare new devices with it to set isShared.
     */
    var activeRtcId = 0

    /**
     * A new WhiteSdk is created on each initWhiteBoard call that gets past the autoPlay check.
     */
    lateinit var whiteSdk: WhiteSdk

    /**
     * Null until joinRoom succeeds. Every whiteboard call uses ?. on it, so a call made before the
     * join is skipped, not queued.
     */
    var whiteRoom: Room? = null
    
    /**
     * The score popup opened by onCoursewareClick. observeSectionData asks it to remove an entry
     * once the status request succeeds.
     */
    var shareHelper: ScorePopup? = null

    /**
     * Page position inside the current score group. loadScene resets it to 0, goToPrevPage and
     * goToNextPage move it only when the SDK reports a move, and fitCameraToPpt reads the scene at
     * this position.
     */
    var pageIndex: Int = 0
    
    /**
     * Set from resources in onCreate; initAgoraConfig replaces it with the test id. Both
     * RtcEngineConfig and RtmClient.createInstance read it, so it must hold its final value before
     * initPage.
     */
    var agoraAppId: String? = null
    
    /**
     * Whiteboard room token, from the enter response or, in debug mode, from string resources.
     */
    var roomToken: String? = null
    /**
     * Created in initRtmClient. sendChannelMessage, updateChannelAttribute and
     * clearChannelAttributes use it without a check, so they may only run after initPage.
     */
    lateinit var mRtmClient: RtmClient
    
    /**
     * Whiteboard room id passed to RoomParams, filled by parseEnterCourseResponse or
     * loadRoomParams.
     */
    var roomId = ""

    /**
     * First argument of WhiteSdkConfiguration, read from resources in onCreate.
     */
    var classRoomId: String? = null

    /**
     * Created and joined in joinRtmChannel. While it is null, sendChannelMessage sends nothing.
     * switchShareUser dereferences it with !!, so it must be set before that call.
     */
    private var rtmChannel: RtmChannel? = null

    /**
     * This device's RTM id. Incoming messages are handled only when addressed to it or to
     * everyone, and it is the key read from the videoShowStatus attribute.
     */
    lateinit var myRtmUid: String

    /**
     * Raw courseware groups from the last loadCoursewareList. When the list is empty, the
     * courseware views show the empty placeholder.
     */
    val sectionGroupWares = arrayListOf<ClassSectionGroupWare>()

    /**
     * RTM login token, taken together with myRtmUid from the enter response or the debug
     * resources.
     */
    private var rtmToken = ""

    private var isScreenSharing = false
    
    /**
     * RTC channel token used by joinChannel in initRtcEngine.
     */
    var rtcToken: String? = null

    /**
     * Reads and writes this class's channel attributes. It is assigned at the end of
     * initRtmClient, right after the login request, and every share change writes through it.
     */
    lateinit var mChannelAttributesSetting: ChannelAttributes

    /**
     * Created in initRtcEngine. initViews hands it to several views, which is why initPage calls
     * initRtcEngine first.
     */
    lateinit var mRtcEngine: RtcEngine

    /**
     * Registered in onCreate for the local broadcast action UploadScorePicture and unregistered in
     * onDestroy. Its callback is set by bindUploadScoreReceiver during initPage.
     */
    var uploadScoreReceiver = UploadScorePictureReceiver()

    /**
     * The strip that holds the video windows. It is found in onCreate and dereferenced with !!, so
     * any method that uses it needs onCreate to have run.
     */
    var videoContainer: FrameLayout? = null
    
    /**
     * Devices of every user other than localUserId; the local user's own devices go to
     * boardStateModel.
     */
    val userDeviceManager = DeviceDataManager()
    
    /**
     * One options object is reused for the whole session. initRtcEngine fills it before
     * joinChannel, and setCameraPublishing changes one field and resends it, so the other fields
     * keep their first values.
     */
    val channelMediaOptions = ChannelMediaOptions()
    
    /**
     * closeWhiteboard clears this flag, while switchWhiteboardView and handleContentShareType
     * types 0, 2 and 4 set it. refreshVideoLayout and showStudentDevices choose the layouts beside
     * the board from it.
     */
    var isWhiteboardOpen: Boolean = true // 白板是否开启

    // ========== 白板状态跟踪 ==========
    private var whiteboardStatus: WBStatus = WBStatus.COURSEWARE

    // ========== 设备状态管理 ==========
    val boardStateModel = MyDeviceManager()


    /**
     * Delegates.notNull throws if this is read before parseEnterCourseResponse or initAgoraConfig
     * assigns it. buildLocalRtmUser and the RTC join both read it.
     */
    var myRtcUid by Delegates.notNull<Int>()
    /**
     * One window per other user, keyed by byUserId, kept in insertion order. Key -1 holds the
     * placeholder TopVideoWindowView that refreshVideoWindows adds when there are no students.
     */
    var viewCache = LinkedHashMap<Int, View>()

    // 主辅视频设备
    var masterViceVideoWindow: MasterViceVideoWindowView? = null

    /**
     * Device whose video is shown in the big window over the whiteboard. showWhiteboardVideo sets
     * it together with the VIDEO status, and showCourseware clears it.
     */
    var currentShareVideo: DeviceVideoInfo? = null


    /**
     * Server user id from parseEnterCourseResponse; the debug path keeps the initial value.
     * Comparing rtmUser.byUserId with it decides whether a device belongs to this teacher.
     */
    var localUserId = 123

    /**
     * Role switch of this device. true gives the master behaviour: isMasterDeviceMode, front
     * camera, deviceType 1 in buildLocalRtmUser, and audio both published and heard. false gives
     * the vice behaviour. enterOnLineCourse and readIntentParams set it before initPage runs.
     */
    var audioOpen : Boolean = true
    
    /**
     * Recomputed by refreshVideoLayout on every pass: true when neither userDeviceManager nor
     * boardStateModel reports two devices for one user. The debug path seeds it from the isSingle
     * parameter.
     */
    var audioEnabled = false
    
    /**
     * RTM channel id, used for the join and for every channel attribute call.
     */
    var channelId: String = "test"

    /**
     * RTC channel name passed to joinChannel.
     */
    var channelCode: String = "test"

    /**
     * Class start in epoch milliseconds. The updateClassTime message can replace it, and
     * startCountdown reads it.
     */
    var startTime = 0L
    
    /**
     * Class end in epoch milliseconds. It is 0 until set, and with 0 onExitClick treats the class
     * as already over.
     */
    var classEndTime: Long = 0
    /**
     * Extra time in seconds (maxTimeout). The countdown and heartbeat timers multiply it by 1000.
     */
    var classDurationSeconds: Int = 0
    
    /**
     * Passed by switchWhiteboardView to initWhiteBoard, which sets it to false.
     */
    var cameraOn: Boolean = true

    /**
     * Set true when the whiteboard is published and false when a device video is shared.
     * refreshDeviceWindows reads it to decide whether a device whose share ended stays in the top
     * window.
     */
    private var isAudioEnabled = false
    
    /**
     * Last value parsed from the classContentShareType attribute. It is only stored when it
     * arrives; startClass applies it later through handleContentShareType.
     */
    var contentShareType = ClassContentShareType.createWhiteBoard()

    // 学生画笔数据信息变量
    var studentPaintItems: MutableMap<Int, StudentPaintItem> = mutableMapOf()

    /**
     * State of the all-mute menu toggle. The layouts push it to the windows through
     * setVideoWindowsEnabled, and the grid sets isAudioMute from it.
     */
    var audioMuted: Boolean = false

    /**
     * Holds the demo video path taken from bothHandTopViewUrl in onBothHandsClick.
     */
    private var classTitle = ""
    
    /**
     * Set in readIntentParams, and -1 when the parameter is missing. It is the section id for all
     * server calls and is part of the screenshot storage key.
     */
    var classSectionId by Delegates.notNull<Int>()

    /**
     * Passed to RtmClient.createInstance as the client's event listener.
     */
    val messageHandler = DefaultTeacherDetailTask()

    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Customer id sent with routed pages. The enter response falls back to 123 when it is missing.
     */
    var customerId by Delegates.notNull<Int>()

    /**
     * RTM ids, as strings, of other listed devices with devicePriority 1, collected by
     * loadOnlineClassRecords. After the RTM join they get switchViceToMaster or kickedOutClass,
     * depending on deviceIndex, and startClass may pick the first one.
     */
    val candidateRtmIds: MutableList<String> = mutableListOf()

    /**
     * RTM ids of other listed devices with any other priority. They are sent kickedOutClass when
     * deviceIndex is 1.
     */
    val activeList: MutableList<String> = mutableListOf()

    private var currentPageIndex = -1

    // 判断是否为平板
    val isLandscape = TabletChecker.instance.isTablet()

    /**
     * Splits the student devices into pages for the grid. bindDeviceCallbacks adds and removes
     * users, the page buttons move between pages, and refreshVideoLayout shows
     * getVisibleDevices().
     */
    var cameraController = DeviceListManager()

    /**
     * refreshVideoLayout uses this flag the first time it takes the multi-student path without
     * whiteboard, so the pager's visible page is reset only once.
     */
    private var isFirstLoad = true  // 标记是否是首次加载

    /**
     * Audio focus is requested in onCreate and startClass and abandoned in stopClass and
     * onDestroy.
     */
    val heartbeatManager = AudioFocusHelper(this)

    /**
     * Maps rtmId to "1" or "0" as last published by updateVideoShowStatus. The whole map is
     * republished on every change.
     */
    val attributesMap = HashMap<String, String>()

    /**
     * Remembers the last quality string passed to setVideoQuality.
     */
    var channelName: String? = "0"

    /**
     * Reset in initViews. startClass falls back to candidateRtmIds only within 10 seconds of this
     * time.
     */
    var enterTime = System.currentTimeMillis()


    /**
     * Ware ids in the order they were added. Each id names the whiteboard scene directory
     * /scores<id>, and currentWareIndex points into this list.
     */
    val sceneIndexes = arrayListOf<Int>()

    /**
     * Whiteboard user id; its string form is the uid given to RoomParams.
     */
    private var lastVideoShowUid: Int = 123


    // 定义一个私有常量，用于日志标记
    val logTag = "OnlineClassActivity_Tag"

    /**
     * Teacher name from the enter response, placed in every RtmUser that buildLocalRtmUser
     * creates.
     */
    var pendingTeacherName = ""

    var extraInfo = ""

    /**
     * Gate for initWhiteBoard, which returns at once while this is false. The first successful
     * room join sets it to false, so only initWhiteBoard calls made before that join create an SDK
     * and join a room.
     */
    var autoPlay = true

    // 调试模式（isDebug=1）：用测试账号直接上课
    var isPreviewing = false

    /**
     * When true, requestClassStatus skips the status request and runs the enter callback directly.
     */
    var hasEnteredClass = false

    // 白板上播放视频的 agoraAppId
    var channelTag: String = ""

    // 设备检测中的网络检测是否进行中
    var classStartedStatus = false

    /**
     * An RTC uid; onNetworkQuality forwards that uid's tx quality to the detection controller.
     */
    var selectedIndex = -1

    // 进入课堂时选择的上课方式（DeviceSettingsDialog2 的结果）
    var deviceIndex = -1

    /**
     * This device's value from the videoShowStatus attribute, stored as a string.
     */
    var shareUrl: String? = null

    /**
     * Set true once a courseware response arrives.
     */
    var handUpEnabled = false

    // 切换主辅设备失败时是否仍按成功处理
    var forceDeviceSwitch = false

    /**
     * Modes of the whiteboard area. COURSEWARE shows the score pages; VIDEO shows a device video
     * in wb_video_big on top of them.
     */
    enum class WBStatus { COURSEWARE, VIDEO }

    // ========== 基础视频更新方法 ==========

    private fun refreshVideoLayout() {

        // Rebuilds the whole video layout. Only refreshMasterDeviceUI calls it, on the UI thread.
        // It first hides the page buttons and the video strip, and each branch below shows what
        // its own layout needs.
        findViewById<View>(ViewIds.bt_muilt_student_page_next).visibility = View.INVISIBLE
        findViewById<View>(ViewIds.bt_muilt_student_page_pre).visibility =View.INVISIBLE
        videoContainer!!.visibility = View.GONE

        // Vice mode: only the auxiliary view is shown, rendering the local user's vice device by
        // its rtcId. The whiteboard and the student layouts are hidden.
        if (!audioOpen) {
            findViewById<AuxiliaryDeviceView>(ViewIds.teacher_vice_device_view).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.teacher_master_device_multi_student_or_multi_device_view).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.single_device_single_student_class_layout).visibility = View.GONE
            findViewById<FrameLayout>(ViewIds.fl_whiteboard).visibility = View.GONE

            //判断是否有辅助视角
            boardStateModel.getViceDevice()?.rtmUser?.let {

                val rtcId = it.rtcId
                findViewById<AuxiliaryDeviceView>(ViewIds.teacher_vice_device_view).visibility = View.VISIBLE

                // With no vice device yet, the auxiliary view stays visible but nothing is bound
                // to it.
                VideoCanvasHelper.instance.setupRemoteSurfaceVideo(mRtcEngine,rtcId,findViewById<AuxiliaryDeviceView>(ViewIds.teacher_vice_device_view).videoContainer,this,2)
            }

        } else {
            // Master mode: the three student containers are hidden first, and the single- or
            // multi-student branch turns the right one back on.
            findViewById<AuxiliaryDeviceView>(ViewIds.teacher_vice_device_view).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.teacher_master_device_multi_student_or_multi_device_view).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.single_device_single_student_class_layout).visibility = View.GONE
            val list = userDeviceManager.getUserDeviceList()
            var size = list.size


            // Example: the teacher has only a master device and one student has one device, so
            // both checks are false and audioEnabled becomes true.
            audioEnabled = !userDeviceManager.hasDualDevices() && !boardStateModel.hasBothDevices()


            // Single-student layouts apply when no user has two devices and there are zero or one
            // students.
            if (audioEnabled && size <=1) {//单学生
                // With the whiteboard open, the teacher's and the student's windows go into the
                // strip beside the board, and this path returns before updateFullScreenViews.
                if(isWhiteboardOpen){
                    videoContainer!!.visibility = View.VISIBLE
                    findViewById<FrameLayout>(ViewIds.fl_whiteboard).visibility = View.VISIBLE
                    // The mute state is pushed to the existing windows first. Then the teacher
                    // window is bound, windows of departed students are dropped, and the one
                    // student's window is bound.
                    setVideoWindowsEnabled(audioMuted)
                    bindMasterViceWindow(boardStateModel,null)
                    refreshVideoWindows(list)
                    if(list.isNotEmpty()){
                        bindMasterViceWindow(null,list[0])
                    }

                    // Then the top sharing window and the big video over the whiteboard are
                    // redrawn from the current share fields.
                    refreshDeviceWindows()
                    updateBigVideoWindow()
                    return

                }else{
                    // Without the whiteboard, one VideoSwitchView shows the teacher's master
                    // device beside the student's master device, or the student's vice device when
                    // there is no master.
                    refreshVideoWindows(list)
                    findViewById<LinearLayout>(ViewIds.single_device_single_student_class_layout).visibility = View.VISIBLE
                    findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).visibility = View.VISIBLE
                    var masterDevice: DeviceVideoInfo? = null
                    var viceDriver: DeviceVideoInfo? = null
                    // With zero students both stay null, so the student side is set to null.
                    if (size == 1) {
                        list.get(0).let {
                            masterDevice = it.masterDevice
                            viceDriver = it.viceDevice
                        }

                    }
                    //主讲教师的信息
                    findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setTeacherRtcInfo(boardStateModel.getMasterDevice())
                    if (masterDevice != null) {
                        findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setStudentMainRtcInfo(masterDevice)

                    } else {
                        findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setStudentMainRtcInfo(viceDriver)


                    }
                }


            } else {//多学生

                //多设备多学生
                videoContainer!!.visibility = View.VISIBLE
                // Multi-student or dual-device layouts: the single-student view is cleared so that
                // it holds no streams.
                findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).clearVideoContainers()
                // With the whiteboard open, the teacher window is bound and showStudentDevices
                // picks the layout from the student count.
                if(isWhiteboardOpen){//有白板
                    findViewById<FrameLayout>(ViewIds.fl_whiteboard).visibility = View.VISIBLE

                    bindMasterViceWindow(boardStateModel,null)
                    // size is the student count: 0, 1 or more selects the waiting, single or
                    // per-student layout in showStudentDevices.
                    showStudentDevices(list, size)
                    return

                }else{//没有白板
                    // Without the whiteboard, the teacher-master container holds the student grid.
                    findViewById<LinearLayout>(ViewIds.teacher_master_device_multi_student_or_multi_device_view).visibility = View.VISIBLE

                    //当前选中设备

                    val selectedRtmUser = currentDeviceInfo?.rtmUser

                    bindMasterViceWindow(boardStateModel,null)

                    if (isFirstLoad) {
                        cameraController.resetVisible()
                        isFirstLoad = false
                    }

                    // The grid is refreshed unless currentDeviceInfo belongs to a user with
                    // roleType 2; in that case the grid keeps what it already showed.
                    if (!(selectedRtmUser != null && selectedRtmUser.roleType == 2)) {

                        Log.d(logTag, "updateVideoUI: multiStudentsPageManager  ${cameraController.getVisibleDevices()}")
                        // The pager's visible page is shown, but the mode still comes from the
                        // full student count. Example: with 7 students, mode 7 selects the grid
                        // even when the current page holds a single device.
                        showStudentDevices(cameraController.getVisibleDevices(), size)

                    }



                }

            }

        }

        // Only the vice path and the layouts without whiteboard get here; this shows or hides the
        // full-screen layer from currentDeviceInfo.
        updateFullScreenViews()

    }

    /**
     * Runs when the screenshot path LiveData from observeViewModel emits. The path is recorded,
     * handed to the media scanner and confirmed with a toast.
     */
    fun onScreenshotSaved(filePath: String) {
        addScreenShotRecord(filePath)
        sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                android.net.Uri.parse("file://$filePath")
            )
        )
        ToastUtils.showShort(this, "曲谱截图已保存到图库")
    }


    /**
     * Click handler of img_wb_close. In VIDEO mode it clicks the courseware button, which runs
     * showCourseware. In courseware mode it closes the media-player app and the whiteboard.
     */
    fun onWhiteBoardMenuClick(view: View) {

        if (whiteboardStatus ===  WBStatus.VIDEO) {
            findViewById<ImageView>(ViewIds.img_courseware).callOnClick()
        } else {

            // disconnectWhiteboard acts only while a media app is open. closeWhiteboard always
            // hides the board and falls back to sharing a device.
            disconnectWhiteboard()
            closeWhiteboard()


        }

    }

    /**
     * Starts device detection with a new controller. Controller state 0 sets the ready flag and
     * state 1 clears it, which turns the forwarding of network quality into the detection result
     * on and off.
     */
    fun onBottomMenuClick(view: View) {
        boardController = DeviceDetectController(this@OnlineClassTeacherDetailActivity)
        boardController!!.showDetectFlow(true)

        // The callback is attached after showDetectFlow returns; any state other than 0 and 1 is
        // ignored.
        boardController!!.stateCallback = { state ->
            when(state){
                0->{
                    setReadyState(true)
                }
                1->{
                    setReadyState(false)
                }

            }

        }
    }

    /**
     * The help route is the session token followed by help-online; without a token nothing opens.
     */
    fun onHelpClick(view: View) {
        AppSession.getToken()?.let {
            UriRouter.openUri(this,"$it"+"help-online")
        }

    }


    /**
     * The toggle's selected flag is flipped first and then decides the bottom menu: selected shows
     * it, unselected removes it from the layout.
     */
    fun onWhiteBoardMenuToggle(view: View) {
        findViewById<LinearLayout>(ViewIds.teacher_wb_menu_view_show_hide_control).isSelected = !findViewById<LinearLayout>(ViewIds.teacher_wb_menu_view_show_hide_control).isSelected
        if (findViewById<LinearLayout>(ViewIds.teacher_wb_menu_view_show_hide_control).isSelected) {
            findViewById<TeacherWhiteBoardBottomMenuView>(ViewIds.menu_view).visibility = View.VISIBLE
        } else {
            findViewById<TeacherWhiteBoardBottomMenuView>(ViewIds.menu_view).visibility = View.GONE
        }
    }

    /**
     * 分享课件
     */
    private var coursewareShareDevice: DeviceVideoInfo? = null

    /**
     * Device left in the top sharing window after its share ended; refreshDeviceWindows sets it
     * and switchToVideoSharing clears it.
     */
    private var pendingVideoInfo : DeviceVideoInfo? = null

    private var isAudioEnabledFlag = false

    /**
     * True when the class records report deviceMode 1; it makes loadOnlineClassRecords pick the
     * one-device dialog over the multi-device dialog.
     */
    private var isMultiDeviceFlag = false


    /**
     * Publishes the whiteboard or a demo video in place of a device video. isAudioEnabled becomes
     * true, so refreshDeviceWindows keeps the previously shared device in the top window.
     */
    fun onWhiteBoardPublishClick(view: View) {

        isAudioEnabled = true
        // The shared rtcId is cleared to -1 only when coursewareShareDevice is set.
        if (coursewareShareDevice != null) {
            activeRtcId = -1
            boardStateModel.updateSharedState(-1)
            userDeviceManager.updateSharedState(-1)
        }
        // The publish button gives way to the publishing indicator.
        findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.GONE; findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.VISIBLE


        // 更新频道属性
        if (contentShareType.type == 4) {

            // The attribute is rewritten from the last contentShareType. Type 4 becomes a demo
            // video with its url (empty when null), type 1 becomes the whiteboard, and any other
            // type leaves the attribute unchanged.
            mChannelAttributesSetting.setClassContentShareType(
                ClassContentShareType.createDemoVideo(contentShareType.videoUrl?:""))
        } else if (contentShareType.type == 1) {
            mChannelAttributesSetting.setClassContentShareType(ClassContentShareType.createWhiteBoard())
        }
    }

    // 主机位（进入课堂时选择 open）
    fun isMasterDeviceMode(): Boolean = audioOpen

    // 设备检测的网络检测开始（true）与结束（false）：其间的网络质量交给检测结果
    fun setReadyState(ready: Boolean) {
        // classStartedStatus gates onNetworkQuality: only while it is true does the selected uid's
        // quality reach boardController.
        classStartedStatus = ready
    }

    /**
     * 离开课堂；mute 为 true 时同时结束本节课并清空频道属性。请求成功执行 onConfirm，失败执行 onCancel。
     */
    fun runWithConfirmation(mute: Boolean, onConfirm: () -> Unit, onCancel: () -> Unit) {
        // The loading dialog is shown before the request, and this method does not dismiss it.
        LoadingDialog.show(this)
        // With mute true, the channel attributes are cleared before the leave request, so they are
        // gone even if the request fails.
        if (mute) {
            clearChannelAttributes()
        }
        // The result is observed with this activity as owner, so it is delivered only while the
        // activity is at least started.
        onlineClassViewModel.leaveOnlineCourse(classSectionId, mute).observe(this, ApiCallback(onConfirm, onCancel))
    }





    /**
     * 显示课件
     */
    fun showCourseware(view: View) {
        // Takes the whiteboard area from VIDEO back to COURSEWARE: the big video is reset and
        // hidden, and the courseware button disappears.
        findViewById<TopVideoWindowView>(R.id.wb_video_big).reset()
        findViewById<TopVideoWindowView>(R.id.wb_video_big).visibility = View.GONE
        findViewById<ImageView>(R.id.img_courseware).visibility = View.GONE
        // If a video was on top, the publish button comes back so that the board can be published
        // again; otherwise the publishing indicator is shown.
        if (currentShareVideo != null) {
            findViewById<ImageView>(R.id.img_wb_publish).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_wb_publishing).visibility = View.VISIBLE
        }
        currentShareVideo = null
        whiteboardStatus = WBStatus.COURSEWARE
        // The empty placeholder replaces the page container when no courseware groups are loaded.
        if (sectionGroupWares.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_wb_container).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_wb_container).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility = View.GONE
        }
        // Cleared before refreshMasterDeviceUI() so the refresh sees no courseware share device.
        coursewareShareDevice = null
        refreshMasterDeviceUI()
    }

    /**
     * Close button of the demo video on the whiteboard. With no device video on top, the attribute
     * goes back to the whiteboard. Then the media app is closed and initWhiteBoard is called with
     * needNotify false.
     */
    private fun onShareClick(view: View) {
        if (currentShareVideo == null) {
            mChannelAttributesSetting.setClassContentShareType(ClassContentShareType.createWhiteBoard())
        }
        closeWhiteboardVideo(false)
    }

    /**
     * Clearing currentDeviceInfo hides the full-screen layer before the layout is rebuilt.
     */
    private fun onCloseDeviceVideoClick(view: View) {
        currentDeviceInfo = null
        updateFullScreenViews()
        refreshMasterDeviceUI()
    }

    /**
     * 按屏幕宽度调整视频容器宽度
     */
    private fun resizeVideoContainer() {
        // The params must be LinearLayout params or the cast throws. Only phones are resized, to
        // screen width / 6.3; for example, 1080 px gives 171 px.
        val params = videoContainer!!.layoutParams as LinearLayout.LayoutParams
        if (!isLandscape) {
            params.width = (getScreenWidth(this) / 6.3).toInt()
            videoContainer!!.layoutParams = params
        }
    }

    /**
     * tv_wb_upload opens the album route through openOnlineClassSdk.
     */
    private fun onCloseWhiteboardClick(view: View) {
        openOnlineClassSdk()
    }

    /**
     * Publishes the current group's demo video. Its url becomes classTitle, the board container is
     * shown, any shared device is cleared, the attribute becomes a demo video, and the media app
     * is closed before initWhiteBoard runs.
     */
    private fun onBothHandsClick(view: View) {
        // currentWareIndex indexes sectionGroupWares; an out-of-range value does nothing.
        if (currentWareIndex >= sectionGroupWares.size) return
        val url = sectionGroupWares[currentWareIndex].bothHandTopViewUrl
        // A missing or blank url leaves everything unchanged.
        if (url.isNullOrBlank()) {
            return
        }
        classTitle = url
        if (findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_wb_container).visibility = View.VISIBLE
        }

        // The shared rtcId is cleared to -1 only while a device video is on top of the board.
        if (currentShareVideo != null) {
            activeRtcId = -1
            boardStateModel.updateSharedState(activeRtcId)
            userDeviceManager.updateSharedState(activeRtcId)
        }

        findViewById<LinearLayout>(R.id.ll_wb_publishing).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.img_wb_publish).visibility = View.GONE
        mChannelAttributesSetting.setClassContentShareType(ClassContentShareType.createDemoVideo(classTitle))
        closeWhiteboardVideo(true)
    }

    /**
     * OK button of the error dialog: the activity closes.
     */
    private fun onExitDialogConfirm(dialog: DialogInterface, which: Int) {
        finish()
    }

    /**
     * 把课件添加为白板场景；checkExisting 为 true 时先对比白板已有场景，补齐缺少的、移除多余的
     */
    private fun addPagesAndSync(pages: List<WhiteBoardClassSectionWare>, checkExisting: Boolean) {
        // Ids are appended without clearing, so ids from earlier calls stay at the front of
        // sceneIndexes and still count in the empty check and the indexing below.
        for (ware in pages) {
            sceneIndexes.add(ware.id)
        }
        // Returns without touching the room when, after appending, no id is tracked at all; for
        // example, empty pages on an empty list.
        if (sceneIndexes.isNullOrEmpty()) {
            return
        }
        if (checkExisting) {
            whiteRoom?.getEntireScenes(object : Promise<Map<String, Array<Scene>>> {
                override fun then(map: Map<String, Array<Scene>>) {
                    // When the room reports exactly one scene directory, every ware is put without
                    // comparing.
                    if (map.size == 1) {
                        for (ware in pages) {
                            putWareScenes(ware)
                        }
                    } else {
                        val list = ArrayList<Int>()
                        for ((key, _) in map) {
                            if (key.contains("/scores")) {
                                // The number after /scores is the ware id: for key /scores12,
                                // indexOf gives 0, startIndex is 7, and the id is 12.
                                val startIndex = key.indexOf("/scores") + 7
                                list.add(key.substring(startIndex).toInt())
                            }
                        }
                        for (ware in pages) {
                            // Wares whose directory is not in the room yet are put.
                            if (!list.contains(ware.id)) {
                                putWareScenes(ware)
                            }
                        }
                        val pageIds = pages.map { it.id }
                        for (id in list) {
                            if (!pageIds.contains(id)) {
                                // Score directories in the room whose id is not in pages are
                                // removed, which also drops the id from sceneIndexes.
                                removeSceneIndex(id)
                            }
                        }
                    }
                    // Switches to the first id in sceneIndexes, not to the one at currentWareIndex.
                    loadScene("/scores" + sceneIndexes[0], null)
                }

                // On failure no scene is added, removed or switched to; the error is logged.
                override fun catchEx(t: SDKError) {
                    Log.e(logTag, "Failed to get scene map: ${t.message}", t)
                }
            })
        } else {
            for (ware in pages) {
                putWareScenes(ware)
            }
            // currentWareIndex is an index into sceneIndexes and throws if it is not below sceneIndexes.size.
            loadScene("/scores" + sceneIndexes[currentWareIndex], null)
        }
    }

    /**
     * Preview stops and the channel is left before the static engine is destroyed; mRtcEngine must
     * not be used after this.
     */
    private fun releaseRtcEngine() {
        mRtcEngine.stopPreview()
        mRtcEngine.leaveChannel()
        RtcEngine.destroy()
    }

    private fun hideVideoDemoTip() {
        findViewById<TextView>(R.id.tv_wb_video_demo).visibility = View.GONE
    }

    /**
     * Toasts the joining user's name followed by a fixed text, copies the all-mute state into the
     * device, and rebuilds the layout.
     */
    private fun onUserJoined(fromRtmUser: RtmUser, deviceVideoInfo: DeviceVideoInfo) {
        ToastUtils.show(this, fromRtmUser.name + "\u8fdb\u5165\u8bfe\u5802")
        deviceVideoInfo.isAudioMute = audioMuted
        refreshMasterDeviceUI()
    }

    /**
     * Sets the views to the no-student state. The single-student view is cleared.
     * showStudentDevices with 0 first places the placeholder window, then either redraws the board
     * windows or shows the waiting view. Finally the single-student layout is hidden.
     */
    private fun clearSingleStudentLayout() {
        findViewById<VideoSwitchView>(R.id.single_device_single_student_class_video_switch_teacher).clearVideoContainers()
        showStudentDevices(ArrayList(), 0)
        findViewById<LinearLayout>(R.id.single_device_single_student_class_layout).visibility = View.GONE
    }

    /**
     * Empties the auxiliary view's video container.
     */
    private fun clearViceDeviceVideo() {
        findViewById<AuxiliaryDeviceView>(R.id.teacher_vice_device_view).videoContainer.removeAllViews()
    }


    /**
     * i1 is a packed colour int, and only its red, green and blue parts are used: 0xFF2080C0
     * becomes [32, 128, 192] and alpha is dropped. The stroke width is fixed at 2.0, and without a
     * room nothing happens.
     */
    fun switchToPencilMode(i1: Int){
        println("jdoe test is pencil mode")
        val memberState = MemberState()
        memberState.setCurrentApplianceName("pencil")
        memberState.setStrokeColor(intArrayOf(Color.red(i1),Color.green(i1),Color.blue(i1)))
        memberState.setStrokeWidth(2.0)
        whiteRoom?.setMemberState(memberState)
    }

    /**
     * Selects the hand tool; used right after joining and whenever brush or eraser mode is turned
     * off.
     */
    fun switchToHandTool(){
        val memberState = MemberState()
        memberState.setCurrentApplianceName("hand")
        whiteRoom?.setMemberState(memberState)
    }

    fun updateMirrorMode(enableMirror: Boolean) {
        // true sets ENABLED and false sets DISABLED. mVideoEncoderConfiguration and mRtcEngine
        // are lateinit and must be set before this runs.
        // Agora mirror mode: 1 enables, 2 disables
        val mirrorMode = if (enableMirror) 1 else 2
        if (enableMirror){
            mVideoEncoderConfiguration.mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
        }else {
            mVideoEncoderConfiguration.mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED
        }
        // render mode 2: fit
        mRtcEngine.setLocalRenderMode(2, mirrorMode)
        // The local view, the remote view of the uid from myRtcUid and the encoder all get
        // the same mirror mode, so they stay in step.
        mRtcEngine.setRemoteRenderMode(myRtcUid, 2, mirrorMode)
        // Reapplying the whole configuration keeps the dimensions chosen by setVideoQuality
        // together with the new mirror mode.
        mRtcEngine.setVideoEncoderConfiguration(mVideoEncoderConfiguration)
    }




    /**
     * Debug path only: the whiteboard uid, token and room id come from string resources, and toInt
     * throws if the uid resource is not a number.
     */
    fun loadRoomParams() {
        lastVideoShowUid = getString(R.string.test_agora_room_uid).toInt()
        roomToken = getString(R.string.test_agora_room_token)
        roomId = getString(R.string.test_agora_room_id)

    }

    fun initAgoraConfig() {
        // Times are epoch milliseconds: start is one minute from now and end is ten minutes from
        // now. classDurationSeconds 20000 is multiplied by 1000 wherever it is used.
        startTime = System.currentTimeMillis().plus(60000)
        classEndTime = System.currentTimeMillis().plus(10 * 60000)
        classDurationSeconds = 20000
        // The test app id replaces the one set in onCreate.
        agoraAppId = getString(R.string.agora_app_id_test)
        customerId = 820
        channelId = getString(R.string.test_agora_rtm_channel)
        channelCode = getString(R.string.test_agora_rtc_channel)
        rtcToken = getString(R.string.test_agora_rtc_token)
        // audioOpen, set from isMaster just before this call, picks the master or the vice test
        // credentials and a fixed RTC uid for each.
        if (audioOpen){
            rtmToken = getString(R.string.test_agora_rtmid_teacher_master_token)
            myRtmUid = getString(R.string.test_agora_rtmid_teacher_master)
            myRtcUid = 3011
        }else {
            rtmToken = getString(R.string.test_agora_rtmid_teacher_vice_token)
            myRtmUid = getString(R.string.test_agora_rtmid_teacher_vice)
            myRtcUid = 3021
        }
        // The whiteboard room parameters are loaded last.
        loadRoomParams()

    }

    fun parseEnterCourseResponse(response: EnterOnLineCourseResponse?): Boolean {
        // A null response counts as failure, and the caller then finishes the activity.
        val data: EnterOnLineCourseResponse = response ?: return false
        localUserId = data.userId ?: return false
        // The time fields and the teacher name are optional and fall back to 0 or an empty string;
        // customerId falls back to 123.
        startTime = data.startTime ?: 0L
        classEndTime = data.endTime ?: 0L
        classDurationSeconds = (data.maxTimeout ?: 0L).toInt()
        pendingTeacherName = data.teacherName ?: ""
        customerId = data.customerId ?: 123
        // From here on every field is required. The first missing one returns false and leaves the
        // fields assigned so far in place. The RTM id, token and channel come first, then the RTC
        // ones, then the whiteboard room.
        myRtmUid = data.agoraRtmToken?.id?.toString() ?: return false
        rtmToken = data.agoraRtmToken?.token ?: return false
        channelId = data.agoraRtmToken?.channel?.toString() ?: return false
        myRtcUid = data.agoraRtcToken?.id ?: return false
        rtcToken = data.agoraRtcToken?.token ?: return false
        channelCode = data.agoraRtcToken?.channel?.toString() ?: return false
        // The id of the whiteboard room token becomes the whiteboard uid.
        lastVideoShowUid = data.roomToken?.id ?: return false
        roomToken = data.roomToken?.token ?: return false
        roomId = data.roomToken?.roomId ?: return false
        return true
    }

    /**
     * Helpers that take the activity as an explicit receiver so they can be passed around as plain
     * functions.
     */
    companion object {

        /**
         * Called when PermissionX asks for an explanation; the dialog lists the denied permissions
         * with fixed texts.
         */
        fun showPermissionDeniedDialog(scope: ExplainScope, deniedList: List<String>) {
            scope.showRequestReasonDialog(deniedList, "该功能需要您这些权限", "好的", "取消")
        }

        @JvmStatic
        private fun onPermissionResult(receiver: OnlineClassTeacherDetailActivity, allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
            // A single denied permission takes the denied branch. The user only gets a message,
            // and readIntentParams is not called.
            if (allGranted) {
                receiver.readIntentParams()
            } else {
                Log.d(receiver.logTag, "onDenied: ")
                DialogHelper.showMessage(receiver, "该功能需要您的相机和麦克风权限")
            }

        }

         /**
          * Bound to the next-page button: the pager moves forward and the layout is rebuilt from
          * its new visible page.
          */
         fun onCloseClick(receiver: OnlineClassTeacherDetailActivity, view: View?) {
            receiver.cameraController.moveNext()
            receiver.refreshMasterDeviceUI()
        }

         /**
          * Bound to the previous-page button: the pager moves back and the layout is rebuilt.
          */
         fun onOpenClick(receiver: OnlineClassTeacherDetailActivity, view: View?) {
            receiver.cameraController.movePrevious()
            receiver.refreshMasterDeviceUI()
        }

        @JvmStatic
        fun onScoreContentSwitch(receiver: OnlineClassTeacherDetailActivity, i2: Int, i3: Int) {
            // currentWareIndex is shifted by one, so with currentWareIndex 0 and 3 scenes this publishes
            // ScoreContentInfo(1, 3, i2, i3).
            val mode = receiver.currentWareIndex + 1
            val size = receiver.sceneIndexes.size
            receiver.findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).setPageInfo(i2, i3)
            // With no scenes, the view shows page 0/0, but the channel attribute below still
            // carries i2 and i3.
            if (size == 0) {
                receiver.findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).setPageInfo(0, 0)
            }
            receiver.findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).updateGroupColors(mode, size)
            // fitCameraToPpt runs on every switch, so the camera bounds follow the scene at
            // pageIndex.
            receiver.fitCameraToPpt()
            // The same values are written to the channel attribute so that other devices can
            // follow the page.
            receiver.mChannelAttributesSetting.setScoreContent(ScoreContentInfo(mode, size, i2, i3))
        }
    }














        /**
         * Wires every view on the screen to the engine, the RTM messages and the whiteboard.
         * initPage calls it after initRtcEngine and before initRtmClient.
         */
        fun initViews() {
            // Reset here, so startClass's 10-second fallback window counts from view setup.
            enterTime =System.currentTimeMillis()
            // The root layout starts hidden.
            findViewById<LinearLayout>(ViewIds.activity_online_class_teacher_detail).visibility = View.GONE

            findViewById<OnLineClassScoreContentSwitchView>(ViewIds.score_content_switch_view).setDefaultLabels()

            // mRtcEngine is lateinit and is read from the VideoSwitchView and grid setup below. It
            // must be assigned before those calls, or Kotlin throws
            // UninitializedPropertyAccessException.
            syncAudioMuteState()
            // Starts from the no-student layout.
            clearSingleStudentLayout()
            // When the countdown reaches 2 the master device sends the finish-class message and asks for confirmation
            findViewById<CountdownView>(ViewIds.tv_course_countdown_teacher)
                .setCountdownListener { secondsLeft ->
                    if (!isMasterDeviceMode()) return@setCountdownListener
                    // Only master mode reacts, and only to the tick that reports exactly 2.
                    // finishClass is sent to every member, then the class is left with mute true,
                    // which also clears the channel attributes.
                    if (secondsLeft == 2) {
                        // The popup is only built and handed to the two leave callbacks.
                        val exitPopup = OnlineClassExitPopup(this@OnlineClassTeacherDetailActivity)
                        exitPopup.setCallback(ExitActionHandler(this@OnlineClassTeacherDetailActivity)::handleExitAction)
                        sendChannelMessage(JalroRiaRtmMessage.Companion.finishClassJson(buildLocalRtmUser(), null),
                        )
                        runWithConfirmation(
                            true,
                            CloseDeviceOnConfirm(exitPopup),
                            CloseDeviceOnCancel(exitPopup)
                        )
                    }
                }
            // Close icon of the demo video on the whiteboard.
            findViewById<ImageView>(ViewIds.iv_white_board_demo_video_close).setOnClickListener {
                onShareClick(it)
            }


            // The countdown is visible only while isPreviewing is true.
            if (isPreviewing) {
                findViewById<CountdownView>(ViewIds.tv_course_countdown_teacher).visibility = View.VISIBLE
            } else {
                findViewById<CountdownView>(ViewIds.tv_course_countdown_teacher).visibility = View.INVISIBLE
            }
            setupMenuListener()

            // The auxiliary view gets !isLandscape as its device type.
            findViewById<AuxiliaryDeviceView>(ViewIds.teacher_vice_device_view).setDeviceType(!isLandscape)
            // Auxiliary actions: 0 opens the one-device settings popup, 1 flips the vice device's
            // reversed flag and switches the camera, 2 moves this device to priority 1, and 3
            // opens the shooting-angle popup. Other values do nothing.
            findViewById<AuxiliaryDeviceView>(ViewIds.teacher_vice_device_view).setAuxiliaryListener { actionType ->
                        when (actionType) {
                            0 -> {
                                val deviceSettingsPopup = OneDeviceSettingsView(this@OnlineClassTeacherDetailActivity)
                                deviceSettingsPopup.setResultCallback(SecondOptionHandler(this@OnlineClassTeacherDetailActivity)::handleSecondOption)
                                deviceSettingsPopup.show()
                            }

                            1 -> {
                                val teacherDevice = boardStateModel.viceDevice
                                teacherDevice?.apply {
                                    isCameraReversed = !isCameraReversed
                                    switchCamera(isCameraReversed)
                                }
                            }

                            2 -> switchDevicePriorityToFirst()
                            3 -> {
                                val shootingAnglePopup = ShootingAngleView(this@OnlineClassTeacherDetailActivity)
                                shootingAnglePopup.show()
                            }
                        }
                    }




            // The single-student view is set up as teacher, single use and single-device mode,
            // with the engine and the lifecycle bound.
            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setRole2(
                VideoSwitchView.WhichRole.TEACHER
            )

            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setUseMode(
                VideoSwitchView.UseMode.SINGLE
            )
            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setRtcEngine2(mRtcEngine)
            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).bindLifecycle(this)
            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setDeviceMode2(
                VideoSwitchView.DeviceMode.DEVICE_SINGLE
            )

            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setVideoViewListener(object :
                    VideoSwitchView.VideoViewListener {
                    // For the local master device, the mute flag is shown and local audio follows
                    // it. For any other device, the flag is shown and a controlMicrophone message
                    // with open = !isMuted goes to that device.
                    override fun onMicrophoneToggled(isMuted: Boolean, masterViceVideoInfo: DeviceVideoInfo) {
                        val userId = masterViceVideoInfo.rtmUser.rtmId
                        val teacherMasterId: String? =
                           boardStateModel.masterDevice?.rtmUser?.rtmId
                        // Without a local master device, teacherMasterId is null and every device
                        // takes the remote branch.
                        if ((teacherMasterId == userId)) {
                            masterViceVideoInfo.isAudioMute = isMuted
                            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setTeacherRtcInfo(masterViceVideoInfo)
                            // setLocalAudioMuted takes an enabled flag, so passing !isMuted turns
                            // local audio off when isMuted is true.
                            setLocalAudioMuted(!isMuted)
                        } else {
                            masterViceVideoInfo.isAudioMute = isMuted
                            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setStudentMainRtcInfo(masterViceVideoInfo)
                        sendChannelMessage(JalroRiaRtmMessage.Companion.controlMicrophoneJson(
                                    buildLocalRtmUser(), userId, !isMuted
                                ))
                        }
                    }

                    // Only the local master device's camera is switched here; camera toggles on
                    // other devices are ignored.
                    override fun onCameraToggled(isCameraOn: Boolean, masterViceVideoInfo: DeviceVideoInfo) {
                        val userId = masterViceVideoInfo.rtmUser.rtmId
                        val teacherMasterId: String? =
                            boardStateModel.masterDevice?.rtmUser?.rtmId
                        if (teacherMasterId == userId) {
                            masterViceVideoInfo.isCameraOpen = isCameraOn
                            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setTeacherRtcInfo(masterViceVideoInfo)
                            // Camera publishing changes through the shared channelMediaOptions.
                            setCameraPublishing(isCameraOn)
                            refreshMasterDeviceUI()

                        }
                    }

                    override fun onMirrorClick(masterViceVideoInfo: DeviceVideoInfo) {
                        val userId = masterViceVideoInfo.rtmUser.rtmId
                        val teacherMasterId: String? =
                            boardStateModel.masterDevice?.rtmUser?.rtmId
                        if ((teacherMasterId == userId)) {
                        masterViceVideoInfo.isMirrored = !masterViceVideoInfo.isMirrored
                            val enableMirror: Boolean = masterViceVideoInfo.isMirrored
                            // On the master device the new mirror value goes to updateMirrorMode. On
                            // other devices it is sent as a mirror message to that device's rtmId.
                            updateMirrorMode(enableMirror)
                    } else {
                            masterViceVideoInfo.isMirrored = !masterViceVideoInfo.isMirrored
                            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setStudentMainRtcInfo(masterViceVideoInfo)
                            val enableMirror: Boolean = masterViceVideoInfo.isMirrored
                            sendChannelMessage(JalroRiaRtmMessage.Companion.mirrorCameraJson(
                                buildLocalRtmUser(), userId, enableMirror
                            ))
                        }
                    }

                    // Only the local master device flips its reversed flag and switches camera.
                    override fun onReversalCameraClick(masterViceVideoInfo: DeviceVideoInfo) {
                        val userId = masterViceVideoInfo.rtmUser.rtmId
                        val teacherMasterId: String? =
                           boardStateModel.masterDevice?.rtmUser?.rtmId
                        if ((teacherMasterId == userId)) {
                            masterViceVideoInfo.isCameraReversed = !masterViceVideoInfo.isCameraReversed
                            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setTeacherRtcInfo(masterViceVideoInfo)
                            switchCamera(masterViceVideoInfo.isCameraReversed)
                        }
                    }

                    override fun onEnlargeClick(masterViceVideoInfo: DeviceVideoInfo) {

                    }

                    // Records in the videoShowStatus attribute which device is shown and which is
                    // hidden.
                    override fun onVideoSwitched(
                        activeDevice: DeviceVideoInfo?,
                        idleDevice: DeviceVideoInfo?
                    ) {
                        updateVideoShowStatus(activeDevice, idleDevice)
                    }

                    override fun onProjectionClick(masterViceVideoInfo: DeviceVideoInfo) {
                    }
                })

            // The multi-device single-student view gets its listener later, in showStudentDevices.
            findViewById<VideoSwitchView>(ViewIds.video_switch_view_muilt_device_single_student_in_teacher).setRtcEngine2(mRtcEngine)

            findViewById<VideoSwitchView>(ViewIds.video_switch_view_muilt_device_single_student_in_teacher).setUseMode(
                VideoSwitchView.UseMode.SINGLE
            )
            findViewById<VideoSwitchView>(ViewIds.video_switch_view_muilt_device_single_student_in_teacher).setRole2(
                VideoSwitchView.WhichRole.TEACHER
            )
            findViewById<VideoSwitchView>(ViewIds.video_switch_view_muilt_device_single_student_in_teacher).bindLifecycle(this)
            findViewById<VideoSwitchView>(ViewIds.video_switch_view_muilt_device_single_student_in_teacher).setDeviceMode2(
                VideoSwitchView.DeviceMode.DEVICE_MULTI
            )

            // Grid orientation is 2 on tablets and 1 on phones.
            findViewById<VideoSwitchGrid>(ViewIds.rv_multi_student).setGridOrientation(
                if (isLandscape) 2 else 1
            )
            findViewById<VideoSwitchGrid>(ViewIds.rv_multi_student).bindRtcEngine(mRtcEngine, this)


            findViewById<VideoSwitchGrid>(ViewIds.rv_multi_student).setVideoViewListener(object : VideoSwitchView.VideoViewListener {
                // Grid devices are always remote: the mute flag is stored, the grid is redrawn,
                // and the device is told open = !isMuted.
                override fun onMicrophoneToggled(isMuted: Boolean, masterViceVideoInfo: DeviceVideoInfo) {
                    val userId: String? = masterViceVideoInfo.rtmUser.rtmId

                    masterViceVideoInfo.isAudioMute = isMuted
                    findViewById<VideoSwitchGrid>(ViewIds.rv_multi_student).reapplyDeviceVideoInfoList()
                   sendChannelMessage(JalroRiaRtmMessage.Companion.controlMicrophoneJson(
                        buildLocalRtmUser(), userId, !isMuted
                    ))
                }

                // The mirror flag is flipped and the new value is sent to that device; nothing is
                // applied locally.
                override fun onMirrorClick(masterViceVideoInfo: DeviceVideoInfo) {
                    masterViceVideoInfo.isMirrored = !masterViceVideoInfo.isMirrored
                    sendChannelMessage(JalroRiaRtmMessage.Companion.mirrorCameraJson(
                        buildLocalRtmUser(), masterViceVideoInfo.rtmUser.rtmId, masterViceVideoInfo.isMirrored
                    ))
                }

                // Enlarge hides the grid and opens the device in the full-screen layer.
                override fun onEnlargeClick(masterViceVideoInfo: DeviceVideoInfo) {
                   showMultiStudentGrid(masterViceVideoInfo)
                }



                override fun onVideoSwitched(
                    activeDevice: DeviceVideoInfo?,
                    idleDevice: DeviceVideoInfo?
                ) {
                    updateVideoShowStatus(activeDevice, idleDevice)
                }

                override fun onProjectionClick(masterViceVideoInfo: DeviceVideoInfo) {
                    // Sharing marks the info, moves activeRtcId to it in both managers, publishes
                    // it as a shared video, and marks it as shown.
                    masterViceVideoInfo.isShared = true
                    activeRtcId = masterViceVideoInfo.rtmUser.rtcId
                    boardStateModel.updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                    userDeviceManager.updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                    // mChannelAttributesSetting is lateinit. It must be assigned before any share
                    // click reaches this line.
                    mChannelAttributesSetting.
                        setClassContentShareType(ClassContentShareType.createShareVideo(masterViceVideoInfo.rtmUser),)

                    updateVideoShowStatus(masterViceVideoInfo, null)
                }
            })

            // The full-screen layer starts empty and hidden, the same state updateFullScreenViews
            // leaves when there is no device.
            findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).reset()
            findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).reset()
            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).clearVideoContainers()
            findViewById<FrameLayout>(ViewIds.fl_rl_full_screen).visibility=View.GONE
            findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).setRtcEngine(mRtcEngine)
            findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).bindLifecycle(this)
            findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).setActivity(this@OnlineClassTeacherDetailActivity)
            // The full-screen buttons inside this window are hidden.
            findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).hideFullScreenButtons()

            findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).setControlClickListener(object :
                    TopVideoWindowView.ControlListener {
                    // The microphone buttons of the full-screen master window do nothing.
                    override fun disableMicrophone(masterViceVideoInfo: DeviceVideoInfo) {
                    }


                    override fun enableMicrophone(masterViceVideoInfo: DeviceVideoInfo) {
                    }

                    // These are the same share steps as onProjectionClick, keyed by rtcId, but
                    // without isShared or updateVideoShowStatus.
                    override fun onPublishVideo(masterViceVideoInfo: DeviceVideoInfo) {
                        activeRtcId = masterViceVideoInfo.rtmUser.rtcId
                        boardStateModel.updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                        userDeviceManager.updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                        mChannelAttributesSetting.
                            setClassContentShareType(ClassContentShareType.createShareVideo(masterViceVideoInfo.rtmUser),)
                    }

                    override fun onReverseCamera(masterViceVideoInfo: DeviceVideoInfo) {
                        // switchCamera toggles the engine's camera whatever the flag holds.
                        masterViceVideoInfo.isCameraReversed = !masterViceVideoInfo.isCameraReversed
                        switchCamera(masterViceVideoInfo.isCameraReversed)
                    }

                    override fun disableCamera(masterViceVideoInfo: DeviceVideoInfo) {
                        // Camera off: the flag is stored, the window is redrawn, camera publishing
                        // stops, and the layout is rebuilt.
                        masterViceVideoInfo.isCameraOpen=false
                        findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).setDeviceVideoData(masterViceVideoInfo)
                        setCameraPublishing(masterViceVideoInfo.isCameraOpen)
                        refreshMasterDeviceUI()
                    }

                    override fun enableCamera(masterViceVideoInfo: DeviceVideoInfo) {
                        masterViceVideoInfo.isCameraOpen=true
                        findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).setDeviceVideoData(masterViceVideoInfo)
                        setCameraPublishing(masterViceVideoInfo.isCameraOpen)
                        refreshMasterDeviceUI()
                    }

                    // The master window's mirror goes through updateMirrorMode locally. The vice
                    // window instead sends a mirror message to its rtmId.
                    override fun onMirrorVideo(masterViceVideoInfo: DeviceVideoInfo) {
                        masterViceVideoInfo.isMirrored = !masterViceVideoInfo.isMirrored
                        val enableMirror: Boolean = masterViceVideoInfo.isMirrored
                        updateMirrorMode(enableMirror)
                    }

                    override fun onFullScreen(masterViceVideoInfo: DeviceVideoInfo) {
                    }
                })
            // Remote vice window in full screen: only publishing and mirroring act, and the camera
            // and microphone buttons do nothing.
            findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).setRtcEngine(mRtcEngine)
            findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).bindLifecycle(this)
            findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).hideFullScreenButtons()
            findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).setControlClickListener(object :
                    TopVideoWindowView.ControlListener {
                    override fun disableMicrophone(masterViceVideoInfo: DeviceVideoInfo) {
                    }

                    override fun enableMicrophone(masterViceVideoInfo: DeviceVideoInfo) {
                    }



                    override fun onPublishVideo(masterViceVideoInfo: DeviceVideoInfo) {
                       activeRtcId = masterViceVideoInfo.rtmUser.rtcId
                        boardStateModel.updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                        userDeviceManager.updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                        mChannelAttributesSetting.
                            setClassContentShareType(ClassContentShareType.createShareVideo(masterViceVideoInfo.rtmUser),)
                    }

                    override fun onReverseCamera(masterViceVideoInfo: DeviceVideoInfo) {
                    }

                    override fun disableCamera(masterViceVideoInfo: DeviceVideoInfo) {
                    }

                    override fun enableCamera(masterViceVideoInfo: DeviceVideoInfo) {
                    }

                    override fun onMirrorVideo(masterViceVideoInfo: DeviceVideoInfo) {
                        masterViceVideoInfo.isMirrored = !masterViceVideoInfo.isMirrored
                        val enableMirror: Boolean = masterViceVideoInfo.isMirrored
                     sendChannelMessage(JalroRiaRtmMessage.Companion.mirrorCameraJson(
                            buildLocalRtmUser(), masterViceVideoInfo.rtmUser.rtmId, enableMirror
                        ))
                    }

                    override fun onFullScreen(masterViceVideoInfo: DeviceVideoInfo) {
                    }
                })
            // Full-screen switch view for student devices, in BIG_IN_LIST use mode.
            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setRole2(
                VideoSwitchView.WhichRole.TEACHER
            )
            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setDeviceMode2(
                VideoSwitchView.DeviceMode.DEVICE_MULTI
            )
            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setUseMode(
                VideoSwitchView.UseMode.BIG_IN_LIST
            )
            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setRtcEngine2(mRtcEngine)
            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).bindLifecycle(this)

            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setVideoViewListener(object : VideoSwitchView.VideoViewListener {
                    override fun onMicrophoneToggled(
                        isMuted: Boolean,
                        masterViceVideoInfo: DeviceVideoInfo
                    ) {
                        // A microphone change is stored, redrawn, and sent to the student as
                        // controlMicrophone.
                        masterViceVideoInfo.isAudioMute = isMuted
                        findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setStudentMainRtcInfo(masterViceVideoInfo)
                        sendChannelMessage(JalroRiaRtmMessage.Companion.controlMicrophoneJson(
                                    buildLocalRtmUser(), masterViceVideoInfo.rtmUser.rtmId, !isMuted
                                ))
                    }

                    override fun onCameraToggled(
                        isCameraOn: Boolean,
                        masterViceVideoInfo: DeviceVideoInfo
                    ) {
                    }

                    override fun onMirrorClick(masterViceVideoInfo: DeviceVideoInfo) {
                        masterViceVideoInfo.isMirrored = !masterViceVideoInfo.isMirrored
                        findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setStudentMainRtcInfo(masterViceVideoInfo)
                       sendChannelMessage(JalroRiaRtmMessage.Companion.mirrorCameraJson(
                            buildLocalRtmUser(), masterViceVideoInfo.rtmUser.rtmId, masterViceVideoInfo.isMirrored
                        ))
                    }

                    override fun onReversalCameraClick(masterViceVideoInfo: DeviceVideoInfo) {
                    }

                    override fun onEnlargeClick(masterViceVideoInfo: DeviceVideoInfo) {
                    }

                    override fun onVideoSwitched(
                        activeDevice: DeviceVideoInfo?,
                        idleDevice: DeviceVideoInfo?
                    ) {
                    updateVideoShowStatus(activeDevice, idleDevice)
                    }

                    override fun onProjectionClick(masterViceVideoInfo: DeviceVideoInfo) {
                        // The same share steps as the grid's projection, plus a redraw of this
                        // full-screen view.
                        masterViceVideoInfo.isShared = true
                        activeRtcId = masterViceVideoInfo.rtmUser.rtcId
                        boardStateModel.updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                        userDeviceManager.updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                        findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setStudentMainRtcInfo(masterViceVideoInfo)

                        mChannelAttributesSetting.
                            setClassContentShareType(ClassContentShareType.createShareVideo(masterViceVideoInfo.rtmUser),)
                        updateVideoShowStatus(masterViceVideoInfo, null)
                    }
                })
            // Closing full screen clears currentDeviceInfo.
            findViewById<ImageView>(ViewIds.full_screen_close).setOnClickListener {
                onCloseDeviceVideoClick(it)
            }

            // Posted so that the resize runs after the first layout pass, when the container has
            // its layout params.
            videoContainer!!.post {
                resizeVideoContainer()
            }

            // The whiteboard area shows the empty placeholder until courseware arrives.
            findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.VISIBLE
            findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility =
                View.GONE

            // The buttons below forward to the handlers defined earlier in the class.
            findViewById<TextView>(ViewIds.tv_wb_upload)
                .setOnClickListener {
                    onCloseWhiteboardClick(it
                    )
                }

            findViewById<TextView>(ViewIds.tv_wb_video_demo)
                .setOnClickListener {
                    onBothHandsClick(it
                    )
                }

            findViewById<ImageView>(ViewIds.img_wb_close)
                .setOnClickListener {
                    onWhiteBoardMenuClick(it
                    )
                }

            findViewById<ImageView>(ViewIds.img_device_detect)
                .setOnClickListener {
                    onBottomMenuClick(it
                    )
                }

            findViewById<ImageView>(ViewIds.img_use_help)
                .setOnClickListener {
                    onHelpClick(it
                    )
                }
            findViewById<LinearLayout>(ViewIds.teacher_wb_menu_view_show_hide_control).setOnClickListener {
                onWhiteBoardMenuToggle(it
                )
            }
            // The bottom menu gets the section id before its listener is set.
            findViewById<TeacherWhiteBoardBottomMenuView>(ViewIds.menu_view).setClassSectionId(classSectionId)
            findViewById<TeacherWhiteBoardBottomMenuView>(ViewIds.menu_view).setMenuViewListener(object : TeacherWhiteBoardBottomMenuView.MenuListener {
                override fun onRevoke() {
                   undoWhiteboard()
                }

                override fun onRaise() {
                }

                // type is the chosen colour int; isBrush picks the pencil with that colour,
                // otherwise the hand tool.
                override fun onPaintColorChanged(type: Int, isBrush: Boolean) {
                   if (isBrush) {
                       switchToPencilMode(type)
                    } else {
                       switchToHandTool()
                    }
                }


                override fun onScore(view: View) {
                }

                override fun onScreenshot() {
                    // The screenshot is taken only through the granted action. A denial goes to
                    // StorageDeniedHandler.
                    PermissionHelper.instance.requestStoragePermission(
                        this@OnlineClassTeacherDetailActivity,
                        { saveSceneSnapshot() },
                        StorageDeniedHandler(this@OnlineClassTeacherDetailActivity)::onStoragePermissionDenied,
                    )
                }

                override fun onDelete() {
                   deleteWhiteboardOperation()
                }

                override fun onSelectToDelete() {
                   switchToSelector()
                }

                // The popup is shown first and its callback is set afterwards.
                override fun onMore() {
                    val morePopup = MoreMenuPopup(this@OnlineClassTeacherDetailActivity)
                    val menuAnchor = findViewById<TeacherWhiteBoardBottomMenuView>(ViewIds.menu_view)

                    morePopup.show(menuAnchor)
                    morePopup.setCallback(MoreMenuHandler(this@OnlineClassTeacherDetailActivity)::handleMoreMenuClick)
                }

                override fun onClear() {
                    // Clears the current scene, including its page content.
                    cleanWhiteboardScene(true)
                }

                override fun onEraserModeChanged(isDeleteMode: Boolean) {
                    setEraserMode(isDeleteMode)
                }
            })

            findViewById<ImageView>(ViewIds.img_wb_publish)
                .setOnClickListener {
                    onWhiteBoardPublishClick(it
                    )
                }

            findViewById<ImageView>(ViewIds.img_courseware)
                .setOnClickListener {
                    showCourseware(it
                    )
                }

            // The big whiteboard window and the sharing window are set up last; both also take
            // mRtcEngine.
            initTopVideoWindow()
            initVideoSharingView()
        }








    /**
     * true publishes the local microphone and false mutes it.
     */
    fun setLocalAudioMuted(enabled: Boolean) {
        mRtcEngine.muteLocalAudioStream(!enabled)
    }

    /**
     * Changes only whether the camera track is published; the options object keeps its other
     * fields.
     */
    fun setCameraPublishing(enabled: Boolean) {
        channelMediaOptions.publishCameraTrack = enabled
        mRtcEngine.updateChannelMediaOptions(channelMediaOptions)
    }

    /**
     * pageIndex is reset before the asynchronous switch. On success the switcher gets a 1-based
     * page and the page count; for example, index 0 of 3 scenes gives (1, 3).
     */
    fun loadScene(scenePath: String?, callback: ((Boolean) -> Unit)?) {
        pageIndex = 0
        whiteRoom?.setScenePath(scenePath, object : Promise<Boolean> {
            override fun then(param: Boolean?) {
                onScoreContentSwitch(this@OnlineClassTeacherDetailActivity, (whiteRoom?.sceneState?.index ?: 0) + 1, whiteRoom?.sceneState?.scenes?.size ?: 0)
                // The callback receives true on success and false on failure; with no room it is
                // never invoked.
                callback?.invoke(true)
            }

            override fun catchEx(error: SDKError?) {
                callback?.invoke(false)
            }
        })
    }

    /**
     * Selects the selector appliance; without a room nothing happens.
     */
    fun switchToSelector() {
        val memberState = MemberState()
        memberState.currentApplianceName = "selector"
        whiteRoom?.setMemberState(memberState)
    }

    // Drops the shared video once the device behind it is no longer present.
    fun clearStaleSharingVideo() {
        val sharedDevice = coursewareShareDevice ?: return
        // For the local user, deviceType 1 is checked against the master device and deviceType 2
        // against the vice device in boardStateModel. For anyone else, the user's entry in
        // userDeviceManager is used, looked up with -1 when byUserId is missing.
        if (sharedDevice.rtmUser?.byUserId == localUserId) {
            if (sharedDevice.rtmUser?.deviceType == 1 && boardStateModel.getMasterDevice() == null) {
                coursewareShareDevice = null
                findViewById<TopVideoWindowView>(ViewIds.video_sharing).setDeviceVideoData(null)
            }
            // The field is read again because the first check may already have cleared it.
            if (coursewareShareDevice?.rtmUser?.deviceType == 2 && boardStateModel.getViceDevice() == null) {
                coursewareShareDevice = null
                findViewById<TopVideoWindowView>(ViewIds.video_sharing).setDeviceVideoData(null)
            }
        } else {
            val device = userDeviceManager.getUserDevice(sharedDevice.rtmUser?.byUserId ?: -1)
            if (coursewareShareDevice?.rtmUser?.deviceType == 1 && device?.masterDevice == null) {
                coursewareShareDevice = null
                findViewById<TopVideoWindowView>(ViewIds.video_sharing).setDeviceVideoData(null)
            }
            if (coursewareShareDevice?.rtmUser?.deviceType == 2 && device?.viceDevice == null) {
                coursewareShareDevice = null
                findViewById<TopVideoWindowView>(ViewIds.video_sharing).setDeviceVideoData(null)
            }
        }
    }

    /**
     * Shares a device video. With isAudioEnabled false, when this share ends refreshDeviceWindows
     * hides the top window instead of keeping the device in it.
     */
    fun switchToVideoSharing(deviceInfo: DeviceVideoInfo) {
        isAudioEnabled = false
        // The publish button appears only while no video covers the whiteboard.
        if (findViewById<TopVideoWindowView>(ViewIds.wb_video_big).visibility == View.VISIBLE) {
            findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.GONE
        } else {
            findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.GONE
        // The kept device is dropped so that it cannot reappear after this share.
        pendingVideoInfo = null

        val rtcId = deviceInfo.rtmUser.rtcId
        activeRtcId = rtcId
        boardStateModel.updateSharedState(rtcId)
        userDeviceManager.updateSharedState(rtcId)
        // The attribute tells the other devices which RtmUser is shared.
        mChannelAttributesSetting.setClassContentShareType(ClassContentShareType.createShareVideo(deviceInfo.rtmUser))
        refreshMasterDeviceUI()
    }

    fun closeWhiteboard() {
        // Closing the board redraws every window so that the windows beside the board adapt, and
        // hides the sharing window and the video strip.
        isWhiteboardOpen = false
        findViewById<FrameLayout>(ViewIds.fl_whiteboard).visibility = View.GONE

        viewCache.forEach { (_, view) ->
            if (view is MasterViceVideoWindowView) {
                view.refreshWindows()
            }
        }
        masterViceVideoWindow?.refreshWindows()

        findViewById<TopVideoWindowView>(ViewIds.video_sharing).visibility = View.GONE
        videoContainer!!.visibility = View.GONE

        findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.GONE

        // Falls back through the available devices to pick the one to show instead of the whiteboard.
        val device = boardStateModel.getSharedDevice()
            ?: userDeviceManager.findSharedDevice()
            ?: boardStateModel.getMasterDevice()
            ?: boardStateModel.getViceDevice()
            ?: return

        // The chosen device becomes the shared one in both managers and is published with the
        // container-close share type.
        val rtcId = device.rtmUser.rtcId
        activeRtcId = rtcId
        boardStateModel.updateSharedState(rtcId)
        userDeviceManager.updateSharedState(rtcId)
        mChannelAttributesSetting.setClassContentShareType(ClassContentShareType.createContainerClose(device.rtmUser))
        refreshMasterDeviceUI()
    }

    /**
     * Only users with a master device are listed. Returns false without opening anything when
     * there are none, and true once the panel is shown.
     */
    fun showPraiseStudentDialog(view: View, flag: Boolean): Boolean {
        val dialog = StudentPraisePanel(this)
        val studentList = ArrayList<RtmUser>()

        for (userInfo in userDeviceManager.getUserDeviceList()) {
            userInfo.masterDevice?.rtmUser?.let {
                studentList.add(it)
            }
        }

        if (studentList.isEmpty()) {
            return false
        }

        dialog.setListener(object : StudentPraisePanel.OnPraiseListener {
            override fun onPraise(selectedType: Int, selectedList: ArrayList<RtmUser>) {
                Log.d(logTag, "onSelected: flag  $selectedType   selectedList  $selectedList")
                // The trigger view is deselected whatever the choice; selectedType -1 sends
                // nothing.
                view.isSelected = false
                if (selectedType != -1) {
                    val ids = selectedList.map { it.rtmId }
                    sendChannelMessage(
                        JalroRiaRtmMessage.Companion.praiseStudentJson(
                            buildLocalRtmUser(),
                            null,
                            ids,
                            selectedType
                        )
                    )
                    // The toast is posted to the UI thread.
                    runOnUiThread {
                        showPraiseToast()
                    }
                }
            }

            private fun showPraiseToast() {
                Toast.makeText(this@OnlineClassTeacherDetailActivity, "表扬学生成功", Toast.LENGTH_SHORT).show()
            }
        })

        dialog.showPhonePanel(view, studentList)
        return true
    }

    /**
     * Hides the grid and its page buttons and shows the device in the full-screen layer.
     */
    fun showMultiStudentGrid(deviceInfo: DeviceVideoInfo) {
        findViewById<View>(ViewIds.bt_muilt_student_page_next).visibility = View.INVISIBLE
        findViewById<View>(ViewIds.bt_muilt_student_page_pre).visibility = View.INVISIBLE
        findViewById<VideoSwitchGrid>(ViewIds.rv_multi_student).visibility = View.INVISIBLE
        currentDeviceInfo = deviceInfo
        updateFullScreenViews()
    }

    /**
     * Shows the device in the full-screen layer and hides the page buttons.
     */
    fun showStudentVideo(deviceInfo: DeviceVideoInfo) {
        currentDeviceInfo = deviceInfo
        findViewById<View>(ViewIds.bt_muilt_student_page_next).visibility = View.INVISIBLE
        findViewById<View>(ViewIds.bt_muilt_student_page_pre).visibility = View.INVISIBLE
        updateFullScreenViews()
    }

    fun showErrorDialog(message: String?) {
        // The dialog cannot be cancelled, so the only way out is OK, which goes through
        // onExitDialogConfirm; a null message gets a default text.
        AlertDialog.Builder(this, AppStyle.AlertDialogLibCommonB)
            .setTitle("提示")
            .setMessage(message ?: "发生未知错误，请检查网络")
            .setPositiveButton(StringRes.txt_ok) { dialog, which ->
                onExitDialogConfirm(dialog, which)
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Sets up the top sharing window. On landscape, width is screen height / 5.4 and height is
     * width * 106 / 188, so 1080 gives 200 x 112. On phones, width is screen height / 6.3 and
     * height is width * 75 / 128, so 2340 gives 371 x 217.
     */
    fun initVideoSharingView() {
        findViewById<TopVideoWindowView>(ViewIds.video_sharing).visibility = View.GONE
        findViewById<TopVideoWindowView>(ViewIds.video_sharing).setActivity(this)
        findViewById<TopVideoWindowView>(ViewIds.video_sharing).setRtcEngine(mRtcEngine)

        // The window's params must be LinearLayout params or the cast throws.
        val topVideoParams = findViewById<TopVideoWindowView>(ViewIds.video_sharing).layoutParams as LinearLayout.LayoutParams
        if (isLandscape) {
            val screenHeight = getScreenHeight(this)
            val dependency = (screenHeight / 5.4).toInt()
            val width = dependency
            val height = (dependency * 106) / 188

            topVideoParams.width = width
            topVideoParams.height = height
            topVideoParams.rightMargin = dpToPx(this, 6f)
        } else {
            val screenHeight = getScreenHeight(this)
            val width = (screenHeight / 6.3).toInt()
            val height = (width * 75) / 128

            topVideoParams.width = width
            topVideoParams.height = height
            topVideoParams.bottomMargin = dpToPx(this, 6f)
        }
        findViewById<TopVideoWindowView>(ViewIds.video_sharing).layoutParams = topVideoParams

        findViewById<TopVideoWindowView>(ViewIds.video_sharing).setControlClickListener(object : TopVideoWindowView.ControlListener {
            // The camera and microphone buttons route through updateCameraState and
            // setDeviceAudioMute with this window as the target.
            override fun enableCamera(deviceVideoInfo: DeviceVideoInfo) {
                updateCameraState(findViewById<TopVideoWindowView>(ViewIds.video_sharing), deviceVideoInfo, true)
            }

            override fun disableCamera(deviceVideoInfo: DeviceVideoInfo) {
                updateCameraState(findViewById<TopVideoWindowView>(ViewIds.video_sharing), deviceVideoInfo, false)
            }

            override fun enableMicrophone(deviceVideoInfo: DeviceVideoInfo) {
                setDeviceAudioMute(findViewById<TopVideoWindowView>(ViewIds.video_sharing), deviceVideoInfo, false)
            }

            override fun disableMicrophone(deviceVideoInfo: DeviceVideoInfo) {
                setDeviceAudioMute(findViewById<TopVideoWindowView>(ViewIds.video_sharing), deviceVideoInfo, true)
            }

            override fun onReverseCamera(deviceVideoInfo: DeviceVideoInfo) {
                deviceVideoInfo.isCameraReversed = !deviceVideoInfo.isCameraReversed
                switchCamera(deviceVideoInfo.isCameraReversed)
            }

            // Full screen opens the device in the full-screen layer; publish moves it onto the
            // whiteboard.
            override fun onFullScreen(deviceVideoInfo: DeviceVideoInfo) {
                showStudentVideo(deviceVideoInfo)
            }

            override fun onPublishVideo(deviceVideoInfo: DeviceVideoInfo) {
                showWhiteboardVideo(deviceVideoInfo)
            }

            override fun onMirrorVideo(deviceVideoInfo: DeviceVideoInfo) {
                deviceVideoInfo.isMirrored = !deviceVideoInfo.isMirrored
                // The local master camera is mirrored here; any other device is told over RTM.
                if (deviceVideoInfo.rtmUser.byUserId == localUserId && deviceVideoInfo.rtmUser.deviceType == 1) {
                    updateMirrorMode(deviceVideoInfo.isMirrored)
                } else {
                    sendChannelMessage(
                        JalroRiaRtmMessage.Companion.mirrorCameraJson(
                            buildLocalRtmUser(),
                            deviceVideoInfo.rtmUser.rtmId,
                            deviceVideoInfo.isMirrored
                        )
                    )
                }
            }
        })
    }

    /**
     * Adds or replaces one attribute on the RTM channel; ChannelAttributeOptions(true) asks for
     * the members to be notified. Success and failure are both ignored.
     */
    fun updateChannelAttribute(attribute: RtmChannelAttribute) {
        mRtmClient.addOrUpdateChannelAttributes(
            channelId,
            listOf(attribute),
            ChannelAttributeOptions(true),
            object : ResultCallback<Void> {
                override fun onSuccess(responseInfo: Void?) {
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                }
            }
        )
    }


























    /**
     * Controls of the big video over the whiteboard route to the same helpers as the sharing
     * window, with wb_video_big as the target.
     */
    fun initTopVideoWindow() {
        findViewById<TopVideoWindowView>(R.id.wb_video_big).setRtcEngine(mRtcEngine)
        findViewById<TopVideoWindowView>(R.id.wb_video_big).setActivity(this)
        findViewById<TopVideoWindowView>(R.id.wb_video_big)
            .setControlClickListener(object : TopVideoWindowView.ControlListener {
                override fun enableMicrophone(deviceVideoInfo: DeviceVideoInfo) {
                    setDeviceAudioMute(findViewById<TopVideoWindowView>(R.id.wb_video_big),
                        deviceVideoInfo, false
                    )
                }

                override fun enableCamera(deviceVideoInfo: DeviceVideoInfo) {
                    updateCameraState(findViewById<TopVideoWindowView>(R.id.wb_video_big),
                        deviceVideoInfo, true
                    )
                }

                override fun disableMicrophone(deviceVideoInfo: DeviceVideoInfo) {
                    setDeviceAudioMute(findViewById<TopVideoWindowView>(R.id.wb_video_big),
                        deviceVideoInfo, true
                    )
                }

                override fun disableCamera(deviceVideoInfo: DeviceVideoInfo) {
                    updateCameraState(findViewById<TopVideoWindowView>(R.id.wb_video_big),
                        deviceVideoInfo, false
                    )
                }

                override fun onPublishVideo(deviceVideoInfo: DeviceVideoInfo) {
                    // 同一用户的同一设备已在共享时不再切换
                    if (coursewareShareDevice?.rtmUser?.byUserId == deviceVideoInfo.rtmUser.byUserId &&
                        coursewareShareDevice?.rtmUser?.deviceType == deviceVideoInfo.rtmUser.deviceType
                    ) {
                        return
                    }
                    showWhiteboardVideo(deviceVideoInfo)
                }

                override fun onFullScreen(deviceVideoInfo: DeviceVideoInfo) {
                    showStudentVideo(deviceVideoInfo)
                }

                // The flag is toggled before branching, so both the local call and the message
                // carry the new state. For the local user (localUserId), type 1 is
                // applied locally and type 2 is messaged. Any other type only flips the flag.
                // Every other user is always messaged.
                override fun onMirrorVideo(deviceVideoInfo: DeviceVideoInfo) {
                    deviceVideoInfo.isMirrored = !deviceVideoInfo.isMirrored
                    if (deviceVideoInfo.rtmUser.byUserId == localUserId) {
                        if (deviceVideoInfo.rtmUser.deviceType == 1) {
                            updateMirrorMode(deviceVideoInfo.isMirrored)
                        } else if (deviceVideoInfo.rtmUser.deviceType == 2) {
                            sendChannelMessage(JalroRiaRtmMessage.Companion.mirrorCameraJson(
                                    buildLocalRtmUser(),
                                    deviceVideoInfo.rtmUser.rtmId,
                                    deviceVideoInfo.isMirrored
                                )
                            )
                        }
                    } else {
                        sendChannelMessage(JalroRiaRtmMessage.Companion.mirrorCameraJson(
                                buildLocalRtmUser(),
                                deviceVideoInfo.rtmUser.rtmId,
                                deviceVideoInfo.isMirrored
                            )
                        )
                    }
                }

                override fun onReverseCamera(deviceVideoInfo: DeviceVideoInfo) {
                    deviceVideoInfo.isCameraReversed = !deviceVideoInfo.isCameraReversed
                    switchCamera(deviceVideoInfo.isCameraReversed)
                }

            })
    }

    fun switchWhiteboardView(index: Int) {
        // Reopening: the board comes back in courseware mode, the currently shared device or the
        // master device is shared and published as a shared video, and then the board is
        // initialized.
        if (!isWhiteboardOpen) {
            isWhiteboardOpen = true
            whiteboardStatus = WBStatus.COURSEWARE

            findViewById<FrameLayout>(R.id.fl_whiteboard).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_wb_container).visibility = View.VISIBLE

            val masterDevice = boardStateModel.getSharedDevice()
                ?: userDeviceManager.findSharedDevice()
                ?: boardStateModel.masterDevice

            if (masterDevice != null) {
                activeRtcId = masterDevice.rtmUser.rtcId
                boardStateModel.updateSharedState(activeRtcId)
                userDeviceManager.updateSharedState(activeRtcId)
                mChannelAttributesSetting.setClassContentShareType(
                    ClassContentShareType.createShareVideo(masterDevice.rtmUser))
                refreshMasterDeviceUI()
            }

            // cameraOn is passed here, and initWhiteBoard then sets it to false.
            initWhiteBoard(cameraOn, true)
        } else {
            // When the board is already open, the area shows courseware or the empty placeholder.
            // In VIDEO mode the close button is also clicked, which goes back to courseware.
            when (whiteboardStatus) {
                WBStatus.COURSEWARE -> {
                    // 是否有课件
                    if (sectionGroupWares.isEmpty()) {
                        findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_wb_container).visibility = View.GONE
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_wb_container).visibility = View.VISIBLE
                    }
                }

                WBStatus.VIDEO -> {
                    if (sectionGroupWares.isEmpty()) {
                        findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_wb_container).visibility = View.GONE
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_wb_container).visibility = View.VISIBLE
                    }
                    findViewById<ImageView>(R.id.img_wb_close).callOnClick()
                }

                null -> {}
            }
        }
    }

    /**
     * Publishes the page size used by fitCameraToPpt through the channel attributes.
     */
    fun setWhiteboardOffset(x: Double, y: Double) {
        mChannelAttributesSetting.setScorePageSize(x, y)
    }

    fun initWhiteBoard(audioOpen: Boolean, cameraOpen: Boolean) {
        if (!autoPlay) {
            return
        }

        // cameraOn is cleared before the join.
        cameraOn = false

        Log.d(logTag, "initWhiteBoard: roomUUID $lastVideoShowUid  roomId $roomId")

        val configuration = WhiteSdkConfiguration(classRoomId, true)

        // The room is set to the cn region with a single view.
        configuration.region = Region.cn

        configuration.setUseMultiViews(false)

        // 房间配置
        val roomParams = RoomParams(roomId, roomToken, lastVideoShowUid.toString())
        // The window collector is styled with a white background.
        val collectorStyles = HashMap<String, String>()
        collectorStyles["backgroundColor"] = "white"
        // The container ratio is the whiteboard view's height divided by its width, or 1 before
        // the view is laid out.
        roomParams.setWindowParams(
            WindowParams()
                .setContainerSizeRatio(getWhiteBoardAspectRatio()) // 白板可视区域高宽比
                .setChessboard(false) // 将棋盘关闭
                .setDebug(true) // 开发模式
                .setCollectorStyles(collectorStyles) // 自定义控制条样式
        )

        // A new SDK instance is bound to the whiteboard view on every pass.
        whiteSdk = WhiteSdk(
            findViewById<WhiteboardView>(R.id.wv_white_board),
            this,
            configuration
        )

        whiteSdk.joinRoom(roomParams, object : Promise<Room> {
            @SuppressLint("ClickableViewAccessibility")
            override fun then(room: Room) {
                // whiteRoom is set here, and from then on the ?. whiteboard calls in the class
                // take effect.
                whiteRoom = room
                // Serialization is turned on for the room; cleanWhiteboardScene turns it off only
                // around its clean.
                room.disableSerialization(false)
                switchToHandTool()
                // Broadcaster view mode, which the touch listener below sets again on every touch.
                room.setViewMode(ViewMode.Broadcaster)
                // 视频
                if (false) {
                    executor.submit {
                        val videoUrl = resolveCachedFileUrl(classTitle)
                        if (videoUrl.isNotBlank()) {
                            val mediaPlayerApp = WindowAppParam.createMediaPlayerApp("$videoUrl&whiteboard=1.mp4", "player")
                            whiteRoom!!.addApp(mediaPlayerApp, object : Promise<String> {
                                override fun then(appId: String) {
                                    Log.d(logTag, "whitesdk video App id $appId")
                                    channelTag = appId
                                    runOnUiThread {
                                        findViewById<TeacherWhiteBoardBottomMenuView>(R.id.menu_view)
                                            .visibility = View.INVISIBLE
                                        findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view)
                                            .visibility = View.INVISIBLE
                                        findViewById<ImageView>(R.id.iv_white_board_demo_video_close)
                                            .visibility = View.VISIBLE
                                    }
                                }
                                override fun catchEx(t: SDKError) {
                                    Log.d(logTag, "whitesdk video :${t.message}")
                                }
                            })
                        }
                    }
                } else {
                    // Auto-play is switched off before the list loads, so it fires once per join.
                    // The later join indexes sceneIndexes with currentWareIndex, so that index must be within
                    // range.
                    if (autoPlay) {
                        autoPlay = false
                        loadCoursewareList(WhiteboardListListener(this@OnlineClassTeacherDetailActivity))
                    } else {
                        loadScene("/scores" + sceneIndexes[currentWareIndex], null)
                    }
                    // On the UI thread, the menu and the score switcher are shown and the demo
                    // close icon is hidden.
                    runOnUiThread {
                        findViewById<LinearLayout>(R.id.teacher_wb_menu_view_view).visibility = View.VISIBLE
                        findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_white_board_demo_video_close).visibility = View.GONE
                    }
                }
                // Returning false lets the whiteboard handle the touch as well.
                findViewById<WhiteboardView>(R.id.wv_white_board).setOnTouchListener { _, event ->
                    // 触摸白板时切换为主播视角
                    when (event.action) {
                        MotionEvent.ACTION_DOWN,
                        MotionEvent.ACTION_MOVE -> room.setViewMode(ViewMode.Broadcaster)
                    }
                    false
                }
                // The switcher's clicks turn the pages and score groups of the whiteboard.
                findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).setOnScoreContentChangedListener(ScoreSwitchListener(this@OnlineClassTeacherDetailActivity))
            }

            override fun catchEx(error: SDKError) {
                // A failed join only shows a toast, and whiteRoom keeps its previous value.
                ToastUtils.showToast(this@OnlineClassTeacherDetailActivity, error.message!!)
            }
        })
    }

    /**
     * Signs an object path for the session's storage provider. One leading slash is dropped, so
     * /a/b.mp4 becomes a/b.mp4. With no provider or client the result is an empty string.
     */
    fun resolveCachedFileUrl(str: String): String {
        var path = str
        if (path.startsWith("/")) {
            path = path.substring(1)
        }
        return AppSession.getProvider()?.run {
            OssManager.getClient(serverUrl)?.signUrl(userId, path, 86400L)
        } ?: ""
    }


















    /**
     * Sends a heartbeat to the server every 20 s. The total is classEndTime - now +
     * classDurationSeconds * 1000 ms; for example, an end 30 min away plus 600 s gives 40 min,
     * about 120 ticks. Any previous timer is cancelled first.
     */
    fun startHeartBeatTimer() {
        if (this::heartBeatCountDownTimer.isInitialized) {
            heartBeatCountDownTimer.cancel()
        }
        heartBeatCountDownTimer = object : CountDownTimer(classEndTime - System.currentTimeMillis() + classDurationSeconds * 1000, 20000) {
            override fun onFinish() {

            }

            override fun onTick(millisUntilFinished: Long) {
                // Each tick observes a new heartbeat LiveData, which HeartBeatLogger logs.
                onlineClassViewModel.heartBeat(classSectionId)
                    .observe(this@OnlineClassTeacherDetailActivity, HeartBeatLogger())
            }
        }
        heartBeatCountDownTimer.start()
    }


    /**
     * Handles userJoinChannel. The sender's device goes to boardStateModel when it belongs to the
     * same user (another device of this teacher) and to userDeviceManager otherwise, and it is
     * marked shared when its rtcId is activeRtcId.
     */
    fun handleRemoteUser(lastMicRtmUser: RtmUser) {
        val deviceVideoInfo1 = DeviceVideoInfo(rtmUser = lastMicRtmUser)
        deviceVideoInfo1.isShared = deviceVideoInfo1.rtmUser.rtcId == activeRtcId
        if (lastMicRtmUser.byUserId == localUserId) {
            boardStateModel.addOrUpdateDevice(deviceVideoInfo1)
        } else {
            userDeviceManager.addOrUpdateDeviceInfo(deviceVideoInfo1)
        }
        // The newcomer is told this device (updateDeviceInfo), unless it is this same device of the
        // local user.
        if (lastMicRtmUser.byUserId != localUserId || (buildLocalRtmUser().deviceType != lastMicRtmUser.deviceType)) {
            sendChannelMessage(JalroRiaRtmMessage.Companion.updateDeviceInfoJson(buildLocalRtmUser(), lastMicRtmUser.rtmId, null))
        }

        // During preview, a newly joined device with roleType 2 and deviceType 1 is shared at
        // once.
        if (isPreviewing && lastMicRtmUser.roleType == 2 && lastMicRtmUser.deviceType == 1) {
            runOnUiThread {
                switchToVideoSharing(deviceVideoInfo1)
            }
        }
    }

    /**
     * Starts the class. The countdown is shown, audio focus is taken, the local device is
     * refreshed in boardStateModel, at most one device is asked to switchViceToMaster, the layout
     * is redrawn, and the stored share type is applied.
     */
    fun startClass() {
        LoadingDialog.dismiss()
        isPreviewing = true
        findViewById<CountdownView>(R.id.tv_course_countdown_teacher).visibility = View.VISIBLE
        heartbeatManager.requestFocus()
        val currentPlayer = boardStateModel.getSharedDevice()?.rtmUser
        var currentLastMicId = if (currentPlayer != null) {
            currentPlayer.rtmId
        } else {
            null
        }
        // The local device counts as shared only when activeRtcId equals this device's uid.
        boardStateModel.addOrUpdateDevice(DeviceVideoInfo(rtmUser = buildLocalRtmUser(), isShared = activeRtcId == myRtcUid))
        // shortly after entering, fall back to the first known candidate
        if ((currentLastMicId == null) && (System.currentTimeMillis() - enterTime < 10 * 1000) && candidateRtmIds.size >= 1) {
            currentLastMicId = candidateRtmIds[0]
        }
        // Example: nothing is shared, the page was entered 5 s ago, and the candidates are [a, b],
        // so a gets the message. After 10 s, no message is sent.
        currentLastMicId?.let {
            sendChannelMessage(
                JalroRiaRtmMessage.Companion.switchViceToMasterJson(buildLocalRtmUser(), it)
            )
        }
        refreshVideoWindows()
        refreshDeviceWindows()

        // The share type read from the attributes during the RTM join is applied now.
        handleContentShareType(contentShareType)
    }

    /**
     * Stops the class: preview off, full-screen layer cleared, audio focus released, all remote
     * audio muted, the local device refreshed, and the whiteboard closed.
     */
    fun stopClass() {
        isPreviewing = false
        currentDeviceInfo = null
        heartbeatManager.abandonFocus()
        findViewById<CountdownView>(R.id.tv_course_countdown_teacher).visibility = View.INVISIBLE
        refreshMasterDeviceUI()
        mRtcEngine.muteAllRemoteAudioStreams(true)
        boardStateModel.addOrUpdateDevice(DeviceVideoInfo(rtmUser = buildLocalRtmUser(), isShared = activeRtcId == myRtcUid))
        refreshVideoWindows()
        refreshDeviceWindows()

        closeWhiteboard()
    }

    /**
     * Posted to the whiteboard view's queue, so the scenes are added on the UI thread after the
     * current work, and putWareScenes can read the view's width.
     */
    fun addPagesToWhiteboard(
        whiteBoardClassSectionWareList: List<WhiteBoardClassSectionWare>,
        isClick: Boolean
    ) {
        Log.d(logTag, "addApp: pages  $whiteBoardClassSectionWareList")
        findViewById<WhiteboardView>(R.id.wv_white_board).post {
            addPagesAndSync(whiteBoardClassSectionWareList, isClick)
        }
    }

    /**
     * Builds one scene per page, scaled to the board width and named by page id, and puts them at
     * index 0 of /scores<ware id>. Example: a 1000 x 1400 page on an 800 px board gets height 1400
     * * 800 / 1000 = 1120 px and width 800 px, both then converted with px2dp.
     */
    fun putWareScenes(ware: WhiteBoardClassSectionWare) {
        val scenes = ArrayList<Scene>()
        val pptPageList = ware.pptPageList
        if (pptPageList != null) {
            for (page in pptPageList) {
                // The page's own PptPage object is changed in place.
                val pptPage = page.pptPage
                val boardWidth = findViewById<WhiteboardView>(R.id.wv_white_board).width.toFloat()
                // scale the page to the board width, keeping its aspect ratio
                pptPage.height = ClassTimeUtils.px2dp(
                    this,
                    (page.pptPage.height * boardWidth / page.pptPage.width).toFloat()
                )
                pptPage.width = ClassTimeUtils.px2dp(this, boardWidth)
                val scene = Scene()
                scene.ppt = page.pptPage
                scene.name = page.id.toString()
                scenes.add(scene)
            }
        }
        // Without a room nothing is put, although the pages have already been rescaled.
        whiteRoom?.putScenes("/scores${ware.id}", scenes.toTypedArray(), 0)
    }

    fun moveToNextScore() {
        // currentWareIndex indexes sceneIndexes and only advances while a further entry exists. Example:
        // with 3 uids it moves from 1 to 2 and then stops at 2.
        if (sceneIndexes.size - 1 > currentWareIndex) {
            currentWareIndex++
            loadScene("/scores" + sceneIndexes[currentWareIndex]) {
                if (!it) {
                    currentWareIndex -= 1
                }
            }
        }
    }

    fun moveToPrevScore() {
        // Mirrors the forward move; currentWareIndex never goes below 0.
        if (currentWareIndex > 0) {
            currentWareIndex--
            loadScene("/scores" + sceneIndexes[currentWareIndex]) {
                if (!it) {
                    currentWareIndex += 1
                }
            }
        }
    }

    /**
     * Moves back one page. Whether or not it moved, the current page is cleaned, and the callback
     * gets the new index and the page count.
     */
    fun goToPrevPage(callBack: (Int, Int) -> Unit) {
        whiteRoom?.prevPage(object : Promise<Boolean> {
            override fun then(state: Boolean) {
                // pageIndex changes only when the SDK reports the page actually moved. The
                // callback gets 0 for index and count when the room or its state is absent; on
                // error the callback is not called.
                if (state) {
                    pageIndex--
                }
                cleanWhiteboardScene(true)
                callBack(
                    whiteRoom?.sceneState?.index ?: 0,
                    whiteRoom?.sceneState?.scenes?.size ?: 0
                )
            }

            override fun catchEx(error: SDKError?) {

            }
        })
    }

    /**
     * Forward counterpart of goToPrevPage, with the same cleaning and callback.
     */
    fun goToNextPage(callBack: (Int, Int) -> Unit) {
        whiteRoom?.nextPage(object : Promise<Boolean> {
            override fun then(state: Boolean) {
                if (state) {
                    pageIndex++
                }
                cleanWhiteboardScene(true)
                callBack(
                    whiteRoom?.sceneState?.index ?: 0,
                    whiteRoom?.sceneState?.scenes?.size ?: 0
                )
            }

            override fun catchEx(error: SDKError?) {

            }
        })
    }


    /**
     * With isFirst, the preview is shown immediately. A class already entered skips the request.
     * Otherwise success runs the enter callback and an error shows the preview again.
     */
    fun requestClassStatus(
        isFirst: Boolean,
        enterRoomCallBack: () -> Unit,
        showPreviewCallBack: () -> Unit
    ) {
        LoadingDialog.show(this)
        if (isFirst) {
            showPreviewCallBack()

        }

        if (hasEnteredClass) {
            enterRoomCallBack()
            LoadingDialog.dismiss()
            return
        }
        onlineClassViewModel.getClassStatus(classSectionId, isFirst).observe(this@OnlineClassTeacherDetailActivity, object : ApiErrorObserver<Any>() {
            override fun onData(data: Any?) {
                enterRoomCallBack()
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                showPreviewCallBack()
            }
        })
    }

    /**
     * Makes this device priority 1 and, on success, re-enters in master mode. On error it
     * continues only when forceDeviceSwitch is set.
     */
    fun switchDevicePriorityToFirst() {
        LoadingDialog.show(this)
        changeDevicePriorityViewModel.changeDevicePriority(classSectionId, 1, 0)
            .observe(this@OnlineClassTeacherDetailActivity, object : ApiErrorObserver<Any>() {
                override fun onError(code: Int, msg: String?) {
                    if (forceDeviceSwitch) {
                        enterOnLineCourse(true)
                    }
                    LoadingDialog.dismiss()
                    super.onError(code, msg)
                }

                override fun onData(data: Any?) {
                    enterOnLineCourse(true)
                }
            })
    }

    /**
     * Makes this device priority 2 and re-enters in vice mode; no loading dialog is shown here.
     */
    fun switchDevicePriorityToSecond() {
        changeDevicePriorityViewModel.changeDevicePriority(classSectionId, 2, 0)
            .observe(this@OnlineClassTeacherDetailActivity, object : ApiErrorObserver<Any>() {
                override fun onError(code: Int, msg: String?) {
                    if (forceDeviceSwitch) {
                        enterOnLineCourse(false)
                    }
                    super.onError(code, msg)
                }

                override fun onData(data: Any?) {
                    enterOnLineCourse(false)
                }
            })
    }

    /**
     * Screenshot paths are kept per section as one comma-joined string, newest first: after a.png
     * and then b.png it holds b.png,a.png.
     */
    fun addScreenShotRecord(filePath: String) {
        val removeLength = getScreenShootFileName()
        val oldScreenShots = StorageManager.getInstance().get<String>(removeLength)
        if (oldScreenShots != null) {
            StorageManager.getInstance().put(removeLength, "$filePath,$oldScreenShots")
        } else {
            StorageManager.getInstance().put(removeLength, filePath)
        }
        updateScreenshotCount()
        Log.d(logTag, "addScreenShotRecord: ${StorageManager.getInstance().get<String>(removeLength)}")
    }


    /**
     * Keeps the strip's per-user windows in step with newVideoList. For an empty list, all windows
     * are removed and one placeholder window is appended. Otherwise the placeholder is removed,
     * along with the windows of users no longer in the list; windows for new users are added by
     * bindMasterViceWindow.
     */
    fun refreshVideoWindows(newVideoList: List<UserDevice>) {
        if (newVideoList.isEmpty()) {
            for (viewItem in viewCache.values) {
                if (viewItem.parent != null) {
                    (viewItem.parent as ViewGroup).removeView(viewItem)
                }
            }
            viewCache.clear()

            // The cache was just cleared, so this lookup finds nothing and a new placeholder is
            // created.
            var tvCacheView = viewCache[-1]

            if (tvCacheView == null) {
                val newVideoWindowView = TopVideoWindowView(this@OnlineClassTeacherDetailActivity)
                tvCacheView = newVideoWindowView
                viewCache[-1] = tvCacheView
                findViewById<LinearLayout>(R.id.ll_videos).addView(tvCacheView)
            } else {
                val parent = tvCacheView.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(tvCacheView)
                }
                findViewById<LinearLayout>(R.id.ll_videos).addView(tvCacheView, findViewById<LinearLayout>(R.id.ll_videos).childCount)
            }

            val tvTopVideoWindowView = tvCacheView as TopVideoWindowView
            tvTopVideoWindowView.applyVideoType(
                View.GONE, !isLandscape
            )
            // Placeholder size: on tablets, screen width / 5.4 at 106:188; on phones, screen width
            // / 6.3 at 75:128. A tablet 2400 px wide gives 444 x 250.
            if (isLandscape) {
                val laWidth = (getScreenWidth(this) / 5.4).toInt()
                tvTopVideoWindowView.layoutParams = LinearLayout.LayoutParams(laWidth, (laWidth * 106 / 188))
            } else {
                val laWidth = (getScreenWidth(this) / 6.3).toInt()
                tvTopVideoWindowView.layoutParams = LinearLayout.LayoutParams(laWidth, (laWidth * 75 / 128))
            }

            return
        }
        // The placeholder leaves the cache only when it is attached to a parent.
        val placeholderView = viewCache[-1]
        if (placeholderView != null) {
            val parent = placeholderView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(placeholderView)
                viewCache.remove(-1)
            }
        }
        // Keys are collected during the loop and removed after it, because removing entries while
        // iterating over them would throw.
        val removedUids = ArrayList<Int>()
        for (tvEntry in viewCache.entries) {
            val userItemList = ArrayList<UserDevice>()
            newVideoList.forEach { deviceItem ->
                if (deviceItem.byUserId == tvEntry.key) {
                    userItemList.add(deviceItem)
                }
            }
            if (userItemList.isEmpty()) {
                val videoWindowView = viewCache[tvEntry.key]
                removedUids.add(tvEntry.key)
                if (videoWindowView != null) {
                    val parent = videoWindowView.parent
                    if (parent != null) {
                        (parent as ViewGroup).removeView(videoWindowView)
                    }
                }
            }
        }
        for (tvUid in removedUids) {
            viewCache.remove(tvUid)
        }
    }

    /**
     * Tears down in order: the RTC engine is released on the UI thread, the heartbeat stops, the
     * RTM channel is left and released, and the client logs out and is released. The release calls
     * follow leave and logout without waiting for their callbacks.
     */
    fun destoryRtmSession() {
        if (this::mRtcEngine.isInitialized) {
            runOnUiThread {
                releaseRtcEngine()
            }
        }
        if (this::heartBeatCountDownTimer.isInitialized) {
            heartBeatCountDownTimer.cancel()
        }

        rtmChannel?.leave(object : ResultCallback<Void?> {
            override fun onSuccess(responseInfo: Void?) {
                Log.d(logTag, "onSuccess: mRtmChannel  leave  ")
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                Log.d(logTag, "onSuccess: mRtmChannel  leave  ")
            }
        })
        rtmChannel?.release()
        if (this::mRtmClient.isInitialized) {
            mRtmClient.logout(object : ResultCallback<Void?> {
                override fun onSuccess(responseInfo: Void?) {
                    Log.d(logTag, "onSuccess: mRtmClient  logout  ")
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                    Log.d(logTag, "onFailure: mRtmClient  logout  $errorInfo")
                }
            })
            mRtmClient.release()
        }
    }

    /**
     * Rebuilds the layout from any thread.
     */
    fun refreshVideoWindows() {
        runOnUiThread {
            refreshMasterDeviceUI()
        }
    }

    /**
     * Removes every attribute of the channel, with member notification; the result is ignored.
     */
    fun clearChannelAttributes() {
        mRtmClient.clearChannelAttributes(
            channelId,
            ChannelAttributeOptions(true),
            object : ResultCallback<Void> {
                override fun onSuccess(responseInfo: Void?) {
                }

                override fun onFailure(errorInfo: ErrorInfo?) {

                }
            })
    }










    /**
     * Routes to the album page for this section with fixed extras and request code 100.
     */
    fun openOnlineClassSdk() {
        val request = DefaultUriRequest(this, SchemeUrls.getOpenAlbumUrl())
        request.putExtra("classSectionId", classSectionId.toString())
        request.putExtra("customerId", customerId.toString())
        request.putExtra("role", 0)
        request.putExtra("needCameraPermission", "0")
        request.putExtra("landscape", "1")
        request.putExtra("onlineClassType", 1)
        request.activityRequestCode(100)
        UriRouter.openRequest(request)
    }

    /**
     * Opens the class detail page under the hybrid base url, with the section and customer ids as
     * query values.
     */
    fun openClassDetailPage() {
        val url = EnvConfig.getHybridBaseUrl() +
                "class-detail?sectionId=" +
                classSectionId +
                "&customerId=" +
                customerId
        UriRouter.openUri(this, url)
    }

    /**
     * On success, the courseware is reloaded and synced to the board, and the popup entry named by
     * about is removed.
     */
    fun observeSectionData(about: Int, index: Int) {
        onlineClassViewModel.getCourseStatus(index, classSectionId).observe(this, object :
            ApiErrorObserver<Any?>() {
            override fun onData(data: Any?) {
                loadCoursewareList { syncCoursewareList(it) }
                shareHelper?.removeScore(about)//数据提交成功后要关闭请求显示
            }
        })
    }

    /**
     * Only while a media app is open: the app is closed and the room is disconnected at once,
     * without waiting for the close to finish.
     */
    fun disconnectWhiteboard() {
        if (channelTag.isNotEmpty()) {
            whiteRoom?.closeApp(channelTag, object : Promise<Boolean?> {
                override fun then(aBoolean: Boolean?) {
                    Log.d(logTag, "whitesdk video close  then $aBoolean")
                    channelTag = ""
                }

                override fun catchEx(t: SDKError) {
                    Log.d(logTag, "whitesdk video close  exc $t")
                }

            })
            whiteRoom?.disconnect()
        }
    }

    fun closeWhiteboardVideo(needNotify: Boolean) {
        if (channelTag.isEmpty()) {
            initWhiteBoard(needNotify, true)
            return
        }
        // initWhiteBoard runs whether there is no app, the close succeeds or it fails. channelTag
        // is cleared only on success.
        whiteRoom?.closeApp(channelTag, object : Promise<Boolean?> {
            override fun then(aBoolean: Boolean?) {
                Log.d(logTag, "whitesdk video close  id $aBoolean")
                channelTag = ""
                initWhiteBoard(needNotify, true)
            }

            override fun catchEx(t: SDKError) {
                initWhiteBoard(needNotify, true)
            }
        })
    }


    /**
     * The clean runs with serialization off, and serialization is turned back on right after.
     */
    fun cleanWhiteboardScene(cleanPage: Boolean) {
        whiteRoom?.disableSerialization(true)
        whiteRoom?.cleanScene(cleanPage)
        whiteRoom?.disableSerialization(false)
    }

    /**
     * Fits the camera to the page at pageIndex. The bounds are the page size around (0, 0) with
     * scale from 1 to 2, and the camera is moved so that a page taller than the view shows its
     * top. Example: a 600 dp view and a 1000 dp page give y = (600 - 1000) / 2 = -200.
     */
    fun fitCameraToPpt() {
        val scene = whiteRoom?.scenes?.get(pageIndex)
        val ppt = scene?.ppt
        if (ppt != null) {

            val contentWidth = ppt.width
            val contentHeight = ppt.height
            val pptOffsetLimitTop = ClassTimeUtils.pxToDp(this, findViewById<WhiteboardView>(ViewIds.wv_white_board).height)
            val y = if (contentHeight > pptOffsetLimitTop) (pptOffsetLimitTop - contentHeight) / 2 else 0.0

            // bounds
            whiteRoom?.setCameraBound(CameraBound().apply {
                centerX = 0.0 //居中坐标
                centerY = 0.0
                width = contentWidth
                height = contentHeight
                minContentMode = ContentModeConfig().apply {
                    scale = 1.0  // 缩小比例
                }
                maxContentMode = ContentModeConfig().apply {
                    scale = 2.0 // 放大比例
                }
            })

            // make ppt at top
            whiteRoom?.moveCamera(CameraConfig().also { config ->
                config.centerX = 0.0
                config.centerY = y
                config.animationMode = AnimationMode.Immediately
                config.scale = 1.0
            })
            // The page size is published after the camera move.
            setWhiteboardOffset(contentWidth, contentHeight)
        }
    }

    /**
     * Takes a snapshot of the current scene. The bitmap goes to the view model, whose saved path
     * comes back through observeViewModel to onScreenshotSaved; a null bitmap is ignored.
     */
    fun saveSceneSnapshot() {
        // Snapshots are refused with a toast while sceneIndexes is empty.
        if (sceneIndexes.isEmpty()) {
            ToastUtils.show(this, StringRes.txt_take_score_shot_empty_error)
            return
        }
        val filename = getScenePath()
        whiteRoom?.getSceneSnapshotImage(filename, object : Promise<Bitmap?> {
            override fun then(aBoolean: Bitmap?) {
                aBoolean?.let { submitScreenshot(it) }
            }

            override fun catchEx(t: SDKError) {
                ToastUtils.show(this@OnlineClassTeacherDetailActivity, StringRes.txt_take_score_shot_error)
            }

        })
    }

    /**
     * Applies a share type read from the channel attributes. Types 0 and 2 clear the shared device
     * and republish the whiteboard or the demo video. Types 1 and 4 show the board and hand the
     * share to sharedRtmUser, as a video for 1 or a demo share for 4. Type 3 initializes and then
     * closes the board. Other types do nothing.
     */
    fun handleContentShareType(shareType: ClassContentShareType) {
        when (shareType.type) {
            4 -> {
                isWhiteboardOpen = true
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).clearVideoAndHideBars()
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).visibility = View.GONE
                findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.GONE
                initWhiteBoard(true, true)
                shareType.sharedRtmUser?.let { switchShareUser(it, false) }
            }
            0 -> {
                isWhiteboardOpen = true
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).clearVideoAndHideBars()
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).visibility = View.GONE
                findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.VISIBLE


                activeRtcId = -1
                boardStateModel.updateSharedState(activeRtcId)
                userDeviceManager.updateSharedState(activeRtcId)
                refreshMasterDeviceUI()
                initWhiteBoard(false, true)

                mChannelAttributesSetting.setClassContentShareType(ClassContentShareType.createWhiteBoard())
            }
            // Here initWhiteBoard runs before closeWhiteboard.
            3 -> {
                initWhiteBoard(false, true)
                closeWhiteboard()
            }

            // Type 1 leaves isWhiteboardOpen as it is.
            1 -> {
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).clearVideoAndHideBars()
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).visibility = View.GONE
                findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.GONE
                initWhiteBoard(false, true)
                shareType.sharedRtmUser?.let { switchShareUser(it, true) }

            }
            2 -> {

                isWhiteboardOpen = true
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).clearVideoAndHideBars()
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).visibility = View.GONE
                findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.tv_wb_video_demo).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.GONE

                activeRtcId = -1
                boardStateModel.updateSharedState(activeRtcId)
                userDeviceManager.updateSharedState(activeRtcId)
                refreshMasterDeviceUI()

                initWhiteBoard(true, true)

                mChannelAttributesSetting.setClassContentShareType(ClassContentShareType.createDemoVideo(shareType.videoUrl ?: ""))

            }
        }
    }

    /**
     * Shows the message and opens this app's system settings page; if no activity can open it, the
     * exception is only printed.
     */
    fun openAppSettings(msg: String) {
        DialogHelper.showMessage(this, msg)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Marks the first user's video as shown ("1") and the second's as hidden ("0"); publishes the map only when it changed.
    fun updateVideoShowStatus(shownInfo: DeviceVideoInfo?, hiddenInfo: DeviceVideoInfo?) {
        var changed = false
        shownInfo?.rtmUser?.rtmId?.let { rtmId ->
            if (attributesMap[rtmId] != "1") {
                attributesMap[rtmId] = "1"
                changed = true
            }
        }
        hiddenInfo?.rtmUser?.rtmId?.let { rtmId ->
            if (attributesMap[rtmId] != "0") {
                attributesMap[rtmId] = "0"
                changed = true
            }
        }
        if (changed) {
            // The value is the map's toString, for example {a=1, b=0}.
            updateChannelAttribute(RtmChannelAttribute("videoShowStatus", attributesMap.toString()))
        }
    }

    // Adds the wares not shown yet and removes the shown ones that are no longer in the list.
    fun syncCoursewareList(list: List<WhiteBoardClassSectionWare>) {
        // An empty list shows the empty placeholder and hides the container and demo text. Every
        // id in sceneIndexes then counts as removed.
        if (list.isEmpty()) {
            findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.VISIBLE
            findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility = View.GONE
            findViewById<TextView>(ViewIds.tv_wb_video_demo).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.GONE
            findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility = View.VISIBLE
        }
        val newWareIds = ArrayList<Int>()
        for (ware in list) {
            newWareIds.add(ware.id)
        }
        // Removed ids are collected into their own list and removed only after the loop over
        // sceneIndexes ends. With list ids [1, 2] and sceneIndexes [2, 3], ware 1 is added and
        // id 3 is removed.
        val removedIds = ArrayList<Int>()
        val addedWares = ArrayList<WhiteBoardClassSectionWare>()
        for (ware in list) {
            if (!sceneIndexes.contains(ware.id)) {
                addedWares.add(ware)
            }
        }
        for (id in sceneIndexes) {
            if (!newWareIds.contains(id)) {
                removedIds.add(id)
            }
        }
        // The add is posted to the whiteboard view, so the removals below run first. In the
        // example above, id 3 is removed and then ware 1 is put.
        addPagesToWhiteboard(addedWares, false)
        for (id in removedIds) {
            removeSceneIndex(id)
        }
    }



    /**
     * Creates the RTM channel with its message and attribute listeners and joins it. The join
     * callback announces this device and reads the stored attributes.
     */
    private fun joinRtmChannel() {
        rtmChannel = mRtmClient.createChannel(
            channelId,
            object : RtmChannelListenerAdapter() {
                override fun onMessageReceived(
                    message: RtmMessage?,
                    fromMember: RtmChannelMember?
                ) {
                    // Text that does not parse as a message, or a message without a sender, is
                    // dropped.
                    message ?: return
                    Log.d(logTag, "onMessageReceived:  ${message.text}")
                    val msg: JalroRiaRtmMessage = try {
                        JsonUtil.gson.fromJson(message.text, JalroRiaRtmMessage::class.java)
                    } catch (e: Exception) {
                        null
                    } ?: return
                    val fromRtmUser: RtmUser = msg.from ?: return
                    val to: String? = msg.to
                    val params = msg.actionParams
                    // Only messages addressed to this user or to everyone are handled
                    if (to == myRtmUid || to == null) {
                        runOnUiThread(fun() {
                            when (msg.action) {
                                "userJoinChannel" -> {
                                    // Another device joined: it is stored, and this device replies
                                    // with its own info.
                                    handleRemoteUser(fromRtmUser)
                                }
                                "userLeaveChannel" -> {
                                }

                                "updateDeviceInfo" -> {
                                    // Stored the same way as in handleRemoteUser but without a
                                    // reply, so two devices exchange their info once.
                                    val data = DeviceVideoInfo(fromRtmUser)
                                    data.isShared = data.rtmUser.rtcId == activeRtcId
                                    if (fromRtmUser.byUserId == localUserId) {
                                        boardStateModel.addOrUpdateDevice(data)
                                    } else {
                                        userDeviceManager.addOrUpdateDeviceInfo(data)
                                    }
                                }

                                "controlMicrophone" -> {

                                    // Only the vice device obeys; open true turns its microphone
                                    // on.
                                    if (!isMasterDeviceMode()) {
                                        val value = params?.get("open")
                                        if (value is Boolean) {
                                            setLocalAudioMuted(value)
                                        }
                                    }
                                }

                                "controlCamera" -> {
                                    // Only the vice device obeys; open true publishes its camera.
                                    if (!isMasterDeviceMode()) {
                                        val value = params?.get("open")
                                        if (value is Boolean) {
                                            setCameraPublishing(value)
                                        }
                                    }
                                }

                                "updateClassTime" -> {
                                    // All three values must be numbers; then the times are
                                    // replaced and the countdown restarts.
                                    val startTime = params?.get("startTime")
                                    val endTime = params?.get("endTime")
                                    val maxTimeout = params?.get("maxTimeout")
                                    if (startTime is Number && endTime is Number && maxTimeout is Number) {
                                        this@OnlineClassTeacherDetailActivity.startTime = startTime.toLong()
                                        classEndTime = endTime.toLong()
                                        classDurationSeconds = maxTimeout.toInt()
                                        startCountdown()
                                    }

                                }

                                "finishClass" -> {
                                    // The vice device leaves without clearing attributes and
                                    // finishes whether the request succeeds or fails.
                                    if (!isMasterDeviceMode()) {
                                        runWithConfirmation(false, {
                                            this@OnlineClassTeacherDetailActivity.finish()
                                        }, {
                                            this@OnlineClassTeacherDetailActivity.finish()
                                        })
                                    }
                                }
                                "switchViceToMaster" -> {
                                    // Moves this device to priority 2 and re-enters in vice mode.
                                    this@OnlineClassTeacherDetailActivity.switchDevicePriorityToSecond()
                                }

                                "mirrorCamera" -> {
                                    // Only the vice device applies the mirror value.
                                    if (!isMasterDeviceMode()) {
                                        val value = params?.get("open")
                                        if (value is Boolean) {
                                            updateMirrorMode(value)
                                        }
                                    }
                                }
                                "kickedOutClass" -> {
                                    // Every device, in either mode, leaves and finishes.
                                    this@OnlineClassTeacherDetailActivity.runWithConfirmation(false, {
                                        this@OnlineClassTeacherDetailActivity.finish()
                                    }, {
                                        this@OnlineClassTeacherDetailActivity.finish()
                                    })
                                }
                            }
                        })

                    }
                }

                // Attributes pushed by the channel; unknown keys and values that do not parse are
                // skipped one by one.
                override fun onAttributesUpdated(list: MutableList<RtmChannelAttribute>?) {
                    Log.d(logTag, "onAttributesUpdated: Attributes  $list")
                    list ?: return
                    for (rtmChannelAttribute in list) {
                        when (rtmChannelAttribute.key) {
                            "classContentShareType" -> {
                                val type: ClassContentShareType = try {
                                    JsonUtil.gson.fromJson(
                                        rtmChannelAttribute.value,
                                        ClassContentShareType::class.java
                                    )
                                } catch (e: Exception) {
                                    null
                                } ?: continue
                                // Only stored here; startClass applies it.
                                contentShareType = type
                            }

                            "videoShowStatus" -> {
                                val map: Map<*, *> = try {
                                    JsonUtil.gson.fromJson(rtmChannelAttribute.value, Map::class.java)
                                } catch (e: Exception) {
                                    null
                                } ?: continue
                                // This device's entry. Gson reads numbers in a plain Map as
                                // Double, so 1.0 becomes "1".
                                val value = map[this@OnlineClassTeacherDetailActivity.myRtmUid]
                                    ?: continue
                                val url = when (value) {
                                    is Number -> {
                                        value.toInt().toString()
                                    }

                                    is String -> value
                                    else -> null
                                }
                                if (url != null && shareUrl != url) {
                                    shareUrl = url
                                }
                            }
                        }
                    }
                }

                override fun onMemberJoined(p0: RtmChannelMember?) {
                    super.onMemberJoined(p0)
                    Log.d(logTag, "onMemberJoined: p0  ${p0?.userId}")
                }
            })
        // After a successful join, deviceIndex decides who is told what: 0 sends
        // switchViceToMaster to candidateRtmIds, 2 and 5 kick candidateRtmIds, 1 kicks activeList,
        // and other values send nothing.
        rtmChannel?.join(object : ResultCallback<Void> {
            override fun onSuccess(p0: Void?) {
                Log.d(logTag, "onSuccess: rtmChannel join channel")
                when (deviceIndex) {
                    0 -> {
                        candidateRtmIds.forEach {
                            sendChannelMessage(JalroRiaRtmMessage.Companion.switchViceToMasterJson(
                                buildLocalRtmUser(),
                                it
                            ))
                        }
                    }
                    2, 5 -> {
                        candidateRtmIds.forEach {
                            sendChannelMessage(JalroRiaRtmMessage.Companion.kickedOutClassJson(
                                buildLocalRtmUser(),
                                it
                            ))
                        }
                    }
                    1 -> {
                        activeList.forEach {
                            sendChannelMessage(JalroRiaRtmMessage.Companion.kickedOutClassJson(buildLocalRtmUser(), it))
                        }
                    }
                }
                // Then every member is told of the join and of the class times, and the share
                // type, the all-mute state and the paint items are read.
                with(this@OnlineClassTeacherDetailActivity) {
                    sendChannelMessage(JalroRiaRtmMessage.Companion.userJoinChannelJson(buildLocalRtmUser(), null))
                    sendChannelMessage(JalroRiaRtmMessage.Companion.updateClassTimeJson(
                        buildLocalRtmUser(), null, startTime, classEndTime, classDurationSeconds.toLong()
                    ))
                    mChannelAttributesSetting.getClassContentShareType(
                        ContentShareHandler(
                            this
                        )
                    )
                    mChannelAttributesSetting.getAllStudentsMute(
                        AllMuteHandler(
                            this
                        )
                    )
                    mChannelAttributesSetting.getStudentPaintItems(
                        StudentPaintHandler(
                            this
                        )
                    )
                }

            }

            // A failed join is only logged.
            override fun onFailure(p0: ErrorInfo?) {
                Log.d(logTag, "onFailure: rtmChannel join channel failure  $p0")
            }

        })

    }

    fun refreshWhiteboard() {
        runOnUiThread { refreshMasterDeviceUI() }
    }

    private fun undoWhiteboard() {
        whiteRoom?.undo()
    }

    private fun deleteWhiteboardOperation() {
        whiteRoom?.deleteOperation()
    }

    /**
     * Pushes the all-mute state to the top windows that show another user's device, and to the
     * master side of every cached user window.
     */
    fun setVideoWindowsEnabled(enabled: Boolean) {
        if (coursewareShareDevice != null && coursewareShareDevice!!.rtmUser.byUserId != localUserId) {
            findViewById<TopVideoWindowView>(ViewIds.video_sharing).updateAudioMuteState(enabled)
        }
        if (pendingVideoInfo != null && pendingVideoInfo!!.rtmUser.byUserId != localUserId) {
            findViewById<TopVideoWindowView>(ViewIds.video_sharing).updateAudioMuteState(enabled)
        }
        if (currentShareVideo != null && currentShareVideo!!.rtmUser.byUserId != localUserId) {
            findViewById<TopVideoWindowView>(ViewIds.wb_video_big).updateAudioMuteState(enabled)
        }
        viewCache.values.forEach {
            if (it is MasterViceVideoWindowView) {
                it.setMasterMuted(enabled)
            }
        }
    }

    /**
     * Stores the camera flag, sets this device's camera publishing to match it, rebuilds the
     * layout, and redraws the given window.
     */
    private fun updateCameraState(view: View, info: DeviceVideoInfo, on: Boolean) {
        info.isCameraOpen = on
        setCameraPublishing(info.isCameraOpen)
        refreshMasterDeviceUI()
        if (view is MasterViceVideoWindowView) {
            view.setMasterDeviceVideoInfo(info)
        } else if (view is TopVideoWindowView) {
            view.setDeviceVideoData(info)
        }
    }




    private fun refreshWhiteboardView() {
        runOnUiThread { clearViceDeviceVideo() }
    }

    /**
     * Master mode hears and publishes audio; vice mode mutes both.
     */
    private fun syncAudioMuteState() {
        mRtcEngine.muteAllRemoteAudioStreams(!audioOpen)
        mRtcEngine.muteLocalAudioStream(!audioOpen)
    }














    /** 当前白板场景路径 */
    fun getScenePath(): String  = "/scores${sceneIndexes[currentWareIndex]}/${whiteRoom?.sceneState?.sceneName}"











    /**
     * 权限申请
     */
    fun checkPermissionsAndStart() {
        // Camera and microphone are both required. If both are granted, the parameters are read at
        // once; otherwise PermissionX asks and onPermissionResult continues.
        val permissions = arrayOf(
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA
        )
        // 检查权限
        if (PermissionUtils.hasPermissions(this, *permissions)) {
            // 权限已授予，直接继续
            readIntentParams()
        } else {
            // 权限未授予，请求权限
            val builder = PermissionX.init(this).permissions(*permissions)
            builder.onExplainRequestReason { scope, deniedList ->
                showPermissionDeniedDialog(scope, deniedList)
            }
            builder.request { allGranted, grantedList, deniedList ->
                onPermissionResult(this, allGranted, grantedList, deniedList)
            }
        }
    }


    /**
     * 读取Intent参数
     */
    fun readIntentParams() {
        // classSectionId is -1 when the parameter is missing; a value that is not a number makes
        // toInt throw.
        classSectionId = getStringParam("classSectionId")?.toInt() ?: -1
        isPreviewing = getStringParam("isDebug")?.toInt() == 1
        // Debug path: isSingle and isMaster set the layout flag and the role, and the test config
        // goes straight to initPage.
        if (isPreviewing) {
            audioEnabled = getStringParam("isSingle")?.toInt() == 1
            audioOpen = getStringParam("isMaster")?.toInt() == 1
            initAgoraConfig()
            initPage()
            return
        }
        // Otherwise a missing id closes the page and a valid one loads the class records.
        if (classSectionId == -1) {
            finish()
        } else {
            loadOnlineClassRecords(classSectionId)
        }
    }

    /** 设置设备音频静音状态并推送 RTM 通知 */
    fun setDeviceAudioMute(deviceVideoWindow: View, info: DeviceVideoInfo, value: Boolean) {
        info.isAudioMute = value
        // 通知对端麦克风开关状态
        sendChannelMessage(
                JalroRiaRtmMessage.Companion.controlMicrophoneJson(
                        buildLocalRtmUser(),
                        info.rtmUser.rtmId,
                        !info.isAudioMute
                ))
        // 全局静音时取消某设备静音，需恢复接收远端音频
        if (audioMuted && !info.isAudioMute) {
            mRtcEngine.muteAllRemoteAudioStreams(false)
        }
        // The window that raised the change shows it: a master-vice window on the side given by
        // deviceType, a top window directly.
        when (deviceVideoWindow) {
            is MasterViceVideoWindowView -> {
                // 主副窗口
                if (info.rtmUser.deviceType == 1) {
                    deviceVideoWindow.setMasterMuted(info.isAudioMute)
                } else {
                    deviceVideoWindow.setViceMuted(info.isAudioMute)
                }
            }

            is TopVideoWindowView -> {
                deviceVideoWindow.updateAudioMuteState(info.isAudioMute)
            }
        }
        // The same device in the sharing window or in the big video window is updated too.
        if (coursewareShareDevice?.rtmUser?.byUserId == info.rtmUser.byUserId &&
                coursewareShareDevice?.rtmUser?.deviceType == info.rtmUser.deviceType
        ) {
            findViewById<TopVideoWindowView>(R.id.video_sharing).updateAudioMuteState(info.isAudioMute)
        }
        if (currentShareVideo?.rtmUser?.byUserId == info.rtmUser.byUserId &&
                currentShareVideo?.rtmUser?.deviceType == info.rtmUser.deviceType
        ) {
            // 共享的窗口
            findViewById<TopVideoWindowView>(R.id.wb_video_big).updateAudioMuteState(info.isAudioMute)
        }
        // The user's cached window, if there is one, gets the mute on its master side whatever
        // deviceType changed.
        viewCache[info.rtmUser.byUserId]?.let {
            (it as MasterViceVideoWindowView).setMasterMuted(info.isAudioMute)
        }
    }

    /** 启动课程倒计时显示 */
    fun startCountdown() {
        // classDurationSeconds is passed in milliseconds.
        findViewById<CountdownView>(R.id.tv_course_countdown_teacher).start(startTime, classEndTime, classDurationSeconds * 1000)
    }

    /** 白板上显示设备视频窗口 */
    fun showWhiteboardVideo(info: DeviceVideoInfo) {
        // With the board open, the device video goes on top of it in VIDEO mode, and the
        // courseware views are hidden only when entering that mode. With the board closed, the
        // video opens full screen.
        if (isWhiteboardOpen) {
            if (whiteboardStatus != WBStatus.VIDEO) {
                findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_wb_container).visibility = View.GONE   //课件隐藏
                findViewById<ImageView>(R.id.img_wb_publish).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_wb_publishing).visibility = View.GONE
                findViewById<TextView>(R.id.tv_wb_video_demo).visibility = View.GONE
                findViewById<TopVideoWindowView>(R.id.wb_video_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_courseware).visibility = View.VISIBLE
            }
            whiteboardStatus = WBStatus.VIDEO   // 课件上面播放视频
            currentShareVideo = info
            refreshMasterDeviceUI()
        } else {
            showStudentVideo(info)
        }
    }

    /** 移除场景并更新当前场景下标 */
    fun removeSceneIndex(wareId: Int) {
        // Keeps currentWareIndex on the same scene after a removal. With ids [5, 7, 9], currentWareIndex 2
        // (scene of 9), removing 7 (index 1) gives [5, 9] and currentWareIndex 1, still 9. An id that is
        // not tracked only has its scenes removed.
        val idx = sceneIndexes.indexOf(wareId)
        if (idx == -1) {
            whiteRoom?.removeScenes("/scores${wareId}")
            return
        }
        sceneIndexes.removeAt(idx)
        if (sceneIndexes.size > 0) {
            // Removing the current group jumps to the first remaining group, not to a neighbour.
            if (idx == currentWareIndex) {
                currentWareIndex = 0
                loadScene("/scores${sceneIndexes[currentWareIndex]}", null)
            } else if (currentWareIndex > idx) {
                --currentWareIndex
            }
        } else {
            // No tracked scenes remain, so currentWareIndex goes back to 0 and the choice falls to
            // selectScene.
            currentWareIndex = 0
            loadScene("/init", null)
        }
        // The scene directory is removed last, after any scene switch.
        whiteRoom?.removeScenes("/scores${wareId}")
    }

    /** 刷新大窗口视频显示 */
    fun updateBigVideoWindow() {
        // Nothing happens without a video on top. Otherwise the big window is shown and reset when
        // its device is neither the courseware share device nor the kept pending device; in the
        // other cases it is refreshed.
        if (currentShareVideo == null) {
        } else {
            findViewById<TopVideoWindowView>(R.id.wb_video_big).visibility = View.VISIBLE
            if (coursewareShareDevice?.rtmUser?.byUserId != currentShareVideo!!.rtmUser.byUserId ||
                    coursewareShareDevice?.rtmUser?.deviceType != currentShareVideo!!.rtmUser.deviceType
            ) {
                if (pendingVideoInfo == null ||
                        pendingVideoInfo?.rtmUser?.byUserId != currentShareVideo!!.rtmUser.byUserId ||
                        pendingVideoInfo?.rtmUser?.deviceType != currentShareVideo!!.rtmUser.deviceType
                ) {
                    resetBigVideo()
                } else {
                    refreshBigVideo()
                }
            } else {
                refreshBigVideo()
            }
        }
    }

    /** 重置大窗口视频显示 */
    fun resetBigVideo() {
        // The source window is reset and the big window set up for the local master, the local
        // vice, or the user's cached window. With no cached window it returns before the name and
        // data are set. The encoder then switches to the medium size.
        if (currentShareVideo!!.rtmUser.byUserId == localUserId) {
            if (currentShareVideo!!.rtmUser.deviceType == 1) {
                masterViceVideoWindow?.resetMasterVideo()
                findViewById<TopVideoWindowView>(R.id.wb_video_big).setLocalVideo(true)
                findViewById<TopVideoWindowView>(R.id.wb_video_big).applyVideoType( 10,!isLandscape, TopVideoWindowView.BigType.BIG )
            } else {
                masterViceVideoWindow?.resetViceVideo()
                findViewById<TopVideoWindowView>(R.id.wb_video_big).setLocalVideo(false)
                findViewById<TopVideoWindowView>(R.id.wb_video_big).applyVideoType( 11,!isLandscape, TopVideoWindowView.BigType.BIG )

            }
        } else {
            (
                    viewCache[currentShareVideo!!.rtmUser.byUserId] ?: return
                    ).let {
                val windowView = it as MasterViceVideoWindowView
                if (currentShareVideo!!.rtmUser.deviceType == 1) {
                    windowView.resetMasterVideo()
                    findViewById<TopVideoWindowView>(R.id.wb_video_big).applyVideoType( 12,!isLandscape, TopVideoWindowView.BigType.BIG )

                } else {
                    windowView.resetViceVideo()
                    findViewById<TopVideoWindowView>(R.id.wb_video_big).applyVideoType( 13,!isLandscape, TopVideoWindowView.BigType.BIG )
                }
                findViewById<TopVideoWindowView>(R.id.wb_video_big).setLocalVideo(false)
            }
        }
        findViewById<TopVideoWindowView>(R.id.wb_video_big).setVideoInfo(currentShareVideo!!.rtmUser.name)
        findViewById<TopVideoWindowView>(R.id.wb_video_big).setDeviceVideoData(currentShareVideo)
        setVideoQuality("1")
    }

    /** 刷新主副窗口视频显示 */
    fun refreshBigVideo() {
        // Same as resetBigVideo, except that it refreshes the source window and shows the sharing
        // window first.
        findViewById<TopVideoWindowView>(R.id.video_sharing).show()
        if (currentShareVideo!!.rtmUser.byUserId == localUserId) {
            if (currentShareVideo!!.rtmUser.deviceType == 1) {
                masterViceVideoWindow?.refreshMasterWindow()
                findViewById<TopVideoWindowView>(R.id.wb_video_big).setLocalVideo(true)
                findViewById<TopVideoWindowView>(R.id.wb_video_big).applyVideoType( 10,!isLandscape, TopVideoWindowView.BigType.BIG )

            } else {
                masterViceVideoWindow?.refreshViceWindow()
                findViewById<TopVideoWindowView>(R.id.wb_video_big).setLocalVideo(false)
                findViewById<TopVideoWindowView>(R.id.wb_video_big).applyVideoType( 11,!isLandscape, TopVideoWindowView.BigType.BIG )

            }
        } else {
            (
                    viewCache[currentShareVideo!!.rtmUser.byUserId] ?: return
                    ).let {
                val windowView = it as MasterViceVideoWindowView
                if (currentShareVideo!!.rtmUser.deviceType == 1) {
                    windowView.refreshMasterWindow()
                    findViewById<TopVideoWindowView>(R.id.wb_video_big).applyVideoType( 12,!isLandscape, TopVideoWindowView.BigType.BIG )

                } else {
                    windowView.refreshViceWindow()
                    findViewById<TopVideoWindowView>(R.id.wb_video_big).applyVideoType( 13,!isLandscape, TopVideoWindowView.BigType.BIG )
                }
                findViewById<TopVideoWindowView>(R.id.wb_video_big).setLocalVideo(false)
            }
        }
        findViewById<TopVideoWindowView>(R.id.wb_video_big).setVideoInfo(currentShareVideo!!.rtmUser.name)
        findViewById<TopVideoWindowView>(R.id.wb_video_big).setDeviceVideoData(currentShareVideo)
        setVideoQuality("1")
    }

    /** 加载课件列表，转换为 PPT 页面 */
    fun loadCoursewareList(callback: (List<WhiteBoardClassSectionWare>) -> Unit) {
        // Loads the section's groups and turns each into a whiteboard ware of pages. A ware is
        // skipped when its url is empty, its JSON does not parse, or it lacks a cover or a
        // positive width and height. A group with no usable ware is dropped, and the callback runs
        // only when a provider and a data list exist.
        onlineClassViewModel.getClassSectionGroupWares(classSectionId).observe(this, object :
                ApiErrorObserver<ClassSectionGroupWareListResponse>() {
            override fun onData(data: ClassSectionGroupWareListResponse?) {
                Log.d(logTag, "onData: data $data")
                val urlProvider = AppSession.getProvider()
                // Set on any response, even one without data.
                handUpEnabled = true
                urlProvider?.apply {
                    data?.dataList?.let { lectureList ->
                        sectionGroupWares.apply {
                            // The raw groups replace sectionGroupWares before any filtering.
                            clear(); addAll(lectureList)
                        }
                        val whiteBoardLectureList: MutableList<WhiteBoardClassSectionWare> = mutableListOf()
                        lectureList.forEach {
                            val classSectionWareList = it.classSectionWareList
                            if (classSectionWareList.isNullOrEmpty()) return@forEach
                            val pptPages = arrayListOf<BYPptPage>()
                            classSectionWareList.forEach {
                                if (it.wareUrl.isNullOrEmpty()) return@forEach
                                val coursewareContent: RealClassSectionWare? = try {
                                    JsonUtil.getGson().fromJson(it.wareUrl, RealClassSectionWare::class.java)
                                } catch (e: Exception) {
                                    null
                                }
                                if (coursewareContent?.coverPictureUrl.isNullOrEmpty() ||
                                        coursewareContent?.width == null ||
                                        coursewareContent.width ?: 0 <= 0 ||
                                        coursewareContent.height == null ||
                                        coursewareContent.height ?: 0 <= 0) return@forEach
                                pptPages.add(BYPptPage(it.id, PptPage(transform(coursewareContent.coverPictureUrl!!), coursewareContent.width!!.toDouble(), coursewareContent.height!!.toDouble())))
                            }
                            if (pptPages.isEmpty()) return@forEach
                            whiteBoardLectureList.add(WhiteBoardClassSectionWare(it.id, it.groupName, pptPages))
                        }
                        callback(whiteBoardLectureList)
                    }
                }
            }
        })
    }






























  /**
   * Shows currentDeviceInfo in the full-screen layer. For roleType 1, deviceType 1 uses the master
   * window and any other type uses the vice window; any other roleType uses the switch view. Null
   * resets and hides everything.
   */
  fun updateFullScreenViews() {
      val deviceVideo = currentDeviceInfo
      if (deviceVideo == null) {
          findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).reset()
          findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).reset()
          findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).clearVideoContainers()
          findViewById<FrameLayout>(ViewIds.fl_rl_full_screen).visibility = View.GONE
          return
      }
      findViewById<FrameLayout>(ViewIds.fl_rl_full_screen).visibility = View.VISIBLE
      if (deviceVideo.rtmUser.roleType == 1) {
          if (deviceVideo.rtmUser.deviceType == 1) {
              findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).reset()
              findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).visibility = View.GONE
              findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).clearVideoContainers()
              findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).visibility = View.GONE
              findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).visibility = View.VISIBLE
              findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).setDeviceVideoData(deviceVideo)
          } else {
              findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).reset()
              findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).visibility = View.GONE
              findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).clearVideoContainers()
              findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).visibility = View.GONE
              findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).visibility = View.VISIBLE
              findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).setDeviceVideoData(deviceVideo)
          }
          return
      }
      findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).reset()
      findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).visibility = View.GONE
      findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).reset()
      findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).visibility = View.GONE
      findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).visibility = View.VISIBLE
      findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setStudentMainRtcInfo(deviceVideo)
  }

  /**
   * Binds a master-vice window for the teacher (masterDevice) or for a student (rtmUser); both
   * null does nothing. The teacher's window is created once at position 1 of the strip, and a
   * student's window is created on first use and appended.
   */
  fun bindMasterViceWindow(masterDevice: MyDeviceManager?, rtmUser: UserDevice?) {
      if (masterDevice == null && rtmUser == null) return
      clearStaleSharingVideo()
      // The teacher's devices share one window; each other user gets a cached window of their own
      val view = (if (masterDevice != null && masterViceVideoWindow == null) {
          val instance = MasterViceVideoWindowView(this, if (isLandscape) 2 else 1)
          masterViceVideoWindow = instance
          findViewById<LinearLayout>(ViewIds.ll_videos).addView(instance, 1)
          instance
      } else if (masterDevice != null) {
          masterViceVideoWindow
      } else if (rtmUser == null) {
          null
      } else {
          viewCache[rtmUser.byUserId] ?: run {
              val instance = MasterViceVideoWindowView(this, if (isLandscape) 2 else 1).also {
                  viewCache[rtmUser.byUserId] = it
                  findViewById<LinearLayout>(ViewIds.ll_videos).addView(it)
              }
              instance
          }
      } ?: return) as MasterViceVideoWindowView
      // Window size from screen height: on tablets / 5.4 at 106:188, on phones / 6.3 at 75:128.
      if (isLandscape) {
          (getScreenHeight(this) / 5.4).toInt().also { view.setWindowSize(it, (it * 106) / 188) }
      } else {
          (getScreenHeight(this) / 6.3).toInt().also { view.setWindowSize(it, (it * 75) / 128) }
      }
      view.setActivity(this)
      view.setRtcEngine(mRtcEngine)
      if (masterDevice != null) {
          Log.i(logTag, "update teacher device")
          view.setMasterLayout(1, true)
          view.setMasterDeviceVideoInfo(masterDevice.getMasterDevice())
          view.setViceLayout(2, false)
          view.setViceDeviceVideoInfo(masterDevice.getViceDevice())
          view.setVideoNicknameInfo(masterDevice.getSharedName())
      } else if (rtmUser != null) {
          view.setMasterLayout(5, false)
          view.setMasterDeviceVideoInfo(rtmUser.masterDevice)
          view.setViceLayout(6, false)
          view.setViceDeviceVideoInfo(rtmUser.viceDevice)
          view.setVideoNicknameInfo(rtmUser.getUserVideoNickname())
      }
      // Callbacks map as follows: vice tap mutes and speaker toggle unmutes; master tap and video
      // select put the video on the board; video switch and hangup flip mirroring; refresh and
      // camera toggle turn the camera on or off; mic toggle and mute toggle open full screen;
      // fullscreen switches the camera.
      view.setControlClickListener(object : MasterViceVideoWindowView.ControlClickListener {
          override fun onViceTap(deviceVideoInfo: DeviceVideoInfo) {
              setDeviceAudioMute(view, deviceVideoInfo, true)
          }

          override fun onMasterTap(deviceVideoInfo: DeviceVideoInfo) {
              showWhiteboardVideo(deviceVideoInfo)
          }

          override fun onVideoSwitch(deviceVideoInfo: DeviceVideoInfo) {
              deviceVideoInfo.isMirrored = !deviceVideoInfo.isMirrored
              // The flag is flipped first, so both paths get the new value. If the user id equals
              // localUserId, the flag goes to updateMirrorMode. Otherwise a mirror message for that
              // user's rtmId goes through sendChannelMessage.
              if (deviceVideoInfo.rtmUser.byUserId == localUserId) {
                  updateMirrorMode(deviceVideoInfo.isMirrored)
              } else {
                  sendChannelMessage(JalroRiaRtmMessage.Companion.mirrorCameraJson(
                          buildLocalRtmUser(),
                          deviceVideoInfo.rtmUser.rtmId,
                          deviceVideoInfo.isMirrored
                      )
                  )
              }
          }

          override fun onVideoRefresh(deviceVideoInfo: DeviceVideoInfo) {
              updateCameraState(view, deviceVideoInfo, true)
          }

          override fun onCameraToggle(deviceVideoInfo: DeviceVideoInfo) {
              updateCameraState(view, deviceVideoInfo, false)
          }

          override fun onMicToggle(deviceVideoInfo: DeviceVideoInfo) {
              showStudentVideo(deviceVideoInfo)
          }

          override fun onSpeakerToggle(deviceVideoInfo: DeviceVideoInfo) {
              setDeviceAudioMute(view, deviceVideoInfo, false)
          }

          override fun onFullscreen(deviceVideoInfo: DeviceVideoInfo) {
              deviceVideoInfo.isCameraReversed = !deviceVideoInfo.isCameraReversed
              switchCamera(deviceVideoInfo.isCameraReversed)
          }

          override fun onHangup(deviceVideoInfo: DeviceVideoInfo) {
              deviceVideoInfo.isMirrored = !deviceVideoInfo.isMirrored
              sendChannelMessage(JalroRiaRtmMessage.Companion.mirrorCameraJson(
                      buildLocalRtmUser(),
                      deviceVideoInfo.rtmUser.rtmId,
                      deviceVideoInfo.isMirrored
                  )
              )
          }

          override fun onVideoSelect(deviceVideoInfo: DeviceVideoInfo) {
              showWhiteboardVideo(deviceVideoInfo)
          }

          override fun onVideoMuteToggle(deviceVideoInfo: DeviceVideoInfo) {
              showStudentVideo(deviceVideoInfo)
          }
      })
  }

  /**
   * Builds a fresh RtmUser for this device from the current ids and name; deviceType is 1 in
   * master mode and 2 in vice mode. myRtmUid and myRtcUid must already be set.
   */
  fun buildLocalRtmUser(): RtmUser {
      val deviceCategory = if (audioOpen) 1 else 2
      val myRtcUid = myRtcUid
      return RtmUser(
          1,
          myRtmUid,
          localUserId,
          myRtcUid,
          deviceCategory,
          pendingTeacherName
      )
  }

  /**
   * Reads the other devices' records to decide how to enter. A null payload closes the page, and
   * errors show the error dialog.
   */
  fun loadOnlineClassRecords(classId: Int) {
      LoadingDialog.show(this)
      onlineClassViewModel.getOnlineClassRecord(classId).observe(this, object :
          ApiErrorObserver<OnlineClassRecordRes>() {
          // Errors dismiss the loading dialog and pass the message, which may be null, to
          // showErrorDialog.
          override fun handleGeneralError(code: Int, message: String?) {
              LoadingDialog.dismiss()
              showErrorDialog(message)
          }

          override fun onData(data: OnlineClassRecordRes?) {
              Log.d(
                  logTag,
                  "getOnlineClassRecordList  onData: data  $data"
              )
              if (data == null) {
                  this@OnlineClassTeacherDetailActivity.finish()
                  return
              }
              LoadingDialog.dismiss()
              isMultiDeviceFlag = data.deviceMode == 1
              val dialog = DeviceSettingsDialog2(this@OnlineClassTeacherDetailActivity)
              dialog.setOnSelectListener(ClassActionHandler(this@OnlineClassTeacherDetailActivity))
              // Result code 200 goes on to check the other devices, 201 shows the not-enter
              // dialog, and any other code shows the not-enough dialog.
              when (data.resultCode) {
                  200 -> {
                      val dataList = data.dataList
                      // A null or empty list is handled like having no other devices:
                      // enterOnLineCourse(true) and no dialog.
                      if (dataList == null || dataList.isEmpty()) {
                          enterOnLineCourse(true)
                          return
                      }
                      val activeCount = mutableListOf<OnlineClassRecordItem>()
                      val pendingCount = mutableListOf<OnlineClassRecordItem>()
                      val candidateRtmIds = candidateRtmIds
                      // Records of this device are skipped
                      for (record in dataList) {
                          // Records that carry this device's code are skipped.
                          if (DisplayUtils.DeviceIdHelper.getDeviceCode(AppContextHolder.AppContext.getContext()) != record.deviceCode) {
                              // Priority-1 ids go to candidateRtmIds and all other ids to
                              // activeList, as strings.
                              if (record.devicePriority == 1) {
                                  activeCount.add(record)
                                  candidateRtmIds.add(record.id.toString())
                              } else {
                                  pendingCount.add(record)
                                  activeList.add(record.id.toString())
                              }
                          }
                      }
                      // With the multi-device flag set, a priority-1 record from another device
                      // leads to showOneDeviceDialog; without the flag it leads to
                      // showMultiDeviceDialog. When there is no such record, both paths call
                      // enterOnLineCourse(true).
                      if (isMultiDeviceFlag) {
                          if (activeCount.isNotEmpty()) {
                              dialog.showOneDeviceDialog()
                          } else {
                              enterOnLineCourse(true)
                          }
                          return
                      }
                      if (activeCount.isNotEmpty()) {
                          dialog.showMultiDeviceDialog()
                      } else {
                          enterOnLineCourse(true)
                      }
                  }
                  201 -> dialog.showNotEnterDialog()
                  else -> dialog.showNotEnoughDialog()
              }
          }
      })
  }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen window flags, then the tablet or phone layout.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(if (isLandscape) R.layout.activity_online_class_teacher_detail
            else R.layout.activity_online_class_teacher_detail_phone)
        // The screen stays on while this page is shown.
        findViewById<View>(android.R.id.content).keepScreenOn = true
        videoContainer = findViewById(R.id.sv_video)

        onlineClassViewModel = ViewModelProvider(this).get(OnlineClassViewModel::class.java)
        changeDevicePriorityViewModel =
            ViewModelProvider(this).get(ClassroomDeviceViewModel::class.java)

        // 注册截图广播
        val intentFilter = IntentFilter()
        intentFilter.addAction("UploadScorePicture")
        // Listens for UploadScorePicture local broadcasts; the callback is bound later, in
        // initPage.
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadScoreReceiver, intentFilter)

        // Production ids; the debug path replaces the app id later.
        agoraAppId = getString(R.string.agora_app_id)
        classRoomId = getString(R.string.agora_white_board_app_id)
        // Everything else starts from the permission check.
        checkPermissionsAndStart()
        heartbeatManager.requestFocus()
    }

    /**
     * Teardown: the countdown, the RTC and RTM sessions, audio focus, the receiver, then the
     * whiteboard view. The room is disconnected directly when no media app is open, and through
     * disconnectWhiteboard otherwise.
     */
    override fun onDestroy() {
        findViewById<CountdownView>(R.id.tv_course_countdown_teacher).stop()
        destoryRtmSession()
        heartbeatManager.abandonFocus()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadScoreReceiver)
        findViewById<WhiteboardView>(R.id.wv_white_board).removeAllViews()
        findViewById<WhiteboardView>(R.id.wv_white_board).destroy()
        if (channelTag.isEmpty()) {
            whiteRoom?.disconnect()
        }
        disconnectWhiteboard()
        super.onDestroy()
    }



    /**
     * 获取课程details
     */
    fun enterOnLineCourse(open: Boolean) {
        // audioOpen is set before the request (open sends 1, otherwise 2), so the enter mode and
        // the later initPage agree.
        LoadingDialog.show(this@OnlineClassTeacherDetailActivity)
        audioOpen = open
        onlineClassViewModel.enterOnlineCourse(classSectionId, if (open) 1 else 2)
            .observe(this@OnlineClassTeacherDetailActivity, object :
                ApiErrorObserver<EnterOnLineCourseResponse>() {
                override fun onData(data: EnterOnLineCourseResponse?) {
                    Log.d(logTag, "enterOnLineCourse  onData: data  $data")
                    // A complete response runs initPage; an incomplete one closes the page.
                    if (parseEnterCourseResponse(data)) {
                        initPage()
                    } else {
                        finish()
                    }
                }

                override fun handleGeneralError(errCode: Int, errMsg: String?) {
                    LoadingDialog.dismiss()
                    showErrorDialog(errMsg)
                }
            })
    }

    fun getScreenShootFileName() =
        "online_class_screen_shoot_${classSectionId}"

    /**
     * Shares user if it is in the channel member list or is this device. Otherwise, or when the
     * list cannot be read, the local master device is shared instead, and without one nothing
     * changes. isVideo picks the shared-video or the demo-share type.
     */
    fun switchShareUser(user: RtmUser, isVideo: Boolean) {

        rtmChannel!!.getMembers(object : ResultCallback<List<RtmChannelMember>> {
            override fun onSuccess(members: List<RtmChannelMember>?) {
                Log.d(logTag, "getMembers  onSuccess: members  $members")
                if (members?.any { it.userId == user.rtmId } == true || user.rtmId == myRtmUid) {
                    activeRtcId = user.rtcId
                    boardStateModel.updateSharedState(activeRtcId)
                    userDeviceManager.updateSharedState(activeRtcId)
                    refreshMasterDeviceUI()
                    val type = if (isVideo) ClassContentShareType.createShareVideo(user)
                    else ClassContentShareType.createDemoShareVideo(user)
                    mChannelAttributesSetting.setClassContentShareType(type)
                } else {
                    // 用户不在频道中时改为共享主设备
                    val masterDevice = boardStateModel.getMasterDevice() ?: return
                    activeRtcId = masterDevice.rtmUser.rtcId
                    boardStateModel.updateSharedState(activeRtcId)
                    userDeviceManager.updateSharedState(activeRtcId)
                    refreshMasterDeviceUI()
                    val type = if (isVideo) ClassContentShareType.createShareVideo(masterDevice.rtmUser)
                    else ClassContentShareType.createDemoShareVideo(masterDevice.rtmUser)
                    mChannelAttributesSetting.setClassContentShareType(type)
                }
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                val masterDevice = boardStateModel.getMasterDevice() ?: return
                activeRtcId = masterDevice.rtmUser.rtcId
                boardStateModel.updateSharedState(activeRtcId)
                userDeviceManager.updateSharedState(activeRtcId)
                refreshMasterDeviceUI()
                val type = if (isVideo) ClassContentShareType.createShareVideo(masterDevice.rtmUser)
                else ClassContentShareType.createDemoShareVideo(masterDevice.rtmUser)
                mChannelAttributesSetting.setClassContentShareType(type)
            }

        })
    }

    /**
     * 摄像头状态变化
     */
    fun getCameraOpenStatus(): Map<String, Any> {
        // Camera state for this device's role, reported as true while that device is not known
        // yet.
        val viewSize: Boolean = if (audioOpen) {
            boardStateModel.getMasterDevice()?.isCameraOpen ?: true
        } else {
            boardStateModel.getViceDevice()?.isCameraOpen ?: true
        }
        return mapOf(
            "isOpenedCamera" to viewSize
        )
    }

    /**
     * Height over width of the whiteboard view, for example 900 / 1600 = 0.5625; returns 1 before
     * layout.
     */
    fun getWhiteBoardAspectRatio(): Float {
        val width = findViewById<WhiteboardView>(R.id.wv_white_board).width
        val height = findViewById<WhiteboardView>(R.id.wv_white_board).height
        return if (height > 0 && width > 0) height.toFloat() / width else 1f
    }

    /**
     * Passes the two sizes to onScoreContentSwitch as its page values, on the UI thread.
     */
    fun onVideoSizeChanged(width: Int, height: Int) {
        runOnUiThread {
            onScoreContentSwitch(this, width, height)
        }
    }

    /**
     * teacherModel is the student count. 0 shows the waiting view, or just the board windows. 1
     * shows the single student. More shows the grid, or one window per student beside the board.
     * Counts of 1 and above read list[0], so the list must not be empty then.
     */
    fun showStudentDevices(list: List<UserDevice>, teacherModel: Int) {

        refreshVideoWindows(list)
        if (teacherModel == 0) {
            if (isWhiteboardOpen) {
                refreshDeviceWindows()
                updateBigVideoWindow()
            } else {
                findViewById<View>(R.id.multi_device_wait_student_in_in_teacher).visibility = View.VISIBLE
                findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                    .visibility = View.GONE
                findViewById<VideoSwitchGrid>(R.id.rv_multi_student).visibility = View.GONE
                findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                    .clearVideoContainers()
                findViewById<VideoSwitchGrid>(R.id.rv_multi_student).setDeviceVideoInfoList(mutableListOf())
            }
        } else if (teacherModel == 1) {
            findViewById<View>(R.id.multi_device_wait_student_in_in_teacher).visibility = View.GONE
            findViewById<VideoSwitchGrid>(R.id.rv_multi_student).visibility = View.GONE
            if (isWhiteboardOpen) {
                setVideoWindowsEnabled(audioMuted)
                // Beside the board, the one student gets a master-vice window.
                bindMasterViceWindow(null, list[0])
                refreshDeviceWindows()
                updateBigVideoWindow()
            } else {
                findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                    .visibility = View.VISIBLE
                findViewById<VideoSwitchGrid>(R.id.rv_multi_student).visibility = View.GONE
                list[0].let {
                    findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                        .setStudentMainRtcInfo(it.masterDevice)
                    findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                        .setStudentViceRtcInfo(it.viceDevice)
                }

                findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                    .setVideoViewListener(object : VideoSwitchView.VideoViewListener {

                    override fun onEnlargeClick(deviceVideoInfo: DeviceVideoInfo) {
                    }

                    override fun onMirrorClick(deviceVideoInfo: DeviceVideoInfo) {
                        val rtmId: String = deviceVideoInfo.rtmUser.rtmId
                        // The mirror flag is flipped, the matching side is redrawn, and the new
                        // value is sent to the student.
                        val isMirrored = !deviceVideoInfo.isMirrored
                        deviceVideoInfo.isMirrored = isMirrored
                        if (deviceVideoInfo.rtmUser.deviceType == 1) {
                            findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                                .setStudentMainRtcInfo(deviceVideoInfo)
                        } else {
                            deviceVideoInfo.isMirrored = isMirrored
                            findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                                .setStudentViceRtcInfo(deviceVideoInfo)
                        }
                        sendChannelMessage(
                            JalroRiaRtmMessage.Companion.mirrorCameraJson(
                                buildLocalRtmUser(),
                                rtmId,
                                deviceVideoInfo.isMirrored
                            )
                        )
                    }

                    override fun onProjectionClick(deviceVideoInfo: DeviceVideoInfo) {

                    }

                    override fun onVideoSwitched(
                        fromDeviceInfo: DeviceVideoInfo?,
                        toDeviceInfo: DeviceVideoInfo?
                    ) {
                        updateVideoShowStatus(fromDeviceInfo, toDeviceInfo)
                    }

                    override fun onCameraToggled(
                        isTurnOnCamera: Boolean,
                        deviceVideoInfo: DeviceVideoInfo
                    ) {

                    }

                    override fun onMicrophoneToggled(
                        isTurnOnMicrophone: Boolean,
                        deviceVideoInfo: DeviceVideoInfo
                    ) {
                        val rtmId: String = deviceVideoInfo.rtmUser.rtmId
                        // The flag is stored as isAudioMute, and its negation is sent as open.
                        deviceVideoInfo.isAudioMute = isTurnOnMicrophone
                        if (deviceVideoInfo.rtmUser.deviceType == 1) {
                            findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                                .setStudentMainRtcInfo(deviceVideoInfo)
                        } else {
                            findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                                .setStudentViceRtcInfo(deviceVideoInfo)
                        }
                        sendChannelMessage(
                            JalroRiaRtmMessage.Companion.controlMicrophoneJson(
                                buildLocalRtmUser(),
                                rtmId,
                                !isTurnOnMicrophone
                            )
                        )
                    }

                    override fun onReversalCameraClick(deviceVideoInfo: DeviceVideoInfo) {

                    }
                })
                findViewById<VideoSwitchGrid>(R.id.rv_multi_student).setDeviceVideoInfoList(mutableListOf())
            }
        } else {
            findViewById<View>(R.id.multi_device_wait_student_in_in_teacher).visibility = View.GONE
            findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                .visibility = View.GONE
            findViewById<VideoSwitchGrid>(R.id.rv_multi_student).visibility = View.VISIBLE
            findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                .clearVideoContainers()
            if (isWhiteboardOpen) {
                // Beside the board, the grid is released and each student gets a master-vice
                // window.
                findViewById<VideoSwitchGrid>(R.id.rv_multi_student).visibility = View.GONE
                findViewById<VideoSwitchGrid>(R.id.rv_multi_student).releaseViews()
                setVideoWindowsEnabled(audioMuted)
                list.forEach { userDevice ->
                    bindMasterViceWindow(null, userDevice)
                }
                refreshDeviceWindows()
                updateBigVideoWindow()
            } else {
                // A page button appears only when the pager can move in its direction.
                findViewById<View>(R.id.bt_muilt_student_page_pre).visibility =
                    if (cameraController.isAtStart()) View.INVISIBLE else View.VISIBLE
                findViewById<View>(R.id.bt_muilt_student_page_next).visibility =
                    if (cameraController.isAtEnd()) View.INVISIBLE else View.VISIBLE
                findViewById<View>(R.id.bt_muilt_student_page_next).setOnClickListener {
                    onCloseClick(this, it)
                }
                findViewById<View>(R.id.bt_muilt_student_page_pre).setOnClickListener {
                    onOpenClick(this, it)
                }

                // With all-mute on, every device is shown muted; with it off, the stored flags
                // stay as they are.
                list.forEach { userDevice ->
                    userDevice.masterDevice?.let {
                        if (audioMuted) {
                            it.isAudioMute = true
                        }
                    }
                    userDevice.viceDevice?.let {
                        if (audioMuted) {
                            it.isAudioMute = true
                        }
                    }
                }
                findViewById<VideoSwitchGrid>(R.id.rv_multi_student).setDeviceVideoInfoList(list)
            }
        }
    }

    /**
     * The engine just toggles between cameras; callers track the direction themselves in
     * isCameraReversed.
     */
    fun switchCamera(isFront: Boolean) {
        mRtcEngine.switchCamera()
    }






    /**
     * Each UploadScorePicture broadcast reloads the courseware and hands it to
     * SectionsLoadedHandler.
     */
    private fun bindUploadScoreReceiver() {
        uploadScoreReceiver.setCallback { _ ->
            Log.d(logTag, "onReceiveCallBack onReceiveCallBack: ")

            loadCoursewareList(SectionsLoadedHandler(this@OnlineClassTeacherDetailActivity)::onSectionsLoaded)
        }
    }

    /**
     * The view model saves the bitmap, and its path comes back through getScreenshotPath.
     */
    private fun submitScreenshot(bitmap: Bitmap) {
        onlineClassViewModel.saveScreenshot(bitmap)
    }

    /**
     * Called first in initPage, before any device is added. Device changes rebuild the layout,
     * while user adds and removes only update the grid pager.
     */
    private fun bindDeviceCallbacks() {
        userDeviceManager.dataChangeObserver = object : DeviceDataManager.DeviceDataChangeObserver {
            override fun onDeviceAdded(deviceVideoInfo: DeviceVideoInfo) {
                refreshMasterDeviceUI()
            }

            override fun onDeviceRemoved(deviceVideoInfo: DeviceVideoInfo) {
                refreshMasterDeviceUI()
            }

            override fun onUserDeviceAdded(userDevice: UserDevice) {
                Log.d(logTag, "onUserAdd: userDevice  $userDevice")
                //用户进入房间
                cameraController.addDevice(userDevice)
            }

            override fun onDeviceChanged(deviceVideoInfoOld: DeviceVideoInfo, deviceVideoInfoNew: DeviceVideoInfo) {
                refreshMasterDeviceUI()
            }

            override fun onUserDeviceRemoved(userDevice: UserDevice) {
                //用户退出房间
                cameraController.removeDevice(userDevice)
            }
        }
        boardStateModel.observer = object : MyDeviceManager.MyDeviceChangeObserver {
            override fun onMasterDeviceChanged(deviceInfoOld: DeviceVideoInfo?, deviceInfoNew: DeviceVideoInfo?) {
                refreshMasterDeviceUI()
            }

            override fun onViceDeviceChanged(deviceInfoOld: DeviceVideoInfo?, deviceInfoNew: DeviceVideoInfo?) {
                refreshMasterDeviceUI()
            }
        }
    }

    /**
     * The message is built even without a channel, but it is sent only once the channel exists;
     * the outcome is just logged.
     */
    fun sendChannelMessage(messageText: String) {
        val message = mRtmClient.createMessage()
        message.text = messageText
        rtmChannel?.sendMessage(message, object : ResultCallback<Void> {
            override fun onSuccess(aVoid: Void?) {
                Log.d(logTag, "sendGroupMessage onSuccess: messageText  $messageText")
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Log.d(logTag, "sendGroupMessage onFailure: messageText  $messageText  errorInfo  $errorInfo")
            }
        })
    }

    /**
     * 根据已保存的截图数量刷新菜单
     */
    private fun updateScreenshotCount() {
        // The count is the number of comma-separated paths, so b.png,a.png gives 2; nothing
        // changes when no paths are stored.
        val screenshots = StorageManager.getInstance().get<String>(getScreenShootFileName())
        if (screenshots != null) {
            val size = screenshots.split(",").size
            findViewById<TeacherWhiteBoardBottomMenuView>(R.id.menu_view).setScreenshotCount(size)
        }
    }

    /**
     * Order matters: observers before devices arrive, the engine before the views that take it,
     * the views before RTM messages can change them, then the heartbeat, the screenshot observer
     * and the broadcast callback.
     */
    private fun initPage() {
        LoadingDialog.dismiss()
        // 绑定回调
        bindDeviceCallbacks()
        // 初始化SDk
        initRtcEngine()
        // 视图
        initViews()
        // 初始化通信的Client
        initRtmClient()
        startHeartBeatTimer()
        observeViewModel()
        bindUploadScoreReceiver()
    }

    /**
     * 点赞,弹幕
     */
    private fun sendTextMessage(text: String) {
        sendChannelMessage(JalroRiaRtmMessage(buildLocalRtmUser(), null, text, getCameraOpenStatus()).toJsonString())
    }

    /**
     * 根据当前共享的设备刷新顶部共享视窗和各用户的主/副视窗
     */
    private fun refreshDeviceWindows() {
        // Redraws the top sharing window. With a shared device, the previously shown device goes
        // back to its own window and the shared one is shown on top. Without one, the previous
        // device stays on top as pendingVideoInfo when isAudioEnabled is true, or returns to its
        // window with the top hidden. With no previous device, a pending one is shown again.
        val sharedDeviceInfo = boardStateModel?.getSharedDevice() ?: userDeviceManager.findSharedDevice()
        if (sharedDeviceInfo != null) {
            // 先把上一个共享的设备放回原视窗
            if (currentDeviceInfo != null) {
                if (currentDeviceInfo!!.rtmUser.byUserId == localUserId) {
                    if (currentDeviceInfo!!.rtmUser.deviceType == 1) {
                        masterViceVideoWindow?.setMasterLayout(1, true)
                        masterViceVideoWindow?.setMasterDeviceVideoInfo(boardStateModel.getMasterDevice())
                    } else if (currentDeviceInfo!!.rtmUser.deviceType == 2) {
                        masterViceVideoWindow?.setViceLayout(2, false)
                        masterViceVideoWindow?.setViceDeviceVideoInfo(boardStateModel.getViceDevice())
                    }
                } else {
                    // A remote user without a cached window stops the redraw here.
                    val view = viewCache[currentDeviceInfo!!.rtmUser.byUserId] ?: return
                    val osc = view as MasterViceVideoWindowView
                    if (currentDeviceInfo!!.rtmUser.deviceType == 1) {
                        osc.setMasterDeviceVideoInfo(currentDeviceInfo)
                    } else if (currentDeviceInfo!!.rtmUser.deviceType == 2) {
                        osc.setViceDeviceVideoInfo(currentDeviceInfo)
                    }
                }
            }
            //判断共享的主讲流来自老师还是学生
            if (sharedDeviceInfo.rtmUser.byUserId == localUserId) {
                if (sharedDeviceInfo.rtmUser.deviceType == 1) {
                    findViewById<TopVideoWindowView>(R.id.video_sharing).setLocalVideo(true)
                    findViewById<TopVideoWindowView>(R.id.video_sharing).applyVideoType(1, !isLandscape)
                    masterViceVideoWindow?.refreshMasterWindow()
                } else if (sharedDeviceInfo.rtmUser.deviceType == 2) {
                    findViewById<TopVideoWindowView>(R.id.video_sharing).setLocalVideo(false)
                    findViewById<TopVideoWindowView>(R.id.video_sharing).applyVideoType(2, !isLandscape)
                    masterViceVideoWindow?.refreshViceWindow()
                }
            } else {
                val view = viewCache[sharedDeviceInfo.rtmUser.byUserId] ?: return
                findViewById<TopVideoWindowView>(R.id.video_sharing).setLocalVideo(false)
                val osc = view as MasterViceVideoWindowView
                if (sharedDeviceInfo.rtmUser.deviceType == 1) {
                    findViewById<TopVideoWindowView>(R.id.video_sharing).applyVideoType(5, !isLandscape)
                    osc.refreshMasterWindow()
                } else if (sharedDeviceInfo.rtmUser.deviceType == 2) {
                    findViewById<TopVideoWindowView>(R.id.video_sharing).applyVideoType(6, !isLandscape)
                    osc.refreshViceWindow()
                }
            }
            findViewById<TopVideoWindowView>(R.id.video_sharing).visibility = View.VISIBLE
            findViewById<TopVideoWindowView>(R.id.video_sharing).setVideoInfo(sharedDeviceInfo.rtmUser.name)
            findViewById<TopVideoWindowView>(R.id.video_sharing).setDeviceVideoData(sharedDeviceInfo)
            // Remembered so the next redraw can give it back to its own window.
            currentDeviceInfo = sharedDeviceInfo
        } else {
            if (currentDeviceInfo != null) {
                if (isAudioEnabled) {
                    // 结束共享，但继续在顶部视窗展示
                    currentDeviceInfo!!.isShared = false
                    if (currentDeviceInfo!!.rtmUser.byUserId == localUserId) {
                        if (currentDeviceInfo!!.rtmUser.deviceType == 1) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).setLocalVideo(true)
                            findViewById<TopVideoWindowView>(R.id.video_sharing).applyVideoType(1, !isLandscape)
                            masterViceVideoWindow?.refreshMasterWindow()
                        } else if (currentDeviceInfo!!.rtmUser.deviceType == 2) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).setLocalVideo(false)
                            findViewById<TopVideoWindowView>(R.id.video_sharing).applyVideoType(2, !isLandscape)
                            masterViceVideoWindow?.refreshViceWindow()
                        }
                    } else {
                        val view = viewCache[currentDeviceInfo!!.rtmUser.byUserId] ?: return
                        findViewById<TopVideoWindowView>(R.id.video_sharing).setLocalVideo(false)
                        val osc = view as MasterViceVideoWindowView
                        if (currentDeviceInfo!!.rtmUser.deviceType == 1) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).applyVideoType(5, !isLandscape)
                            osc.refreshMasterWindow()
                        } else if (currentDeviceInfo!!.rtmUser.deviceType == 2) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).applyVideoType(6, !isLandscape)
                            osc.refreshViceWindow()
                        }
                    }
                    findViewById<TopVideoWindowView>(R.id.video_sharing).visibility = View.VISIBLE
                    findViewById<TopVideoWindowView>(R.id.video_sharing).setVideoInfo(currentDeviceInfo!!.rtmUser.name)
                    findViewById<TopVideoWindowView>(R.id.video_sharing).setDeviceVideoData(currentDeviceInfo)
                    // The device stays on top as pending, no longer marked shared.
                    pendingVideoInfo = currentDeviceInfo
                    currentDeviceInfo = null
                    return
                }
                //判断共享的主讲流来自老师还是学生
                if (currentDeviceInfo!!.rtmUser.byUserId == localUserId) {
                    if (currentDeviceInfo!!.rtmUser.deviceType == 1) {
                        masterViceVideoWindow?.setMasterLayout(1, true)
                        masterViceVideoWindow?.setMasterDeviceVideoInfo(boardStateModel.getMasterDevice())
                    } else if (currentDeviceInfo!!.rtmUser.deviceType == 2) {
                        masterViceVideoWindow?.setViceLayout(2, false)
                        masterViceVideoWindow?.setViceDeviceVideoInfo(boardStateModel.getViceDevice())
                    }
                } else {
                    val view = viewCache[currentDeviceInfo!!.rtmUser.byUserId] ?: return
                    val osc = view as MasterViceVideoWindowView
                    if (currentDeviceInfo!!.rtmUser.deviceType == 1) {
                        osc.setMasterDeviceVideoInfo(currentDeviceInfo)
                    } else if (currentDeviceInfo!!.rtmUser.deviceType == 2) {
                        osc.setViceDeviceVideoInfo(currentDeviceInfo)
                    }
                }
                currentDeviceInfo = null
                findViewById<TopVideoWindowView>(R.id.video_sharing).reset()
                findViewById<TopVideoWindowView>(R.id.video_sharing).visibility = View.GONE
            } else {
                if (pendingVideoInfo != null) {
                    //判断共享的主讲流来自老师还是学生
                    if (pendingVideoInfo!!.rtmUser.byUserId == localUserId) {
                        if (pendingVideoInfo!!.rtmUser.deviceType == 1) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).setLocalVideo(true)
                            findViewById<TopVideoWindowView>(R.id.video_sharing).applyVideoType(1, !isLandscape)
                            masterViceVideoWindow?.refreshMasterWindow()
                        } else if (pendingVideoInfo!!.rtmUser.deviceType == 2) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).setLocalVideo(false)
                            findViewById<TopVideoWindowView>(R.id.video_sharing).applyVideoType(2, !isLandscape)
                            masterViceVideoWindow?.refreshViceWindow()
                        }
                    } else {
                        val view = viewCache[pendingVideoInfo!!.rtmUser.byUserId] ?: return
                        findViewById<TopVideoWindowView>(R.id.video_sharing).setLocalVideo(false)
                        val osc = view as MasterViceVideoWindowView
                        if (pendingVideoInfo!!.rtmUser.deviceType == 1) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).applyVideoType(5, !isLandscape)
                            osc.refreshMasterWindow()
                        } else if (pendingVideoInfo!!.rtmUser.deviceType == 2) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).applyVideoType(6, !isLandscape)
                            osc.refreshViceWindow()
                        }
                    }
                    findViewById<TopVideoWindowView>(R.id.video_sharing).visibility = View.VISIBLE
                    findViewById<TopVideoWindowView>(R.id.video_sharing).setVideoInfo(pendingVideoInfo!!.rtmUser.name)
                    findViewById<TopVideoWindowView>(R.id.video_sharing).setDeviceVideoData(pendingVideoInfo)
                }
            }
        }
    }
















    /**
     * Creates the RTM client with messageHandler and logs in. On success, this device is added
     * unmuted and the channel is joined.
     */
    private fun initRtmClient() {
        mRtmClient = RtmClient.createInstance(this, agoraAppId, messageHandler)
        Log.d(logTag,"initRTM: mRtmClient.login start")
        mRtmClient.login(rtmToken,myRtmUid,object : ResultCallback<Void>{
            override fun onSuccess(result: Void?) {
                Log.d(logTag,"onSuccess: mRtmClient.login")
                boardStateModel.addOrUpdateDevice(DeviceVideoInfo(buildLocalRtmUser(), isAudioMute = false))
                joinRtmChannel()
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                Log.d(logTag,"onSuccess: mRtmClient.login err  $errorInfo")
            }
        })

        // The attribute wrapper is created right after the login request, before the join callback
        // uses it.
        mChannelAttributesSetting = ChannelAttributes(mRtmClient, channelId)
    }

    /**
     * Creates the RTC engine and joins the channel as broadcaster. Master mode uses the front
     * camera and the medium size with mirroring; vice mode uses the rear camera and the small
     * size.
     */
    private fun initRtcEngine() {
        val config = RtcEngineConfig()
        config.mContext = baseContext
        config.mAppId = agoraAppId
        config.mEventHandler = object : IRtcEngineEventHandler() {
            override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                super.onJoinChannelSuccess(channel, uid, elapsed)
                Log.d(logTag, "IRtcEngineEventHandler  onJoinChannelSuccess: uid  ${uid}")
            }


            override fun onUserJoined(uid: Int, elapsed: Int) {
                super.onUserJoined(uid, elapsed)
                Log.d(logTag, "IRtcEngineEventHandler  onUserJoined: uid  ${uid}")
            }

            override fun onUserOffline(uid: Int, reason: Int) {
                Log.d(logTag,  "onUserOffline: uid   $uid")
                runOnUiThread {
                    // The departing uid is only acted on here when it is the one currently shown
                    // in master device mode. Sharing then falls back to the local master device.
                    // If there is none, activeRtcId keeps the departed uid.
                    if (isMasterDeviceMode() && uid == activeRtcId) {
                        coursewareShareDevice = null
                        findViewById<TopVideoWindowView>(ViewIds.video_sharing).reset()
                        findViewById<TopVideoWindowView>(ViewIds.video_sharing).visibility =
                            View.GONE
                        val masterDevice = boardStateModel.getMasterDevice()
                        masterDevice?.let {
                            // 更新当前场景的index
                            activeRtcId = it.rtmUser.rtcId
                            boardStateModel.updateSharedState(it.rtmUser.rtcId)
                            userDeviceManager.updateSharedState(it.rtmUser.rtcId)
                            mChannelAttributesSetting.setClassContentShareType(
                                ClassContentShareType.createShareVideo(
                                    it.rtmUser
                                )
                            )

                        }
                    }
                    // When a device with roleType 2 and deviceType 1 leaves, a toast shows its
                    // user's name.
                    val deviceList = userDeviceManager.findDeviceByRtcId(uid)
                    if (deviceList?.rtmUser?.name != null) {
                        if (deviceList.rtmUser.roleType == 2 && deviceList.rtmUser.deviceType == 1) {
                            Toast.makeText(this@OnlineClassTeacherDetailActivity, "${deviceList.rtmUser.name}退出课堂", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // 远端用户离线,更新共享数据
                    val result = boardStateModel.removeDeviceByRtcId(uid)
                    // A uid is removed from userDeviceManager only when boardStateModel did not
                    // hold it, so each departure clears one list.
                    if (!result) {
                        userDeviceManager.removeDeviceByRtcId(uid)
                    }

                }

            }

            // The detection controller takes tx quality only for selectedIndex and only while
            // detection runs; every known device also records its own tx quality.
            override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
                super.onNetworkQuality(uid, txQuality, rxQuality)
                if (uid == selectedIndex && classStartedStatus) {
                    boardController?.addDetectResult(txQuality)
                }


                // 更新用户列表数据
                val it = userDeviceManager.findDeviceByRtcId(uid)
                it?.txQuality = txQuality
                val viceDevice = boardStateModel.getViceDevice()
                if (viceDevice?.rtmUser?.rtcId == uid) {
                    viceDevice.txQuality = txQuality
                }
                val masterDevice = boardStateModel.getMasterDevice()
                if (masterDevice?.rtmUser?.rtcId == uid) {
                    masterDevice.txQuality = txQuality
                }

            }

            override fun onSnapshotTaken(
                channel: String?,
                uid: Int,
                filePath: String?,
                width: Int,
                height: Int,
                errCode: Int
            ) {
                super.onSnapshotTaken(channel, uid, filePath, width, height, errCode)
            }
        }
            mRtcEngine = RtcEngine.create(config)
            if (audioOpen) {
                //  前置摄像头
                mRtcEngine.setCameraCapturerConfiguration(
                    CameraCapturerConfiguration(
                        CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT,
                        VideoCanvasHelper.captureFormat
                    )
                )
            } else {
                //  后置摄像头
                mRtcEngine.setCameraCapturerConfiguration(
                    CameraCapturerConfiguration(
                        CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR,
                        VideoCanvasHelper.captureFormat
                    )
                )
            }
            // Video is enabled and the local preview starts before the join.
            mRtcEngine.enableVideo()
            mRtcEngine.startPreview()

            mVideoEncoderConfiguration = VideoEncoderConfiguration()
            mVideoEncoderConfiguration.let {
                it.dimensions = VideoCanvasHelper.smallDimensions
            }
            if (audioOpen) {
                mVideoEncoderConfiguration.let {
                    it.dimensions = VideoCanvasHelper.mediumDimensions
                    it.mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
                }
            }

            mRtcEngine.setVideoEncoderConfiguration(mVideoEncoderConfiguration)
            // Live-broadcasting profile with the broadcaster role, then the mute state for this
            // role.
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            mRtcEngine.run {
                setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
                syncAudioMuteState()
            }
            channelMediaOptions.apply {
                // Only master mode publishes audio.
                publishAudioTrack = audioOpen
                clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
                channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
            }
            //加入声网频道
            mRtcEngine.joinChannel(rtcToken, channelCode, myRtcUid, channelMediaOptions)
            // RtcVideoSettings is built from the engine, the uid, the encoder configuration and
            // the options.
            RtcVideoSettings(mRtcEngine, myRtcUid, mVideoEncoderConfiguration, channelMediaOptions)
    }

    /**
     * One second after the microphone status attribute arrives, every student gets the all-mute
     * state first and then the per-student value from the attribute when it has one. The mute
     * views follow each change.
     */
    fun observeMicrophoneStatus() {
        mChannelAttributesSetting.getStudentMicrophoneStatus { status ->
            findViewById<MenuView>(ViewIds.menu_teacher).postDelayed({
                val list = userDeviceManager.getUserDeviceList()
                list.forEach { item ->
                    item.setStudentMute(audioMuted)
                    item.masterDevice?.let {
                        updateAudioMuteState(it)
                    }
                    status?.let { v ->
                        val result = v.isSingleStudentMicrophoneOpen(item.byUserId)
                        result?.let {
                            item.setStudentMute(!it)
                            item.masterDevice?.let { it1 ->
                                updateAudioMuteState(it1)
                            }
                        }
                    }

                }
            }, 1000)

        }
    }


    /**
     * Mirrors a device's mute state into every window showing that user: the sharing window, the
     * big video, and the user's cached window.
     */
    fun updateAudioMuteState(deviceInfo: DeviceVideoInfo) {
        coursewareShareDevice?.let {
            if (it.rtmUser.byUserId == deviceInfo.rtmUser.byUserId) {
                findViewById<TopVideoWindowView>(ViewIds.video_sharing).updateAudioMuteState(deviceInfo.isAudioMute)
            }
        }
        pendingVideoInfo?.let {
            if (it.rtmUser.byUserId == deviceInfo.rtmUser.byUserId) {
                findViewById<TopVideoWindowView>(ViewIds.video_sharing).updateAudioMuteState(deviceInfo.isAudioMute)
            }
        }

        if (currentShareVideo != null && currentShareVideo!!.rtmUser.byUserId == deviceInfo.rtmUser.byUserId) {
            findViewById<TopVideoWindowView>(ViewIds.wb_video_big).updateAudioMuteState(
                deviceInfo.isAudioMute
            )
        }
        val v = viewCache[deviceInfo.rtmUser.byUserId] ?: return
        (v as MasterViceVideoWindowView).setMasterMuted(deviceInfo.isAudioMute)
    }

































    fun setupMenuListener() {
        // isLandscape is always false, so the menu always gets true here.
        findViewById<MenuView>(R.id.menu_teacher).setDeviceType(!isLandscape)
        findViewById<MenuView>(R.id.menu_teacher).setMenuViewListener(object : MenuView.MenuListener {
            // All-mute: the state is stored, written to the attribute, applied to remote audio,
            // written as lists of closed or open students, and shown either on the board windows
            // or in the grid.
            override fun onAllMuteToggled(isMuted: Boolean) {
                audioMuted = isMuted
                mChannelAttributesSetting.setAllStudentsMute(isMuted)
                mRtcEngine.muteAllRemoteAudioStreams(isMuted)
                val studentsMicrophoneStatus = StudentsMicrophoneStatus.createDefault()
                if (audioMuted) {
                    userDeviceManager.userDeviceList.forEach {
                        studentsMicrophoneStatus.closeStudents.add(it.byUserId)
                    }
                }
                else {
                    userDeviceManager.userDeviceList.forEach {
                        studentsMicrophoneStatus.openStudents.add(it.byUserId)
                    }
                }
                mChannelAttributesSetting.setStudentMicrophoneStatus(studentsMicrophoneStatus)


                userDeviceManager.userDeviceList.forEach {
                    it.setStudentMute(isMuted)
                }

                if (isWhiteboardOpen) {
                    setVideoWindowsEnabled(isMuted)
                } else if (findViewById<VideoSwitchGrid>(R.id.rv_multi_student).visibility == View.VISIBLE) {
                    val studentDeviceList = userDeviceManager.userDeviceList
                    studentDeviceList.forEach { deviceInfo ->
                        deviceInfo.masterDevice?.isAudioMute = audioMuted
                        deviceInfo.viceDevice?.isAudioMute = audioMuted
                    }
                    findViewById<VideoSwitchGrid>(R.id.rv_multi_student).setDeviceVideoInfoList(studentDeviceList)
                }
            }

            override fun onCameraToggled(isCameraOn: Boolean) {


            }

            override fun onMicrophoneToggled(isMicrophoneOn: Boolean) {
                // The teacher's microphone is silenced by setting the recording volume to 0, not
                // by muting the stream.
                mRtcEngine.adjustRecordingSignalVolume(if (isMicrophoneOn) 100 else 0)
            }

            override fun onHelperClick() {
                AppSession.getToken()?.let {
                    UriRouter.openUri(this@OnlineClassTeacherDetailActivity, "$it" + "help-online")
                }
            }

            override fun onDetectClick() {
                // Detection opened from this menu reports its states to AudioToggleHandler instead
                // of the ready flag.
                boardController = DeviceDetectController(this@OnlineClassTeacherDetailActivity)
                boardController!!.showDetectFlow(true)
                boardController!!.stateCallback = AudioToggleHandler(this@OnlineClassTeacherDetailActivity)
            }

            override fun onCoursewareClick() {
                // A new score popup lists sectionGroupWares.
                shareHelper = ScorePopup(this@OnlineClassTeacherDetailActivity)
                shareHelper!!.show(findViewById<MenuView>(R.id.menu_teacher), sectionGroupWares)
                shareHelper!!.setCallback(MenuSelectHandler(this@OnlineClassTeacherDetailActivity))
            }


            override fun onStudentManageClick() {
                // Without students, a toast is shown and the menu item is deselected.
                val studentDeviceList = userDeviceManager.userDeviceList
                if (studentDeviceList.isEmpty()) {
                    ToastUtils.show(this@OnlineClassTeacherDetailActivity, "当前无学生")
                    findViewById<MenuView>(R.id.menu_teacher).setStudentManageSelected(false)
                    return
                }
                // Each student's paint switch is set from studentPaintItems.
                studentDeviceList.forEach {
                    val paintItem = studentPaintItems[it.byUserId]
                    it.setPaintEnable(paintItem?.paintEnable == 1)
                }

                val popup = StudentManagerPopup(this@OnlineClassTeacherDetailActivity)
                popup.show(findViewById<MenuView>(R.id.menu_teacher), studentDeviceList)
                popup.setListener(DeviceActionListener(this@OnlineClassTeacherDetailActivity, popup))


            }


            override fun onScoreLibClick() {
                super.onScoreLibClick()

                // Opens the score library route for this section.
                UriRouter.openUri(this@OnlineClassTeacherDetailActivity, "jalroria-jigou://score/select?classSectionId=${this@OnlineClassTeacherDetailActivity.classSectionId}&from=onlineClassDetail&landscape=1")
            }

            override fun onRaiseClick(raiseView: LinearLayout): Boolean {
                return showPraiseStudentDialog(raiseView, true)
            }

            override fun onExitClick(v: View) {
                val exitTipsPopup = OnlineClassExitPopup(this@OnlineClassTeacherDetailActivity)
                exitTipsPopup.setCallback(ClassMenuActionHandler(exitTipsPopup, this@OnlineClassTeacherDetailActivity))
                val currentTimeMillis = System.currentTimeMillis()
                // classEndTime starts at 0, so until it is set any current time is later and the
                // finish dialog is shown; the exit view appears only while the current time is
                // still before classEndTime.
                if (currentTimeMillis > classEndTime) { // 已下课
                    exitTipsPopup.showFinishDialog()
                } else { // 未下课
                    exitTipsPopup.showExitView(v)
                }
            }
        })
    }




    /**
     * "1" selects the medium encoder size; any other value, including null, selects the small
     * size.
     */
    fun setVideoQuality(quality: String?) {
        channelName = quality
        if (quality == "1") {
            mVideoEncoderConfiguration.dimensions = VideoCanvasHelper.instance.getMediumDimensions()
            mRtcEngine.setVideoEncoderConfiguration(mVideoEncoderConfiguration)
        } else {
            mVideoEncoderConfiguration.dimensions = VideoCanvasHelper.instance.getSmallDimensions()
            mRtcEngine.setVideoEncoderConfiguration(mVideoEncoderConfiguration)
        }
    }

    fun observeViewModel() {
        // Saved screenshot paths go to onScreenshotSaved.
        onlineClassViewModel.getScreenshotPath().observe(this) {
            onScreenshotSaved(it)
        }
    }

    /**
     * Eraser appliance when on, hand tool when off.
     */
    fun setEraserMode(isEraserMode: Boolean) {
        println("jdoe test isEraserMode is $isEraserMode")
        if (isEraserMode) {
            val memberState = MemberState()
            memberState.currentApplianceName = "eraser"
            whiteRoom?.memberState = memberState
        } else {
            switchToHandTool()
        }
    }


    /**
     * The single entry point for redrawing: the state is logged and refreshVideoLayout is posted
     * to the UI thread.
     */
    fun refreshMasterDeviceUI() {
        Log.d(
            logTag,
            "updateMasterDeviceUI: othersDeviceDataManager  ${this.userDeviceManager.userDeviceList}",
        )
        Log.d(
            logTag,
            "updateMasterDeviceUI: boardStateModel.getMyViceDevice()  ${this.boardStateModel.viceDevice}",
        )
        Log.d(
            logTag,
            "updateMasterDeviceUI: boardStateModel.getMyMasterDevice()  ${this.boardStateModel.masterDevice}",
        )
        Log.d(
            logTag,
            "updateMasterDeviceUI: boardStateModel.isStudentLargeVideoShow  ${this.currentDeviceInfo}",
        )
        runOnUiThread {
            refreshVideoLayout()
        }
    }

    /**
     * BaseActivity hooks: no content insets, immersive mode, and a translucent navigation bar.
     */
    override fun isContentInsetEnabled(): Boolean {
        return false
    }

    override fun isImmersiveEnabled(): Boolean {
        return true
    }

    override fun isNavigationBarTranslucent(): Boolean {
        return true
    }

    // Back presses are ignored on this screen.
    override fun onBackPressed() {
    }
}
