package com.evlevia.app.onlineClass.ui

import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.common.util.ToastUtils
import app.router2.UriRouter
import app.onlineclass.res.ViewIds
import app.onlineclass.channelattr.ChannelAttributes
import app.classroom.device.AudioFocusHelper
import app.classroom.device.DeviceDetectController
import app.classroom.device.DeviceListManager
import app.classroom.device.TabletChecker
import app.onlineclass.popup.ScorePopup
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.device.MyDeviceManager
import app.media.util.VideoCanvasHelper
import app.onlineclass.res.AppSession
import online.drariza.api.ClassroomDeviceViewModel
import online.drariza.api.OnlineClassViewModel
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.herewhite.sdk.Room
import com.herewhite.sdk.WhiteSdk
import com.evlevia.app.onlineClass.api.ClassSectionGroupWare
import com.evlevia.app.onlineClass.rtm.ClassContentShareType
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.StudentPaintItem
import com.evlevia.app.onlineClass.ui.online2.UploadScorePictureReceiver
import com.evlevia.app.onlineClass.ui.view.AuxiliaryDeviceView
import com.evlevia.app.onlineClass.ui.view.MasterViceVideoWindowView
import com.evlevia.app.onlineClass.ui.view.TeacherWhiteBoardBottomMenuView
import com.evlevia.app.onlineClass.ui.view.VideoSwitchView
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoEncoderConfiguration
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmClient
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.properties.Delegates

class OnlineClassTeacherDetailActivity : BaseActivity() {

    lateinit var onlineClassViewModel: OnlineClassViewModel
    lateinit var changeDevicePriorityViewModel: ClassroomDeviceViewModel
    var countDownTimer: CountDownTimer? = null
    var videoEncoderConfiguration: VideoEncoderConfiguration? = null
    
    var boardController: DeviceDetectController? = null
    var isClassRunning: Boolean = false
    var currentDeviceInfo: DeviceVideoInfo? = null
    var classMode: Int = 0
    var activeRtcId = 0

    var whiteSdk: WhiteSdk? = null

    var whiteRoom: Room? = null
    
    lateinit var scorePopup: ScorePopup

    var pageIndex: Int = 0
    
    var agoraAppId: String? = null
    
    var roomToken: String? = null
    var rtmClient: RtmClient? = null
    
    var roomId = ""

    var classRoomId: String? = null

    private var rtmChannel: RtmChannel? = null

    var channelName2: String? = null

    val sectionGroupWares = arrayListOf<ClassSectionGroupWare>()

    private var rtmToken = ""

    private var isScreenSharing = false
    
    var rtcToken: String? = null

    lateinit var mChannelAttributesSetting: ChannelAttributes

    lateinit var mRtcEngine: RtcEngine

    var uploadScoreReceiver = UploadScorePictureReceiver()

    var videoContainer: FrameLayout? = null
    
    val userDeviceManager = DeviceDataManager()
    
    val channelMediaOptions = ChannelMediaOptions()
    
    var isWhiteboardOpen: Boolean = true // 白板是否开启

    // ========== 白板状态跟踪 ==========
    private var whiteboardStatus: WBStatus = WBStatus.COURSEWARE

    // ========== 设备状态管理 ==========
    val boardStateModel = MyDeviceManager()


    /**
     * Reading this before it is assigned throws IllegalStateException; the same applies to
     * classSectionId and customerId.
     */
    var myRtcUid by Delegates.notNull<Int>()
    /**
     * LinkedHashMap keeps views in insertion order.
     */
    var viewCache = LinkedHashMap<Int, View>()

    // 主辅视频设备
    var masterViceVideoWindow: MasterViceVideoWindowView? = null

    var currentShareVideo: DeviceVideoInfo? = null


    var localUserId = 123

    var audioOpen : Boolean = true
    
    var audioEnabled = false
    
    var channelId: String = "test"

    var channelCode: String = "test"

    var startTime = 0L
    
    var classEndTime: Long = 0
    var classDurationSeconds: Int = 0
    
    var cameraOn: Boolean = true

    var isAudioEnabled = false
    
    var contentShareType = ClassContentShareType.createWhiteBoard()

    // 学生画笔数据信息变量
    var studentPaintItems: MutableMap<Int, StudentPaintItem> = mutableMapOf()

    var audioMuted: Boolean = false

    private var classTitle = ""
    
    var classSectionId by Delegates.notNull<Int>()

