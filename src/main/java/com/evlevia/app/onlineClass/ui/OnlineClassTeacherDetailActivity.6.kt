package com.evlevia.app.onlineClass.ui

import android.annotation.SuppressLint
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalroria.lib.biz.app.framework.BaseActivity
import com.herewhite.sdk.Room
import com.herewhite.sdk.RoomParams
import com.herewhite.sdk.WhiteSdk
import com.herewhite.sdk.WhiteSdkConfiguration
import com.herewhite.sdk.WhiteboardView
import com.herewhite.sdk.domain.Promise
import com.herewhite.sdk.domain.Region
import com.herewhite.sdk.domain.SDKError
import com.herewhite.sdk.domain.ViewMode
import com.herewhite.sdk.domain.WindowAppParam
import com.herewhite.sdk.domain.WindowParams
import com.evlevia.app.onlineClass.api.ClassSectionGroupWare
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.ClassContentShareType
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.ui.view.OnLineClassScoreContentSwitchView
import com.evlevia.app.onlineClass.ui.view.TeacherWhiteBoardBottomMenuView
import com.evlevia.app.onlineClass.ui.view.TopVideoWindowView

import io.agora.rtc2.RtcEngine
import io.agora.rtm.RtmClient

import app.oss.client.OssManager
import app.common.util.ToastUtils
import app.onlineclass.R
import app.onlineclass.res.AppSession
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.device.MyDeviceManager
import app.onlineclass.channelattr.ChannelAttributes
import app.onlineclass.module.view.ClassroomPanel

class OnlineClassTeacherDetailActivity : BaseActivity() {

    lateinit var mChannelAttributesSetting: ChannelAttributes
    val logTag: String
    val userDeviceManager: DeviceDataManager

    var channelCode: String? = null


    var lastVideoShowUid = 0
    val sectionGroupWares: ArrayList<ClassSectionGroupWare>

    var roomId: String? = null
    var roomToken: String? = null

    var autoPlay: Boolean = true

    /**
     * 白板相关
     */
    lateinit var whiteSdk: WhiteSdk
    var isWhiteboardOpen = false

    enum class WBStatus {
        COURSEWARE, VIDEO
    }

    var whiteboardStatus: WBStatus? = null

    /**
     * 白板配置
     */
    var whiteRoom: Room? = null
    var agoraAppId: String? = null

    /**
     * 声网
     */
    var rtmClient: RtmClient? = null
    lateinit var mRtcEngine: RtcEngine

    var rtmToken: String? = null

    var classRoomId: String? = null
    var channelName: String? = null
    var channelName2: String? = null
    val boardStateModel: MyDeviceManager

    var activeRtcId = 0

    var startTime: Long = 0

    var currentPageIndex = 0

    var currentShareVideo: DeviceVideoInfo? = null

    var pendingVideoInfo: DeviceVideoInfo? = null

    var audioOpen = false

    var cameraOn = false

    var audioMuted = false

    val isLandscape: Boolean

    val viewDelegate: m.s.c

    var classroomPanel: ClassroomPanel? = null

    val titles: List<String>

