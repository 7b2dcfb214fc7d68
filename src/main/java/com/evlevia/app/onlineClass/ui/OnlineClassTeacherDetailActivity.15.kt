package com.evlevia.app.onlineClass.ui

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import app.router2.UriRouter
import app.common.util.ToastUtils
import app.onlineclass.res.AppSession
import app.onlineclass.R
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.device.MyDeviceManager
import app.media.util.VideoCanvasHelper
import online.drariza.api.OnlineClassViewModel
import app.classroom.device.AudioFocusHelper
import app.classroom.device.DeviceDetectController
import app.classroom.device.OnlineClassExitPopup
import app.onlineclass.popup.ScorePopup
import app.onlineclass.popup.StudentManagerPopup
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.herewhite.sdk.Room
import com.herewhite.sdk.domain.MemberState
import com.evlevia.app.onlineClass.api.StudentsMicrophoneStatus
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.StudentPaintItem
import com.evlevia.app.onlineClass.ui.view.MasterViceVideoWindowView
import com.evlevia.app.onlineClass.ui.view.MenuView
import com.evlevia.app.onlineClass.ui.view.VideoSwitchGrid
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoEncoderConfiguration
import io.agora.rtm.RtmClient
import kotlin.properties.Delegates

class OnlineClassTeacherDetailActivity : BaseActivity() {
    private val logTag = javaClass.simpleName

    private lateinit var onlineClassViewModel: OnlineClassViewModel


    /**
     * Reading this before it is assigned throws IllegalStateException; the same holds for
     * classSectionId and gridColumns.
     */
    private var customerId: Int by Delegates.notNull()

    private var classSectionId: Int by Delegates.notNull()

    private val isPad = false


    private var agoraAppId: String? = null

    private var channelName: String? = null

    private var channelName2: String? = null

    private var rtcToken: String? = null

    private var rtmToken: String? = null
    private var roomToken: String? = null

    private var whiteRoom: Room? = null

    private var sharingFlag = false

    private var audioOpen = false

    private val heartbeatManager = AudioFocusHelper()

    private var isAudioEnabled = false

    private var isWhiteBoardVisibleFlag = false

    private lateinit var mRtcEngine: RtcEngine

    private val userDeviceManager = DeviceDataManager()

    private var pageIndex = 0

    private val boardStateModel = MyDeviceManager()

    private val activeRtcUids: ArrayList<Int> = ArrayList()

    private val channelMediaOptions = ChannelMediaOptions()


    private var rtmClient: RtmClient? = null

    private lateinit var mVideoEncoderConfiguration: VideoEncoderConfiguration

    private var currentDeviceInfo: DeviceVideoInfo? = null // 大屏学生信息
    private var masterViceVideoWindow: MasterViceVideoWindowView? = null // 主从屏信息

    private var classDurationSeconds = 0

    private var lastSyncTime = 0L

    /**
     * Keyed by the student's byUserId, matching the lookup in the student manager.
     */
    private var studentPaintItems: Map<Int, StudentPaintItem> = HashMap()

    private var autoPlay = true

    enum class WBStatus {
        COURSEWARE,
        VIDEO,
    }