    val messageHandler = DefaultTeacherDetailTask()

    /**
     * A single thread runs submitted tasks one at a time, in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var customerId by Delegates.notNull<Int>()

    val candidateRtmIds: MutableList<String> = mutableListOf()

    val activeList: MutableList<String> = mutableListOf()

    private var currentPageIndex = -1

    // 判断是否为平板
    val isLandscape = TabletChecker.isTablet()

    var cameraController = DeviceListManager()

    private var isFirstLoad = true  // 标记是否是首次加载

    val heartbeatManager = AudioFocusHelper(this)

    val attributesMap = HashMap<String, String>()

    var channelName = "0"

    /**
     * Taken when the activity object is constructed, not when the class starts.
     */
    var enterTime = System.currentTimeMillis()


    val activeRtcUids = arrayListOf<Int>()

    private var lastVideoShowUid: Int = 123


    // 定义一个私有常量，用于日志标记
    private val logTag = "OnlineClassActivity_Tag"

    var pendingTeacherName = ""

    var extraInfo = ""

    enum class WBStatus { COURSEWARE, VIDEO }

    // ========== 基础视频更新方法 ==========

    private fun refreshVideoLayout() {

        // Paging buttons and the video container start hidden on every refresh; each branch below
        // shows only what its layout needs.
        findViewById<View>(ViewIds.bt_muilt_student_page_next).visibility = View.INVISIBLE
        findViewById<View>(ViewIds.bt_muilt_student_page_pre).visibility =View.INVISIBLE
        // Throws if videoContainer has not been assigned before a layout refresh.
        videoContainer!!.visibility = View.GONE

        // With audioOpen false only the auxiliary device view is shown, and the vice device's
        // video is bound to it only when that device has an rtmUser.
        if (!audioOpen) {
            findViewById<AuxiliaryDeviceView>(ViewIds.teacher_vice_device_view).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.teacher_master_device_multi_student_or_multi_device_view).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.single_device_single_student_class_layout).visibility = View.GONE
            findViewById<FrameLayout>(ViewIds.fl_whiteboard).visibility = View.GONE

