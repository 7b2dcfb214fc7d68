package com.evlevia.app.onlineClass.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalroria.lib.biz.app.framework.BaseActivity
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.ClassContentShareType
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.ui.view.AuxiliaryDeviceView
import com.evlevia.app.onlineClass.ui.view.CountdownView
import com.evlevia.app.onlineClass.ui.view.MasterViceVideoWindowView
import com.evlevia.app.onlineClass.ui.view.OnLineClassScoreContentSwitchView
import com.evlevia.app.onlineClass.ui.view.TeacherWhiteBoardBottomMenuView
import com.evlevia.app.onlineClass.ui.view.TopVideoWindowView
import com.evlevia.app.onlineClass.ui.view.VideoSwitchGrid
import com.evlevia.app.onlineClass.ui.view.VideoSwitchView

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.RtcEngine
import io.agora.rtm.RtmClient

import app.onlineclass.res.ViewIds
import app.onlineclass.channelattr.ChannelAttributes
import app.onlineclass.device.DeviceDataManager
import app.classroom.device.MoreMenuPopup
import app.classroom.device.OneDeviceSettingsView
import app.classroom.device.OnlineClassExitPopup
import app.classroom.device.ShootingAngleView
import app.media.util.PermissionHelper

/**
 * Teacher screen for an online class. It wires the countdown, the video views, the grid, the
 * full-screen layer and the whiteboard menu to the RTC engine and to RTM control messages.
 */
class OnlineClassTeacherDetailActivity : BaseActivity() {


    private lateinit var rtcEngine: RtcEngine
    private var agoraAppId: String = ""
    private var channelName: String = ""
    private var rtcToken: String = ""

    private var rtmClient: RtmClient? = null
    private var rtmToken: String = ""

    private var audioOpen = false
    private var audioEnabled = false
    private var channelCode: String = ""
    private var videoContainer: FrameLayout? = null

    private val deviceManager = DeviceDataManager()
    private var pageIndex = 0

    /**
     * A single options instance created with the activity.
     */
    private val channelMediaOptions = ChannelMediaOptions()

    private var isClassRunning = false
    private var masterViceVideoWindow: MasterViceVideoWindowView? = null

    private lateinit var channelAttributesSetting: ChannelAttributes

    /**
     * This is a val holding an empty list, so it never holds any ids.
     */
    private val candidateRtmIds: List<String> = emptyList()

    private var isPreviewing: Boolean  = false

    private var startTime: Long = 0

    private var isScreenSharing = false

    /**
     * isLandscape is a val initialised to false. The landscape branches in initViews therefore
     * never run: the auxiliary view always gets true and the grid always gets 1.
     */
    val isLandscape: Boolean = false
   /**
    * Wall-clock milliseconds, set at the start of initViews.
    */
   var enterTime: Long = 0

    var channelTag: String = ""