    fun setupMenuListener() {
        // isPad is always false, so the menu always gets true here.
        findViewById<MenuView>(R.id.menu_teacher).setDeviceType(!isPad)
        findViewById<MenuView>(R.id.menu_teacher).setMenuViewListener(object : MenuView.MenuListener {
            // Local state, the shared attributes and every remote audio stream are all switched
            // before the per-student lists are built, so they all follow the same isMuted value.
            override fun onAllMuteToggled(isMuted: Boolean) {
                setAudioMuted(isMuted)
                mChannelAttributesSetting.setAllStudentsMute(isMuted)
                mRtcEngine.muteAllRemoteAudioStreams(isMuted)
                val studentsMicrophoneStatus = StudentsMicrophoneStatus.create()
                // Each student's byUserId goes into exactly one of the two lists, so the status
                // sent below always covers the whole current device list.
                if (isLoggedIn) {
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


                // The studentMute flag is updated for every device whichever view is showing; only
                // the on-screen refresh below depends on the view.
                userDeviceManager.userDeviceList.forEach {
                    it.studentMute = isMuted
                }

                // The whiteboard takes priority; the student grid is refreshed only when the
                // whiteboard is hidden and the grid is visible, otherwise no view is redrawn here.
                if (isWhiteBoardVisibleFlag) {
                    setWhiteBoardMuted(isMuted)
                } else if (findViewById<VideoSwitchGrid>(R.id.rv_multi_student).visibility == View.VISIBLE) {
                    val studentDeviceList = userDeviceManager.userDeviceList
                    studentDeviceList.forEach { deviceInfo ->
                        deviceInfo.masterDevice?.audioMute = isLoggedIn
                        deviceInfo.viceDevice?.audioMute = isLoggedIn
                    }
                    findViewById<VideoSwitchGrid>(R.id.rv_multi_student).setDeviceVideoInfoList(studentDeviceList)
                }
            }

            override fun onCameraToggled(isCameraOn: Boolean) {


            }

            override fun onMicrophoneToggled(isMicrophoneOn: Boolean) {
                // Capture keeps running; 100 keeps the original recording level and 0 silences the
                // captured signal.
                mRtcEngine.adjustRecordingSignalVolume(if (isMicrophoneOn) 100 else 0)
            }

            override fun onHelperClick() {
                // Nothing opens when getToken returns null.
                AppSession.getToken()?.let {
                    UriRouter.openUri(this@OnlineClassTeacherDetailActivity, "$it" + "help-online")
                }
            }

            override fun onDetectClick() {
                boardController = DeviceDetectController(this@OnlineClassTeacherDetailActivity)
                boardController!!.showPanel(true)
                boardController!!.setStateCallback(AudioToggleHandler(this@OnlineClassTeacherDetailActivity))
            }

            override fun onCoursewareClick() {
                super.onCoursewareClick()
                shareHelper = ScorePopup(this@OnlineClassTeacherDetailActivity)
                shareHelper!!.show(findViewById<MenuView>(R.id.menu_teacher), sectionGroupWares)
                shareHelper!!.setCallback(MenuSelectHandler(this@OnlineClassTeacherDetailActivity))
            }


            override fun onStudentManageClick() {
                super.onStudentManageClick()
                val studentDeviceList = userDeviceManager.userDeviceList
                // With no students, the menu item is deselected so it does not stay highlighted
                // without a popup behind it.
                if (studentDeviceList.isEmpty()) {
                    ToastUtils.show(this@OnlineClassTeacherDetailActivity, "当前无学生")
                    findViewById<MenuView>(R.id.menu_teacher).setStudentManageSelected(false)
                    return
                }
                studentDeviceList.forEach {
                    val paintItem = studentPaintItems[it.byUserId]
                    // A student with no entry in studentPaintItems, or with any value other than
                    // 1, is shown with painting disabled.
                    it.paintEnable = paintItem?.paintEnable == 1
                }

                val popup = StudentManagerPopup(this@OnlineClassTeacherDetailActivity)
                popup.show(findViewById<MenuView>(R.id.menu_teacher), studentDeviceList)
                popup.setListener(DeviceDialogListener(this@OnlineClassTeacherDetailActivity, popup))


            }


            override fun onScoreLibClick() {
                super.onScoreLibClick()

                // classSectionId is a notNull delegate, so building this URI before it is assigned
                // throws IllegalStateException.
                UriRouter.openUri(this@OnlineClassTeacherDetailActivity, "jalroria-jigou://score/select?classSectionId=${this@OnlineClassTeacherDetailActivity.classSectionId}&from=onlineClassDetail&landscape=1")
            }

            override fun onRaiseClick(raiseView: LinearLayout): Boolean {
                return handleViewFocus(raiseView, true)
            }

            override fun onExitClick(v: View) {
                val exitTipsPopup = OnlineClassExitPopup(this@OnlineClassTeacherDetailActivity)
                exitTipsPopup.callback = ClassMenuActionHandler(exitTipsPopup, this@OnlineClassTeacherDetailActivity)
                val currentTimeMillis = System.currentTimeMillis()
                // lastSyncTime starts at 0, so until it is set any current time is later and the
                // finish dialog is shown; the exit view appears only while the current time is
                // still before lastSyncTime.
                if (currentTimeMillis > lastSyncTime) { // 已下课
                    exitTipsPopup.showFinishDialog()
                } else { // 未下课
                    exitTipsPopup.showExitView(v)
                }
            }
        })
    }


    var gridColumns: Int by Delegates.notNull()


    private var channelCode: String? = null
    fun setVideoQuality(quality: String?) {
        channelName = quality
        // Only the exact string "1" selects medium dimensions; any other value, including null,
        // falls back to small dimensions.
        if (quality == "1") {
            mVideoEncoderConfiguration.dimensions = VideoCanvasHelper.instance.getMediumDimensions()
            mRtcEngine.setVideoEncoderConfiguration(mVideoEncoderConfiguration)
        } else {
            mVideoEncoderConfiguration.dimensions = VideoCanvasHelper.instance.getSmallDimensions()
            mRtcEngine.setVideoEncoderConfiguration(mVideoEncoderConfiguration)
        }
    }

    fun observeViewModel() {
        onlineClassViewModel.screenshotPath.observe(this) {
            onScreenshotSaved(it)
        }
    }

    fun setEraserMode(isEraserMode: Boolean) {
        println("jdoe test isEraserMode is $isEraserMode")
        if (isEraserMode) {
            // A fresh MemberState sets only the appliance name; turning the eraser off goes back
            // through switchToHandTool.
            val memberState = MemberState()
            memberState.currentApplianceName = "eraser"
            whiteRoom?.memberState = memberState
        } else {
            switchToHandTool()
        }
    }


    fun refreshMasterDeviceUI() {
        Log.d(
            logTag,
            "updateMasterDeviceUI: othersDeviceDataManager  ${this.userDeviceManager.userDeviceList}",
        )
        Log.d(
            logTag,
            "updateMasterDeviceUI: myDeviceManager.getMyViceDevice()  ${this.boardStateModel.viceDevice}",
        )
        Log.d(
            logTag,
            "updateMasterDeviceUI: myDeviceManager.getMyMasterDevice()  ${this.boardStateModel.masterDevice}",
        )
        Log.d(
            logTag,
            "updateMasterDeviceUI: myDeviceManager.isStudentLargeVideoShow  ${this.currentDeviceInfo}",
        )
        // Wrapping the refresh in runOnUiThread lets this be called from any thread while the
        // layout work stays on the main thread.
        runOnUiThread {
            refreshVideoLayout()
        }
    }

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