            //判断是否有辅助视角
            boardStateModel.getViceDevice()?.rtmUser?.let {

                val rtcId = it.rtcId
                findViewById<AuxiliaryDeviceView>(ViewIds.teacher_vice_device_view).visibility = View.VISIBLE

                VideoCanvasHelper.setupRemoteSurfaceVideo(mRtcEngine,rtcId,findViewById<AuxiliaryDeviceView>(ViewIds.teacher_vice_device_view).videoContainer,this)
            }

        } else {
            findViewById<AuxiliaryDeviceView>(ViewIds.teacher_vice_device_view).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.teacher_master_device_multi_student_or_multi_device_view).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.single_device_single_student_class_layout).visibility = View.GONE
            val list = userDeviceManager.getUserDeviceList()
            var size = list.size


            // Single-device audio mode holds only when neither the student list nor the teacher's
            // own devices report two devices; either pair forces the multi-window layout.
            audioEnabled = !userDeviceManager.hasDualDevices() && !boardStateModel.hasBothDevices()


            // size <= 1 also covers an empty list, so every index into list below is guarded by
            // isNotEmpty or size == 1.
            if (audioEnabled && size <=1) {//单学生
                if(isWhiteboardOpen){
                    videoContainer!!.visibility = View.VISIBLE
                    findViewById<FrameLayout>(ViewIds.fl_whiteboard).visibility = View.VISIBLE
                    setVideoWindowsEnabled(audioMuted)
                    bindDeviceToWindow(boardStateModel,null)
                    refreshVideoWindows(list)
                    if(list.isNotEmpty()){
                        bindDeviceToWindow(null,list[0])
                    }

                    refreshTeacherLayout()
                    updateSceneControls()
                    // This early return skips refreshOnlineStatus at the end of the method, so
                    // online status is refreshed only on the branches that fall through.
                    return

                }else{
                    refreshVideoWindows(list)
                    findViewById<LinearLayout>(ViewIds.single_device_single_student_class_layout).visibility = View.VISIBLE
                    findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).visibility = View.VISIBLE
                    var masterDevice: DeviceVideoInfo? = null
                    var viceDriver: DeviceVideoInfo? = null
                    if (size == 1) {
                        list.get(0).let {
                            masterDevice = it.masterDevice
                            viceDriver = it.viceDevice
                        }

                    }
                    //主讲教师的信息
                    findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setTeacherRtcInfo(boardStateModel.getMasterDevice())
                    // The student's master device is preferred and the vice device is the
                    // fallback; with an empty list both stay null and null is passed.
                    if (masterDevice != null) {
                        findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setStudentMainRtcInfo(masterDevice)

                    } else {
                        findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setStudentMainRtcInfo(viceDriver)


                    }
                }


            } else {//多学生

                //多设备多学生
                videoContainer!!.visibility = View.VISIBLE
                findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).clearVideoContainers()
                if(isWhiteboardOpen){//有白板
                    findViewById<FrameLayout>(ViewIds.fl_whiteboard).visibility = View.VISIBLE

                    bindDeviceToWindow(boardStateModel,null)
                    showStudentDevices(list, size)
                    // Like the single-student whiteboard branch, this returns before
                    // refreshOnlineStatus runs.
                    return

                }else{//没有白板
                    findViewById<LinearLayout>(ViewIds.teacher_master_device_multi_student_or_multi_device_view).visibility = View.VISIBLE

                    //当前选中设备

                    val selectedRtmUser = currentDeviceInfo?.rtmUser

                    bindDeviceToWindow(boardStateModel,null)

                    // The visible-device selection is reset only on the first pass through this
                    // layout, so later refreshes keep the page the teacher chose.
                    if (isFirstLoad) {
                        cameraController.resetVisible()
                        isFirstLoad = false
                    }

                    // When the selected device belongs to a user with roleType 2, the student
                    // device grid is left as it was.
                    if (!(selectedRtmUser != null && selectedRtmUser.roleType == 2)) {

                        Log.d(logTag, "updateVideoUI: multiStudentsPageManager  ${cameraController.getVisibleDevices()}")
                        showStudentDevices(cameraController.getVisibleDevices(), size)

                    }



                }

            }

        }

        refreshOnlineStatus()

    }

    fun onScreenshotSaved(filePath: String) {
        addScreenShotRecord(filePath)
        // The media scanner broadcast makes the saved file appear in the gallery that the toast
        // refers to.
        sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                android.net.Uri.parse("file://$filePath")
            )
        )
        ToastUtils.showShort(this, "曲谱截图已保存到图库")
    }


    fun onWhiteBoardMenuClick(view: View) {

        // In VIDEO state the courseware button's click handler is reused to switch back; otherwise
        // the whiteboard is disconnected before it is closed.
        if (whiteboardStatus ===  WBStatus.VIDEO) {
            findViewById<ImageView>(ViewIds.img_courseware).callOnClick()
        } else {

            disconnectWhiteboard()
            closeWhiteboard()


        }

    }

    fun onBottomMenuClick(view: View) {
        // A new controller is created on every click, replacing any earlier one. Callback state 0
        // marks ready, 1 marks not ready, and other values are ignored.
        boardController = DeviceDetectController(this@OnlineClassTeacherDetailActivity)
        boardController!!.showDetectPanel(true)

        boardController!!.setStateCallback { state ->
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

    fun onHelpClick(view: View) {
        // Nothing opens when there is no token; the URI is the token followed directly by
        // "help-online".
        AppSession.getToken()?.let {
            UriRouter.openUri(this,"$it"+"help-online")
        }

    }


    fun onWhiteBoardMenuToggle(view: View) {
        // The selected flag is flipped first, and the menu's visibility then follows the new
        // value.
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

    private var pendingVideoInfo : DeviceVideoInfo? = null

    private var isAudioEnabledFlag = false

    private var isMultiDeviceFlag = false


    fun onWhiteBoardPublishClick(view: View) {

        isAudioEnabled = true
        if (coursewareShareDevice != null) {
            // -1 is written to activeRtcId and to both device managers together so all three hold
            // the same shared state.
            activeRtcId = -1
            boardStateModel.updateSharedState(-1)
            userDeviceManager.updateSharedState(-1)
        }
        findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.GONE; findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.VISIBLE


        // 更新频道属性
        if (contentShareType.type == 4) {

            mChannelAttributesSetting.setClassContentShareType(
                ClassContentShareType.createDemoVideo(contentShareType.videoUrl?:""))
        } else if (contentShareType.type == 1) {
            mChannelAttributesSetting.setClassContentShareType(ClassContentShareType.createWhiteBoard())
        }
    }
}