        /**
         * Records the entry time first, hides the root layout, and sets up the RTC and channel
         * state. It then wires every view, and finishes with the top video window and the sharing
         * view.
         */
        fun initViews() {
            enterTime =System.currentTimeMillis()
            findViewById<LinearLayout>(ViewIds.activity_online_class_teacher_detail).visibility = View.GONE

            findViewById<OnLineClassScoreContentSwitchView>(ViewIds.score_content_switch_view).setDefaultLabels()

            // rtcEngine is lateinit and is read from the VideoSwitchView and grid setup below. It
            // must be assigned before those calls, or Kotlin throws
            // UninitializedPropertyAccessException.
            initRtcSettings()
            initChannelState()
            // When the countdown reaches 2 the master device sends the finish-class message and asks for confirmation
            findViewById<CountdownView>(ViewIds.tv_course_countdown_teacher)
                .setCountdownListener { secondsLeft ->
                    if (!isMasterDeviceMode(this@OnlineClassTeacherDetailActivity)) return@setCountdownListener
                    // This is an exact match, so ticks of 3, 1 or 0 do nothing. The popup and
                    // message come once per countdown, provided the value 2 is reported once.
                    if (secondsLeft == 2) {
                        val exitPopup = OnlineClassExitPopup(this@OnlineClassTeacherDetailActivity)
                        exitPopup.setCallback(ExitActionCallback(this@OnlineClassTeacherDetailActivity))
                        // The finish-class message is sent before the confirmation popup opens, so
                        // it goes out whether the teacher later confirms or cancels.
                        setDocumentUrl(
                            this@OnlineClassTeacherDetailActivity,
                            JalroRiaRtmMessage.buildFinishClass(getCurrentRtmUser(this@OnlineClassTeacherDetailActivity)),
                        )
                        runWithConfirmation(
                            this@OnlineClassTeacherDetailActivity,
                            true,
                            ConfirmAction(exitPopup),
                            CancelAction(exitPopup)
                        )
                    }
                }
            findViewById<ImageView>(ViewIds.iv_white_board_demo_video_close).setOnClickListener {
                onShareClick(this@OnlineClassTeacherDetailActivity,it)
            }


            // INVISIBLE keeps the countdown's layout space while it is hidden, so neighbouring
            // views do not move when it appears.
            if (isPreviewing) {
                findViewById<CountdownView>(ViewIds.tv_course_countdown_teacher).visibility = View.VISIBLE
            } else {
                findViewById<CountdownView>(ViewIds.tv_course_countdown_teacher).visibility = View.INVISIBLE
            }
            setupMenuListener()

            findViewById<AuxiliaryDeviceView>(ViewIds.teacher_vice_device_view).setDeviceType(!isLandscape)
            // Action codes 0 to 3 are handled. Any other value falls through the when and is
            // ignored.
            findViewById<AuxiliaryDeviceView>(ViewIds.teacher_vice_device_view).setAuxiliaryListener { actionType ->
                        when (actionType) {
                            0 -> {
                                val deviceSettingsPopup = OneDeviceSettingsView(this@OnlineClassTeacherDetailActivity)
                                deviceSettingsPopup.setResultCallback(SecondOptionHandler(this@OnlineClassTeacherDetailActivity))
                                deviceSettingsPopup.show()
                            }

                            1 -> {
                                // viceDevice may be null. In that case the reversal toggle is
                                // skipped entirely.
                                val teacherDevice = getBoardStateModel(this@OnlineClassTeacherDetailActivity).viceDevice
                                teacherDevice?.apply {
                                    // The model's flag is flipped first, and the flipped value is
                                    // what the switch receives.
                                    isCameraReversed = !isCameraReversed
                                    setVideoSwitchEnabled(this@OnlineClassTeacherDetailActivity, isCameraReversed)
                                }
                            }

                            2 -> refreshTeacherView(this@OnlineClassTeacherDetailActivity)
                            3 -> {
                                val shootingAnglePopup = ShootingAngleView(this@OnlineClassTeacherDetailActivity)
                                shootingAnglePopup.show()
                            }
                        }
                    }




            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setRole(
                VideoSwitchView.WhichRole.TEACHER
            )

            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setUseMode(
                VideoSwitchView.UseMode.SINGLE
            )
            // This binds to the engine read from the lateinit field. The view and its lifecycle
            // binding follow in this order for each video view below.
            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setRtcEngine2(rtcEngine)
            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).bindLifecycle(this)
            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setDeviceMode(
                VideoSwitchView.DeviceMode.DEVICE_SINGLE
            )

            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setVideoViewListener(object :
                    VideoSwitchView.VideoViewListener {
                    override fun onMicrophoneToggled(isMuted: Boolean, masterViceVideoInfo: DeviceVideoInfo) {
                        val userId = masterViceVideoInfo.rtmUser.rtmId
                        val teacherMasterId: String? =
                           getBoardStateModel(this@OnlineClassTeacherDetailActivity).masterDevice?.rtmUser?.rtmId
                        // A device counts as the teacher's own only when its rtmId equals the
                        // master device's rtmId. If there is no master device, the id is null and
                        // every click is handled as a remote student: the state is set on the view
                        // and a control message is sent.
                        if ((teacherMasterId == userId)) {
                            masterViceVideoInfo.isAudioMute = isMuted
                            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setTeacherRtcInfo(masterViceVideoInfo)
                            // The engine takes an "enabled" flag, the inverse of isMuted. Muting
                            // passes false and unmuting passes true.
                            applyMicState(this@OnlineClassTeacherDetailActivity,!isMuted)
                        } else {
                            masterViceVideoInfo.isAudioMute = isMuted
                            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setStudentMainRtcInfo(masterViceVideoInfo)
                        // A student's microphone is not changed locally. The new state is sent as
                        // a control message addressed to that device's rtmId, carrying !isMuted.
                        setDocumentUrl(this@OnlineClassTeacherDetailActivity, JalroRiaRtmMessage.controlMicrophoneJson(
                                    getCurrentRtmUser(this@OnlineClassTeacherDetailActivity), userId, !isMuted
                                ))
                        }
                    }

                    override fun onCameraToggled(isCameraOn: Boolean, masterViceVideoInfo: DeviceVideoInfo) {
                        val userId = masterViceVideoInfo.rtmUser.rtmId
                        val teacherMasterId: String? =
                            getBoardStateModel(this@OnlineClassTeacherDetailActivity).masterDevice?.rtmUser?.rtmId
                        // Only the local master device's camera is switched. A camera click on any
                        // other device changes nothing in this handler.
                        if (teacherMasterId == userId) {
                            masterViceVideoInfo.isCameraOpen = isCameraOn
                            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setTeacherRtcInfo(masterViceVideoInfo)
                            applyCameraState(this@OnlineClassTeacherDetailActivity,isCameraOn)
                            refreshVideoState()

                        }
                    }

                    override fun onMirrorClick(masterViceVideoInfo: DeviceVideoInfo) {
                        val userId = masterViceVideoInfo.rtmUser.rtmId
                        val teacherMasterId: String? =
                            getBoardStateModel(this@OnlineClassTeacherDetailActivity).masterDevice?.rtmUser?.rtmId
                        if ((teacherMasterId == userId)) {
                        // The flag is flipped before it is read, so enableMirror holds the new
                        // value. For example, false becomes true and true is passed on.
                        masterViceVideoInfo.isMirrored = !masterViceVideoInfo.isMirrored
                            val enableMirror: Boolean = masterViceVideoInfo.isMirrored
                            // On the master device the new mirror value goes to setPauseState. On
                            // other devices it is sent as a mirror message to that device's rtmId.
                            setPauseState(this@OnlineClassTeacherDetailActivity,enableMirror)
                    } else {
                            masterViceVideoInfo.isMirrored = !masterViceVideoInfo.isMirrored
                            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setStudentMainRtcInfo(masterViceVideoInfo)
                            val enableMirror: Boolean = masterViceVideoInfo.isMirrored
                            setDocumentUrl(this@OnlineClassTeacherDetailActivity, JalroRiaRtmMessage.mirrorCameraJson(
                                getCurrentRtmUser(this@OnlineClassTeacherDetailActivity), userId, enableMirror
                            ))
                        }
                    }

                    override fun onReversalCameraClick(masterViceVideoInfo: DeviceVideoInfo) {
                        val userId = masterViceVideoInfo.rtmUser.rtmId
                        val teacherMasterId: String? =
                           getBoardStateModel(this@OnlineClassTeacherDetailActivity).masterDevice?.rtmUser?.rtmId
                        // Camera reversal applies only to the master device. Clicks on other
                        // devices are ignored.
                        if ((teacherMasterId == userId)) {
                            masterViceVideoInfo.isCameraReversed = !masterViceVideoInfo.isCameraReversed
                            findViewById<VideoSwitchView>(ViewIds.single_device_single_student_class_video_switch_teacher).setTeacherRtcInfo(masterViceVideoInfo)
                            setVideoSwitchEnabled(this@OnlineClassTeacherDetailActivity,masterViceVideoInfo.isCameraReversed)
                        }
                    }

                    override fun onEnlargeClick(masterViceVideoInfo: DeviceVideoInfo) {

                    }

                    // Either device may be null. Both are forwarded unchanged.
                    override fun onVideoSwitched(
                        activeDevice: DeviceVideoInfo?,
                        idleDevice: DeviceVideoInfo?
                    ) {
                        updateVideoInfo(this@OnlineClassTeacherDetailActivity,activeDevice,idleDevice)
                    }

                    override fun onProjectionClick(masterViceVideoInfo: DeviceVideoInfo) {
                    }
                })