    fun initTopVideoWindow() {
        findViewById<TopVideoWindowView>(R.id.wb_video_big).setRtcEngine(mRtcEngine)
        findViewById<TopVideoWindowView>(R.id.wb_video_big).setActivity(this)
        findViewById<TopVideoWindowView>(R.id.wb_video_big)
            .setControlClickListener(object : TopVideoWindowView.ControlListener {
                override fun enableMicrophone(deviceVideoInfo: DeviceVideoInfo) {
                    bindAuxVideoWindow(
                        this@OnlineClassTeacherDetailActivity, findViewById<TopVideoWindowView>(R.id.wb_video_big),
                        deviceVideoInfo, false
                    )
                }

                override fun enableCamera(deviceVideoInfo: DeviceVideoInfo) {
                    bindVideoWindow(
                        this@OnlineClassTeacherDetailActivity, findViewById<TopVideoWindowView>(R.id.wb_video_big),
                        deviceVideoInfo, true
                    )
                }

                override fun disableMicrophone(deviceVideoInfo: DeviceVideoInfo) {
                    bindAuxVideoWindow(
                        this@OnlineClassTeacherDetailActivity, findViewById<TopVideoWindowView>(R.id.wb_video_big),
                        deviceVideoInfo, true
                    )
                }

                override fun disableCamera(deviceVideoInfo: DeviceVideoInfo) {
                    bindVideoWindow(
                        this@OnlineClassTeacherDetailActivity, findViewById<TopVideoWindowView>(R.id.wb_video_big),
                        deviceVideoInfo, false
                    )
                }

                // Republishing the device that is already shared does nothing. A device counts as
                // the same only when both the user id and the device type match. If nothing is
                // shared yet, the comparison fails and the switch goes ahead.
                override fun onPublishVideo(deviceVideoInfo: DeviceVideoInfo) {
                    // 同一用户的同一设备已在共享时不再切换
                    if (getCoursewareShareDevice(this@OnlineClassTeacherDetailActivity)?.rtmUser?.byUserId == deviceVideoInfo.rtmUser.byUserId &&
                        getCoursewareShareDevice(this@OnlineClassTeacherDetailActivity)?.rtmUser?.deviceType == deviceVideoInfo.rtmUser.deviceType
                    ) {
                        return
                    }
                    handleDeviceVideoInfo(this@OnlineClassTeacherDetailActivity, deviceVideoInfo)
                }

                override fun onFullScreen(deviceVideoInfo: DeviceVideoInfo) {
                    updateVideoInfo(this@OnlineClassTeacherDetailActivity, deviceVideoInfo)
                }

                // The flag is toggled before branching, so both the local call and the message
                // carry the new state. For the user matched by getTotalPages(...), type 1 is
                // applied locally and type 2 is messaged. Any other type only flips the flag.
                // Every other user is always messaged.
                override fun onMirrorVideo(deviceVideoInfo: DeviceVideoInfo) {
                    deviceVideoInfo.isMirrored = !deviceVideoInfo.isMirrored
                    if (deviceVideoInfo.rtmUser.byUserId == getTotalPages(this@OnlineClassTeacherDetailActivity)) {
                        if (deviceVideoInfo.rtmUser.deviceType == 1) {
                            setPauseState(this@OnlineClassTeacherDetailActivity, deviceVideoInfo.isMirrored)
                        } else if (deviceVideoInfo.rtmUser.deviceType == 2) {
                            setDocumentUrl(
                                this@OnlineClassTeacherDetailActivity,
                                JalroRiaRtmMessage.buildMirrorMessage(
                                    getCurrentRtmUser(this@OnlineClassTeacherDetailActivity),
                                    deviceVideoInfo.rtmUser.rtmId,
                                    deviceVideoInfo.isMirrored
                                )
                            )
                        }
                    } else {
                        setDocumentUrl(
                            this@OnlineClassTeacherDetailActivity,
                            JalroRiaRtmMessage.buildMirrorMessage(
                                getCurrentRtmUser(this@OnlineClassTeacherDetailActivity),
                                deviceVideoInfo.rtmUser.rtmId,
                                deviceVideoInfo.isMirrored
                            )
                        )
                    }
                }

                override fun onReverseCamera(deviceVideoInfo: DeviceVideoInfo) {
                    deviceVideoInfo.isCameraReversed = !deviceVideoInfo.isCameraReversed
                    // Passes the value after the toggle, so the switch state follows the camera
                    // direction.
                    setVideoSwitchEnabled(this@OnlineClassTeacherDetailActivity, deviceVideoInfo.isCameraReversed)
                }

            })
    }

