package com.evlevia.app.onlineClass.ui

import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.herewhite.sdk.WhiteboardView
import com.evlevia.app.onlineClass.api.EnterOnLineCourseResponse
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.ClassContentShareType
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.RtmUser
import com.evlevia.app.onlineClass.rtm.UserDevice
import com.evlevia.app.onlineClass.ui.view.CountdownView
import com.evlevia.app.onlineClass.ui.view.VideoSwitchGrid
import com.evlevia.app.onlineClass.ui.view.VideoSwitchView
import app.network.error.ApiErrorObserver
import edu.platform.app.main.R
import online.drariza.api.ClassroomDeviceViewModel
import online.drariza.api.OnlineClassViewModel
import app.ui.dialog.LoadingDialog
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannelMember
import kotlin.properties.Delegates

class OnlineClassTeacherDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fullscreen is set before setContentView so the layout is measured without the status
        // bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Landscape and portrait use separate layouts, so each view ID looked up below must exist
        // in both.
        setContentView(if (isLandscape) R.layout.activity_online_class_teacher_detail
            else R.layout.activity_online_class_teacher_detail_phone)
        // This keeps the display on for the whole class without a wake lock.
        findViewById<View>(android.R.id.content).keepScreenOn = true
        videoContainer = findViewById(R.id.sv_video)

        onlineClassViewModel = ViewModelProvider(this).get(OnlineClassViewModel::class.java)
        changeDevicePriorityViewModel =
            ViewModelProvider(this).get(ClassroomDeviceViewModel::class.java)

        // 注册截图广播
        val intentFilter = IntentFilter()
        // This action string must match the one the screenshot sender broadcasts, or the receiver
        // never fires.
        intentFilter.addAction("UploadScorePicture")
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadScoreReceiver, intentFilter)

        agoraAppId = getString(R.string.agora_app_id)
        classRoomId = getString(R.string.agora_white_board_app_id)
        mockLeadHost()
        heartbeatManager.requestFocus()
    }

    override fun onDestroy() {
        findViewById<CountdownView>(R.id.tv_course_countdown_teacher).stop()
        destroyRtmSession()
        heartbeatManager.abandonFocus()
        // This pairs with the registration in onCreate. Without it the receiver would keep a
        // reference to this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadScoreReceiver)
        // Child views are removed before the whiteboard view is destroyed.
        findViewById<WhiteboardView>(R.id.wv_white_board).removeAllViews()
        findViewById<WhiteboardView>(R.id.wv_white_board).destroy()
        disconnectWhiteboard()
        // super.onDestroy runs last, after all sessions and receivers are released.
        super.onDestroy()
    }

    /**
     * Reading pageIndex before it is assigned throws IllegalStateException.
     */
    var pageIndex: Int by Delegates.notNull()

    private var agoraAppId: String? = null

    /**
     * 获取课程details
     */
    fun enterOnLineCourse(open: Boolean) {
        LoadingDialog.show(this@OnlineClassTeacherDetailActivity)
        audioOpen = open
        // The open flag is sent as 1 when open and 2 when closed.
        onlineClassViewModel.enterOnlineCourse(getCourseId(), if (open) 1 else 2)
            .observe(this@OnlineClassTeacherDetailActivity, object :
                ApiErrorObserver<EnterOnLineCourseResponse>() {
                override fun onData(data: EnterOnLineCourseResponse?) {
                    Log.d(tag, "enterOnLineCourse  onData: data  $data")
                    // If the response cannot be parsed, the activity closes instead of starting a
                    // session with no course data.
                    if (parseEnterResponse(data)) {
                        resetSession()
                    } else {
                        finish()
                    }
                }

                override fun handleGeneralError(errCode: Int, errMsg: String?) {
                    // The loading dialog is dismissed on error so it does not stay over the
                    // screen.
                    LoadingDialog.dismiss()
                    handleRtmMessage(errMsg)
                }
            })
    }

    /**
     * The course ID is part of the name, so each course has its own screenshot file name.
     */
    fun getScreenShootFileName() =
        "online_class_screen_shoot_${getCourseId()}"

    fun switchShareUser(user: RtmUser, isVideo: Boolean) {

        rtmChannel!!.getMembers(object : ResultCallback<List<RtmChannelMember>> {
            override fun onSuccess(members: List<RtmChannelMember>?) {
                Log.d(tag, "getMembers  onSuccess: members  $members")
                // The local user is accepted even when missing from the returned member list, so
                // sharing your own content never falls back to the master device.
                if (members?.any { it.userId == user.rtmId } == true || user.rtmId == myRtmUid) {
                    // The scene index goes into both state models before the whiteboard refresh
                    // and before the share type is written to the channel attributes, so the
                    // refresh sees the new index.
                    currentSceneIndex = user.rtcId
                    boardStateModel.updateSharedState(currentSceneIndex)
                    deviceManager.updateSharedState(currentSceneIndex)
                    refreshWhiteboardState()
                    val type = if (isVideo) ClassContentShareType.shareVideo(user)
                    else ClassContentShareType.shareContent(user)
                    mChannelAttributesSetting.setClassContentShareType(type)
                } else {
                    // 用户不在频道中时改为共享主设备
                    val masterDevice = boardStateModel.getMasterDevice() ?: return
                    currentSceneIndex = masterDevice.rtmUser.rtcId
                    boardStateModel.updateSharedState(currentSceneIndex)
                    deviceManager.updateSharedState(currentSceneIndex)
                    refreshWhiteboardState()
                    val type = if (isVideo) ClassContentShareType.shareVideo(masterDevice.rtmUser)
                    else ClassContentShareType.shareContent(masterDevice.rtmUser)
                    mChannelAttributesSetting.setClassContentShareType(type)
                }
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                // On a failed member query, the master device's index is used, as when the user is
                // absent.
                val masterDevice = boardStateModel.getMasterDevice() ?: return
                currentSceneIndex = masterDevice.rtmUser.rtcId
                boardStateModel.updateSharedState(currentSceneIndex)
                deviceManager.updateSharedState(currentSceneIndex)
                refreshWhiteboardState()
                val type = if (isVideo) ClassContentShareType.shareVideo(user)
                else ClassContentShareType.shareContent(user)
                mChannelAttributesSetting.setClassContentShareType(type)
            }

        })
    }

    /**
     * 摄像头状态变化
     */
    fun getCameraOpenStatus(): Map<String, Any> {
        // audioOpen picks the master device, otherwise the vice device. A missing device counts as
        // camera open.
        val viewSize: Boolean = if (audioOpen) {
            boardStateModel.getMasterDevice()?.isCameraOpen ?: true
        } else {
            boardStateModel.getViceDevice()?.isCameraOpen ?: true
        }
        return mapOf(
            "isOpenedCamera" to viewSize
        )
    }

    fun getWhiteBoardAspectRatio(): Float {
        val width = findViewById<WhiteboardView>(R.id.wv_white_board).width
        val height = findViewById<WhiteboardView>(R.id.wv_white_board).height
        // Before layout the view reports 0 by 0, so 1f is returned instead of dividing by zero.
        // For example, 1080 wide and 720 high gives 0.667.
        return if (height > 0 && width > 0) height.toFloat() / width else 1f
    }

    fun onVideoSizeChanged(width: Int, height: Int) {
        // This may be called off the main thread, and view changes must run on it.
        runOnUiThread {
            onScoreContentSwitch(width, height)
        }
    }

    fun showStudentDevices(list: List<UserDevice>, teacherModel: Int) {

        refreshVideoWindows(list)
        // teacherModel 0 shows the waiting placeholder, 1 shows one student's master and vice
        // views, and any other value uses the multi-student grid.
        if (teacherModel == 0) {
            if (isWhiteboardOpen) {
                refreshFloatingVideos()
                updateMultiDeviceViews()
            } else {
                findViewById<View>(R.id.multi_device_wait_student_in_in_teacher).visibility = View.VISIBLE
                findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                    .visibility = View.GONE
                findViewById<VideoSwitchGrid>(R.id.rv_multi_student).visibility = View.GONE
                findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                    .clearVideoContainers()
                // The grid is given an empty list so no stale student videos stay bound while it
                // is hidden.
                findViewById<VideoSwitchGrid>(R.id.rv_multi_student).setDeviceVideoInfoList(mutableListOf())
            }
        } else if (teacherModel == 1) {
            findViewById<View>(R.id.multi_device_wait_student_in_in_teacher).visibility = View.GONE
            findViewById<VideoSwitchGrid>(R.id.rv_multi_student).visibility = View.GONE
            if (isWhiteboardOpen) {
                setVideoWindowsEnabled(audioMuted)
                // The single-student view reads list[0], so this mode needs a non-empty list or it
                // throws IndexOutOfBoundsException.
                addStudentVideoWindow(null, list[0])
                refreshFloatingVideos()
                updateMultiDeviceViews()
            } else {
                findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                    .visibility = View.VISIBLE
                findViewById<VideoSwitchGrid>(R.id.rv_multi_student).visibility = View.GONE
                // Only the first entry is shown here; any further devices in the list are ignored
                // in this mode.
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
                        val isMirrored = !deviceVideoInfo.isMirrored
                        deviceVideoInfo.isMirrored = isMirrored
                        if (deviceVideoInfo.rtmUser.deviceType == 1) {
                            findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                                .setStudentMainRtcInfo(deviceVideoInfo)
                        } else {
                            deviceVideoInfo.isMirrored = !deviceVideoInfo.isMirrored
                            findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                                .setStudentViceRtcInfo(deviceVideoInfo)
                        }
                        setDocumentUrl(
                            JalroRiaRtmMessage.mirrorMessage(
                                currentRtmUser,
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
                        updateVideoInfo(fromDeviceInfo, toDeviceInfo)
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
                        deviceVideoInfo.audioMute = isTurnOnMicrophone
                        if (deviceVideoInfo.rtmUser.deviceType == 1) {
                            findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                                .setStudentMainRtcInfo(deviceVideoInfo)
                        } else {
                            findViewById<VideoSwitchView>(R.id.video_switch_view_muilt_device_single_student_in_teacher)
                                .setStudentViceRtcInfo(deviceVideoInfo)
                        }
                        setDocumentUrl(
                            JalroRiaRtmMessage.microphoneMessage(
                                currentRtmUser,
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
                // The grid was made visible above, but with the whiteboard open it is hidden again
                // and emptied; students appear as floating video windows instead.
                findViewById<VideoSwitchGrid>(R.id.rv_multi_student).visibility = View.GONE
                findViewById<VideoSwitchGrid>(R.id.rv_multi_student).clearVideoViews()
                setVideoWindowsEnabled(audioMuted)
                list.forEach { userDevice ->
                    addStudentVideoWindow(null, userDevice)
                }
                refreshFloatingVideos()
                updateMultiDeviceViews()
            } else {
                // INVISIBLE rather than GONE keeps the paging buttons' space, so the layout does
                // not shift at the first or last page.
                findViewById<View>(R.id.bt_muilt_student_page_pre).visibility =
                    if (cameraController.isAtStart()) View.INVISIBLE else View.VISIBLE
                findViewById<View>(R.id.bt_muilt_student_page_next).visibility =
                    if (cameraController.isAtEnd()) View.INVISIBLE else View.VISIBLE
                findViewById<View>(R.id.bt_muilt_student_page_next).setOnClickListener {
                    onCloseClick(it)
                }
                findViewById<View>(R.id.bt_muilt_student_page_pre).setOnClickListener {
                    onOpenClick(it)
                }

                // While audio is muted, every master and vice device is forced to audioMute = true
                // before the list reaches the grid. Devices are never unmuted here.
                list.forEach { userDevice ->
                    userDevice.masterDevice?.let {
                        if (audioMuted) {
                            it.audioMute = true
                        }
                    }
                    userDevice.viceDevice?.let {
                        if (audioMuted) {
                            it.audioMute = true
                        }
                    }
                }
                findViewById<VideoSwitchGrid>(R.id.rv_multi_student).setDeviceVideoInfoList(list)
            }
        }
    }

    /**
     * The engine call takes no direction and toggles the camera, so isFront is not used.
     */
    fun switchCamera(isFront: Boolean) {
        mRtcEngine.switchCamera()
    }
}