            findViewById<VideoSwitchView>(ViewIds.video_switch_view_muilt_device_single_student_in_teacher).setRtcEngine2(rtcEngine)

            findViewById<VideoSwitchView>(ViewIds.video_switch_view_muilt_device_single_student_in_teacher).setUseMode(
                VideoSwitchView.UseMode.SINGLE
            )
            findViewById<VideoSwitchView>(ViewIds.video_switch_view_muilt_device_single_student_in_teacher).setRole(
                VideoSwitchView.WhichRole.TEACHER
            )
            findViewById<VideoSwitchView>(ViewIds.video_switch_view_muilt_device_single_student_in_teacher).bindLifecycle(this)
            findViewById<VideoSwitchView>(ViewIds.video_switch_view_muilt_device_single_student_in_teacher).setDeviceMode(
                VideoSwitchView.DeviceMode.DEVICE_MULTI
            )

            findViewById<VideoSwitchGrid>(ViewIds.rv_multi_student).setGridOrientation(
                if (isLandscape) 2 else 1
            )
            // The grid takes the engine together with this activity as the lifecycle owner, in one
            // call.
            findViewById<VideoSwitchGrid>(ViewIds.rv_multi_student).bindRtcEngine(rtcEngine, this)


            findViewById<VideoSwitchGrid>(ViewIds.rv_multi_student).setVideoViewListener(object : VideoSwitchView.VideoViewListener {
                // Grid tiles get no master-device check. Every microphone click is treated as
                // remote and sent as a control message. userId is nullable here and is passed on
                // as is.
                override fun onMicrophoneToggled(isMuted: Boolean, masterViceVideoInfo: DeviceVideoInfo) {
                    val userId: String? = masterViceVideoInfo.rtmUser.rtmId

                    masterViceVideoInfo.isAudioMute = isMuted
                    // The info object was changed in place, so the whole list is reapplied to
                    // redraw the tile.
                    findViewById<VideoSwitchGrid>(ViewIds.rv_multi_student).reapplyDeviceVideoInfoList()
                   setDocumentUrl(this@OnlineClassTeacherDetailActivity, JalroRiaRtmMessage.controlMicrophoneJson(
                        getCurrentRtmUser(this@OnlineClassTeacherDetailActivity), userId, !isMuted
                    ))
                }

                // The mirror state is flipped and sent, but no tile is refreshed in this handler.
                override fun onMirrorClick(masterViceVideoInfo: DeviceVideoInfo) {
                    masterViceVideoInfo.isMirrored = !masterViceVideoInfo.isMirrored
                    setDocumentUrl(this@OnlineClassTeacherDetailActivity, JalroRiaRtmMessage.mirrorCameraJson(
                        getCurrentRtmUser(this@OnlineClassTeacherDetailActivity), masterViceVideoInfo.rtmUser.rtmId, masterViceVideoInfo.isMirrored
                    ))
                }

                override fun onEnlargeClick(masterViceVideoInfo: DeviceVideoInfo) {
                   handleDevicePlaybackChange(this@OnlineClassTeacherDetailActivity,masterViceVideoInfo)
                }



                override fun onVideoSwitched(
                    activeDevice: DeviceVideoInfo?,
                    idleDevice: DeviceVideoInfo?
                ) {
                    updateVideoInfo(this@OnlineClassTeacherDetailActivity,activeDevice,idleDevice)
                }

                // Sharing a tile marks it shared, then updates the scene index, the board state,
                // the device manager and the channel attribute. All of these are keyed by rtcId,
                // while the microphone and mirror messages address rtmId.
                override fun onProjectionClick(masterViceVideoInfo: DeviceVideoInfo) {
                    masterViceVideoInfo.setShared(true)
                    setCurrentSceneIndex(this@OnlineClassTeacherDetailActivity,masterViceVideoInfo.rtmUser.rtcId)
                    getBoardStateModel(this@OnlineClassTeacherDetailActivity).updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                    getDeviceManager(this@OnlineClassTeacherDetailActivity).updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                    // channelAttributesSetting is lateinit. It must be assigned before any share
                    // click reaches this line.
                    channelAttributesSetting.
                        setClassContentShareType(ClassContentShareType.fromRtmUser(masterViceVideoInfo.rtmUser),)

                    // Passing null as the idle device means nothing is moved into the other slot.
                    updateVideoInfo(this@OnlineClassTeacherDetailActivity,masterViceVideoInfo,null)
                }
            })