    /**
     * The first call opens the panel, picks the master device and joins the whiteboard room. Later
     * calls only switch between the empty view and the container, depending on whether any
     * courseware exists.
     */
    fun switchWhiteboardView(index: Int) {
        if (!isWhiteboardOpen) {
            isWhiteboardOpen = true
            whiteboardStatus = WBStatus.COURSEWARE

            findViewById<FrameLayout>(R.id.fl_whiteboard).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_wb_container).visibility = View.VISIBLE

            // Precedence is the shared device from boardStateModel, then the one from
            // userDeviceManager, then the master. If all are null, activeRtcId keeps its old value
            // and the share type is left as it was.
            val masterDevice = boardStateModel.getSharedDevice()
                ?: userDeviceManager.sharedDevice
                ?: boardStateModel.master

            if (masterDevice != null) {
                // Both managers get the same rtc id before the share type and the UI are updated,
                // so the refresh sees a consistent id.
                activeRtcId = masterDevice.rtmUser.rtcId
                boardStateModel.setRtcId(activeRtcId)
                userDeviceManager.setRtcId(activeRtcId)
                mChannelAttributesSetting.classContentShareType =
                    ClassContentShareType.fromRtmUser(masterDevice.rtmUser)
                refreshMasterDeviceUI()
            }

            initWhiteBoard(cameraOn, true)
        } else {
            // whiteboardStatus is null until the first open, and the null case leaves the views as
            // they are.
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
                    // Runs the close button's click handler as if it had been tapped, so VIDEO
                    // mode goes through the same teardown as a manual close.
                    findViewById<ImageView>(R.id.img_wb_close).callOnClick()
                }