            // The full-screen layer starts cleared and GONE. This method configures it but never
            // makes it visible.
            findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).reset()
            findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).reset()
            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).clearVideoContainers()
            findViewById<FrameLayout>(ViewIds.fl_rl_full_screen).visibility=View.GONE
            findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).setRtcEngine(rtcEngine)
            findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).bindLifecycle(this)
            // Only the master window receives the activity reference. The vice window below does
            // not.
            findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).setActivity(this@OnlineClassTeacherDetailActivity)
            findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).hideFullScreenButtons()

            findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).setControlClickListener(object :
                    TopVideoWindowView.ControlListener {
                    // The microphone controls on this window are no-ops.
                    override fun disableMicrophone(masterViceVideoInfo: DeviceVideoInfo) {
                    }


                    override fun enableMicrophone(masterViceVideoInfo: DeviceVideoInfo) {
                    }

                    // These are the same share steps as onProjectionClick, keyed by rtcId, but
                    // without setShared or updateVideoInfo.
                    override fun onPublishVideo(masterViceVideoInfo: DeviceVideoInfo) {
                        setCurrentSceneIndex(this@OnlineClassTeacherDetailActivity,masterViceVideoInfo.rtmUser.rtcId)
                        getBoardStateModel(this@OnlineClassTeacherDetailActivity).updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                        getDeviceManager(this@OnlineClassTeacherDetailActivity).updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                        channelAttributesSetting.
                            setClassContentShareType(ClassContentShareType.fromRtmUser(masterViceVideoInfo.rtmUser),)
                    }

                    override fun onReverseCamera(masterViceVideoInfo: DeviceVideoInfo) {
                        masterViceVideoInfo.isCameraReversed = !masterViceVideoInfo.isCameraReversed
                        setVideoSwitchEnabled(this@OnlineClassTeacherDetailActivity,masterViceVideoInfo.isCameraReversed)
                    }

                    // The flag is set on the info, the view is refreshed, and then the engine is
                    // updated. refreshVideoState runs last so it sees the new camera state.
                    override fun disableCamera(masterViceVideoInfo: DeviceVideoInfo) {
                        masterViceVideoInfo.isCameraOpen=false
                        findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).setDeviceVideoData(masterViceVideoInfo)
                        applyCameraState(this@OnlineClassTeacherDetailActivity,masterViceVideoInfo.isCameraOpen)
                        refreshVideoState()
                    }

                    override fun enableCamera(masterViceVideoInfo: DeviceVideoInfo) {
                        masterViceVideoInfo.isCameraOpen=true
                        findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).setDeviceVideoData(masterViceVideoInfo)
                        applyCameraState(this@OnlineClassTeacherDetailActivity,masterViceVideoInfo.isCameraOpen)
                        refreshVideoState()
                    }

                    // The master window's mirror goes through setPauseState locally. The vice
                    // window instead sends a mirror message to its rtmId.
                    override fun onMirrorVideo(masterViceVideoInfo: DeviceVideoInfo) {
                        masterViceVideoInfo.isMirrored = !masterViceVideoInfo.isMirrored
                        val enableMirror: Boolean = masterViceVideoInfo.isMirrored
                        setPauseState(this@OnlineClassTeacherDetailActivity,enableMirror)
                    }

                    override fun onFullScreen(masterViceVideoInfo: DeviceVideoInfo) {
                    }
                })
            findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).setRtcEngine(rtcEngine)
            findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).bindLifecycle(this)
            findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).hideFullScreenButtons()
            findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).setControlClickListener(object :
                    TopVideoWindowView.ControlListener {
                    override fun disableMicrophone(masterViceVideoInfo: DeviceVideoInfo) {
                    }

                    override fun enableMicrophone(masterViceVideoInfo: DeviceVideoInfo) {
                    }



                    override fun onPublishVideo(masterViceVideoInfo: DeviceVideoInfo) {
                       setCurrentSceneIndex(this@OnlineClassTeacherDetailActivity,masterViceVideoInfo.rtmUser.rtcId)
                        getBoardStateModel(this@OnlineClassTeacherDetailActivity).updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                        getDeviceManager(this@OnlineClassTeacherDetailActivity).updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                        channelAttributesSetting.
                            setClassContentShareType(ClassContentShareType.fromRtmUser(masterViceVideoInfo.rtmUser),)
                    }

                    override fun onReverseCamera(masterViceVideoInfo: DeviceVideoInfo) {
                    }

                    override fun disableCamera(masterViceVideoInfo: DeviceVideoInfo) {
                    }

                    override fun enableCamera(masterViceVideoInfo: DeviceVideoInfo) {
                    }

                    // The vice window handles only publish and mirror. Its camera and microphone
                    // callbacks are no-ops.
                    override fun onMirrorVideo(masterViceVideoInfo: DeviceVideoInfo) {
                        masterViceVideoInfo.isMirrored = !masterViceVideoInfo.isMirrored
                        val enableMirror: Boolean = masterViceVideoInfo.isMirrored
                     setDocumentUrl(this@OnlineClassTeacherDetailActivity, JalroRiaRtmMessage.mirrorCameraJson(
                            getCurrentRtmUser(this@OnlineClassTeacherDetailActivity), masterViceVideoInfo.rtmUser.rtmId, enableMirror
                        ))
                    }

                    override fun onFullScreen(masterViceVideoInfo: DeviceVideoInfo) {
                    }
                })
            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setRole(
                VideoSwitchView.WhichRole.TEACHER
            )
            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setDeviceMode(
                VideoSwitchView.DeviceMode.DEVICE_MULTI
            )
            // The full-screen view uses BIG_IN_LIST with DEVICE_MULTI, unlike the single-device
            // view, which uses SINGLE.
            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setUseMode(
                VideoSwitchView.UseMode.BIG_IN_LIST
            )
            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setRtcEngine2(rtcEngine)
            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).bindLifecycle(this)

            findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setVideoViewListener(object : VideoSwitchView.VideoViewListener {
                    // There is no master check here either. Every microphone click is sent as a
                    // control message to the device's rtmId, carrying !isMuted.
                    override fun onMicrophoneToggled(
                        isMuted: Boolean,
                        masterViceVideoInfo: DeviceVideoInfo
                    ) {
                        masterViceVideoInfo.isAudioMute = isMuted
                        findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setStudentMainRtcInfo(masterViceVideoInfo)
                        setDocumentUrl(this@OnlineClassTeacherDetailActivity, JalroRiaRtmMessage.controlMicrophoneJson(
                                    getCurrentRtmUser(this@OnlineClassTeacherDetailActivity), masterViceVideoInfo.rtmUser.rtmId, !isMuted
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
                       setDocumentUrl(this@OnlineClassTeacherDetailActivity, JalroRiaRtmMessage.mirrorCameraJson(
                            getCurrentRtmUser(this@OnlineClassTeacherDetailActivity), masterViceVideoInfo.rtmUser.rtmId, masterViceVideoInfo.isMirrored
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
                    updateVideoInfo(this@OnlineClassTeacherDetailActivity,activeDevice,idleDevice)
                    }

                    // This follows the same share sequence as the grid. It also pushes the shared
                    // info back into this view before the channel attribute is set.
                    override fun onProjectionClick(masterViceVideoInfo: DeviceVideoInfo) {
                        masterViceVideoInfo.setShared(true)
                        setCurrentSceneIndex(this@OnlineClassTeacherDetailActivity, masterViceVideoInfo.rtmUser.rtcId)
                        getBoardStateModel(this@OnlineClassTeacherDetailActivity).updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                        getDeviceManager(this@OnlineClassTeacherDetailActivity).updateSharedState(masterViceVideoInfo.rtmUser.rtcId)
                        findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setStudentMainRtcInfo(masterViceVideoInfo)

                        channelAttributesSetting.
                            setClassContentShareType(ClassContentShareType.fromRtmUser(masterViceVideoInfo.rtmUser),)
                        updateVideoInfo(this@OnlineClassTeacherDetailActivity,masterViceVideoInfo,null)
                    }
                })
            findViewById<ImageView>(ViewIds.full_screen_close).setOnClickListener {
                onFullScreenCloseClick(this@OnlineClassTeacherDetailActivity, it)
            }

            // The !! throws if videoContainer has not been assigned by this point. post queues the
            // width adjustment on the main thread, so it runs after the current layout pass has
            // measured the views.
            videoContainer!!.post {
                adjustSmallVideoWidth(this@OnlineClassTeacherDetailActivity)
            }

            // The whiteboard starts in its empty state, with the board container hidden.
            findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.VISIBLE
            findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility =
                View.GONE

            findViewById<TextView>(ViewIds.tv_wb_upload)
                .setOnClickListener {
                    onCloseWhiteboardClick(
                        this@OnlineClassTeacherDetailActivity,
                        it
                    )
                }

            findViewById<TextView>(ViewIds.tv_wb_video_demo)
                .setOnClickListener {
                    onBothHandsClick(
                        this@OnlineClassTeacherDetailActivity,
                        it
                    )
                }

            findViewById<ImageView>(ViewIds.img_wb_close)
                .setOnClickListener {
                    onWhiteBoardMenuClick(
                        this@OnlineClassTeacherDetailActivity,
                        it
                    )
                }

            findViewById<ImageView>(ViewIds.img_device_detect)
                .setOnClickListener {
                    onBottomMenuClick(
                        this@OnlineClassTeacherDetailActivity,
                        it
                    )
                }

            findViewById<ImageView>(ViewIds.img_use_help)
                .setOnClickListener {
                    onHelpClick(
                        this@OnlineClassTeacherDetailActivity,
                        it
                    )
                }
            findViewById<LinearLayout>(ViewIds.teacher_wb_menu_view_show_hide_control).setOnClickListener {
                onWhiteBoardMenuToggle(
                    this@OnlineClassTeacherDetailActivity,
                    it
                )
            }
            // The section id is set before the listener, so the menu has it before any callback
            // can fire.
            findViewById<TeacherWhiteBoardBottomMenuView>(ViewIds.menu_view).setClassSectionId(resolveClassSectionId())
            findViewById<TeacherWhiteBoardBottomMenuView>(ViewIds.menu_view).setMenuViewListener(object : TeacherWhiteBoardBottomMenuView.MenuListener {
                override fun onRevoke() {
                   hideMultiStudentView(this@OnlineClassTeacherDetailActivity)
                }

                override fun onRaise() {
                }

                // type is forwarded only when isBrush is true. Otherwise the brush is stopped and
                // type is ignored.
                override fun onPaintColorChanged(type: Int, isBrush: Boolean) {
                   if (isBrush) {
                       setPageIndex(this@OnlineClassTeacherDetailActivity,type)
                    } else {
                       stopBrush(this@OnlineClassTeacherDetailActivity)
                    }
                }


                override fun onScore(view: View) {
                }

                override fun onScreenshot() {
                    // The screenshot is taken only through the granted action. A denial goes to
                    // StorageDeniedAction.
                    PermissionHelper.requestStoragePermission(
                        this@OnlineClassTeacherDetailActivity,
                        StorageGrantedAction(this@OnlineClassTeacherDetailActivity),
                        StorageDeniedAction(this@OnlineClassTeacherDetailActivity),
                    )
                }

                override fun onDelete() {
                   handleDelete(this@OnlineClassTeacherDetailActivity)
                }

                override fun onSelectToDelete() {
                   restartSession(this@OnlineClassTeacherDetailActivity)
                }

                override fun onMore() {
                    val morePopup = MoreMenuPopup(this@OnlineClassTeacherDetailActivity)
                    val menuAnchor = findViewById<TeacherWhiteBoardBottomMenuView>(ViewIds.menu_view)

                    // The callback is attached just after show. Both calls run in one pass on the
                    // main thread, so no menu click can arrive between them.
                    morePopup.show(menuAnchor)
                    morePopup.setCallback(MoreMenuClickHandler(this@OnlineClassTeacherDetailActivity))
                }

                override fun onClear() {
                    setClassRecordingFlag(this@OnlineClassTeacherDetailActivity,true)
                }

                override fun onDeleteModeChanged(isDeleteMode: Boolean) {
                    handleDeleteModeChanged(this@OnlineClassTeacherDetailActivity,isDeleteMode)
                }
            })

            findViewById<ImageView>(ViewIds.img_wb_publish)
                .setOnClickListener {
                    onWhiteBoardPublishClick(
                        this@OnlineClassTeacherDetailActivity,
                        it
                    )
                }

            findViewById<ImageView>(ViewIds.img_courseware)
                .setOnClickListener {
                    showCourseware(
                        this@OnlineClassTeacherDetailActivity,
                        it
                    )
                }

            // These two run last, after every view above has its engine and listeners attached.
            initTopVideoWindow()
            initVideoSharingView()
        }

}