                null -> {}
            }
        }
    }

    fun setWhiteboardOffset(x: Double, y: Double) {
        mChannelAttributesSetting.setScorePageSize(x, y)
    }

    /**
     * Does nothing while autoPlay is false. Each call builds a new WhiteSdk on the same
     * WhiteboardView and joins the room again.
     */
    fun initWhiteBoard(audioOpen: Boolean, cameraOpen: Boolean) {
        if (!autoPlay) {
            return
        }

        cameraOn = false

        Log.d(logTag, "initWhiteBoard: roomUUID $lastVideoShowUid  roomId $roomId")

        val configuration = WhiteSdkConfiguration(classRoomId, true)

        // The whiteboard service region is fixed to cn, and the room must exist in that region.
        configuration.region = Region.cn

        configuration.setUseMultiViews(false)

        // 房间配置
        val roomParams = RoomParams(roomId, roomToken, lastVideoShowUid.toString())
        val collectorStyles = HashMap<String, String>()
        // Sets a white background for the window control bar.
        collectorStyles["backgroundColor"] = "white"
        roomParams.setWindowParams(
            WindowParams()
                .setContainerSizeRatio(getWhiteBoardAspectRatio()) // 白板可视区域高宽比
                .setChessboard(false) // 将棋盘关闭
                .setDebug(true) // 开发模式
                .setCollectorStyles(collectorStyles) // 自定义控制条样式
        )

        whiteSdk = WhiteSdk(
            findViewById<WhiteboardView>(R.id.wv_white_board),
            this,
            configuration
        )

        // joinRoom is asynchronous. Everything in then() runs only after the room is joined, and
        // UI changes are posted with runOnUiThread.
        whiteSdk.joinRoom(roomParams, object : Promise<Room> {
            @SuppressLint("ClickableViewAccessibility")
            override fun then(room: Room) {
                setRoom(this@OnlineClassTeacherDetailActivity, room)
                room.disableSerialization(false)
                callA3(this@OnlineClassTeacherDetailActivity)
                room.setViewMode(ViewMode.Broadcaster)
                // 视频
                if (false) {
                    getExecutor(this@OnlineClassTeacherDetailActivity).submit {
                        val videoUrl = resolveResourceUrl(this@OnlineClassTeacherDetailActivity, getTopViewUrl(this@OnlineClassTeacherDetailActivity))
                        if (videoUrl.isNotBlank()) {
                            val mediaPlayerApp = WindowAppParam.createMediaPlayerApp("$videoUrl&whiteboard=1.mp4", "player")
                            getRoom(this@OnlineClassTeacherDetailActivity)!!.addApp(mediaPlayerApp, object : Promise<String> {
                                override fun then(appId: String) {
                                    Log.d(getLogTag(this@OnlineClassTeacherDetailActivity), "whitesdk video App id $appId")
                                    setLastMessage(this@OnlineClassTeacherDetailActivity, appId)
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
                                    Log.d(getLogTag(this@OnlineClassTeacherDetailActivity), "whitesdk video :${t.message}")
                                }
                            })
                        }
                    }
                } else {
                    // Auto-play is switched off before the list loads, so it fires once per join.
                    // Both navigation paths index getSceneIndexes(...) with
                    // getCurrentWareIndex(...), so that index must be within range.
                    if (isAutoPlayEnabled(this@OnlineClassTeacherDetailActivity)) {
                        setAutoPlay(this@OnlineClassTeacherDetailActivity, false)
                        loadCoursewareList(this@OnlineClassTeacherDetailActivity) { isAutoPlay: Boolean ->
                            if (isAutoPlay) {
                                navigateTo(this@OnlineClassTeacherDetailActivity, "/scores" + getSceneIndexes(this@OnlineClassTeacherDetailActivity)[getCurrentWareIndex(this@OnlineClassTeacherDetailActivity)])
                            } else {
                                findViewById<TeacherWhiteBoardBottomMenuView>(R.id.menu_view).visibility = View.VISIBLE
                                findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.iv_white_board_demo_video_close).visibility = View.GONE
                            }
                        }
                    } else {
                        navigateTo(this@OnlineClassTeacherDetailActivity, "/scores" + getSceneIndexes(this@OnlineClassTeacherDetailActivity)[getCurrentWareIndex(this@OnlineClassTeacherDetailActivity)])
                    }
                    runOnUiThread {
                        findViewById<LinearLayout>(R.id.teacher_wb_menu_view_view).visibility = View.VISIBLE
                        findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_white_board_demo_video_close).visibility = View.GONE
                    }
                }
                // Returning false leaves the event to the WhiteboardView, so drawing still works.
                // Each touch down or move puts the view back in broadcaster mode.
                findViewById<WhiteboardView>(R.id.wv_white_board).setOnTouchListener { _, event ->
                    // 触摸白板时切换为主播视角
                    when (event.action) {
                        MotionEvent.ACTION_DOWN,
                        MotionEvent.ACTION_MOVE -> room.setViewMode(ViewMode.Broadcaster)
                    }
                    false
                }
                findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).setOnScoreContentChangedListener(object : OnLineClassScoreContentSwitchView.OnScoreContentChangedListener {
                    override fun onScoreContentChanged(
                        t: Int, oE: Boolean, nE: Boolean,
                        oH: Boolean, nH: Boolean,
                        oN: Boolean, nN: Boolean
                    ) {
                        // Shows the face view only when t is non-zero and at least
                        // getTotalPages(...), and the switch went from at least one of the E, H or
                        // N flags on to all three off. For example, t = 5, total = 3, oE = true
                        // and nE = nH = nN = false shows it. With t = 0 it never shows.
                        if ((t >= getTotalPages(this@OnlineClassTeacherDetailActivity) && t != 0) && (oE || oH || oN) && !nE && !nH && !nN) {
                            faceVisibility(this@OnlineClassTeacherDetailActivity, true)
                        }
                    }
                })
            }

            override fun catchEx(error: SDKError) {
                ToastUtils.showToast(this@OnlineClassTeacherDetailActivity, error.message!!)
            }
        })
    }

    /**
     * Builds a signed URL for a stored object. A single leading slash is removed first, so
     * "/a/b.png" and "a/b.png" sign the same key. Returns an empty string when there is no session
     * provider or no client for its server URL.
     */
    fun resolveCachedFileUrl(str: String): String {
        var path = str
        if (path.startsWith("/")) {
            path = path.substring(1)
        }
        return AppSession.provider?.run {
            // 86400 is 60 * 60 * 24, a one-day validity if signUrl counts in seconds.
            OssManager.getClient(serverUrl)?.signUrl(userId, path, 86400L)
        } ?: ""
    }

}
