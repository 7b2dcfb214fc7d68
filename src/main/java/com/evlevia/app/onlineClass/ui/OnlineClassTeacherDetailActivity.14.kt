package com.evlevia.app.onlineClass.ui

import android.util.Log
import android.view.View
import android.widget.Toast

import com.jalroria.lib.biz.app.framework.BaseActivity
import com.evlevia.app.onlineClass.rtm.ClassContentShareType
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.ui.view.MasterViceVideoWindowView
import com.evlevia.app.onlineClass.ui.view.MenuView
import com.evlevia.app.onlineClass.ui.view.TopVideoWindowView

import app.onlineclass.res.ViewIds
import app.onlineclass.channelattr.ChannelAttributes
import app.onlineclass.channelattr.RtcVideoSettings
import app.media.util.VideoCanvasHelper

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoEncoderConfiguration
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient

import kotlin.properties.Delegates

class OnlineClassTeacherDetailActivity : BaseActivity() {

    private lateinit var mRtcEngine: RtcEngine

    private lateinit var mRtmClient: RtmClient

    @JvmField
    var classSectionId: Long = 0

    // 声网appId
    @JvmField
    var appId: String = ""

    // 声网RTC的token
    lateinit var rtcToken: String

    // 声网RTM的token
    lateinit var rtmToken: String

    // 频道号
    @JvmField
    var channelCode: String = ""

    private val channelMediaOptions = ChannelMediaOptions()
    private var audioOpen = true  //是否打开音/视频
    private lateinit var mChannelAttributesSetting: ChannelAttributes

    private lateinit var mVideoEncoderConfiguration: VideoEncoderConfiguration

    private val rtmClientListener = TeacherRtmClientListener()

    private val logTag = "onlineClass.ui.OnlineClassTeacherDetailActivity"

    private lateinit var myRtmUid: String
    // 频道id值  对应频道号
    private var channelId: String = ""
    private var currentShareVideo: DeviceVideoInfo? = null
    private var currentDeviceInfo: DeviceVideoInfo? = null
    private var coursewareShareDevice: DeviceVideoInfo? = null

    private val uids = ArrayList<Int>()
    private var isWhiteboardOpen = false
    private var classStartedStatus = false   // 上课状态
    private var isMasterDeviceModeStatus = true

    /**
     * -1 means no video window is selected.
     */
    private var selectedIndex = -1

    private var isLoggedIn = false

    private var selectedVideoWindow: MasterViceVideoWindowView? = null

    private var channelTag: String = ""

    // view缓存
    private var viewCache = LinkedHashMap<Int, View>()

    private var contentShareType: ClassContentShareType? = null

    private var pendingVideoInfo: DeviceVideoInfo? = null

    private fun initRtmClient() {
        mRtmClient = RtmClient.createInstance(this, appId, rtmClientListener)
        Log.d(logTag,"initRTM: mRtmClient.login start")
        mRtmClient.login(rtmToken,myRtmUid,object : ResultCallback<Void>{
            override fun onSuccess(result: Void?) {
                Log.d(logTag,"onSuccess: mRtmClient.login")
                // The local device is registered only after login succeeds. A failed login is only
                // logged, and onRtmLoginSuccess is not called.
                myDeviceManager.addOrUpdateDevice(DeviceVideoInfo(currentRtmUser, isAudioMute = false))
                onRtmLoginSuccess()
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                Log.d(logTag,"onSuccess: mRtmClient.login err  $errorInfo")
            }
        })

        // This is built right after login is requested, without waiting for its callback.
        mChannelAttributesSetting = ChannelAttributes(mRtmClient, channelId)
    }

    private fun initRtcEngine() {
        val config = RtcEngineConfig()
        config.mContext = baseContext
        config.mAppId = appId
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
                // Engine callbacks do not arrive on the UI thread, so the window reset and the
                // device lists are handled inside runOnUiThread.
                runOnUiThread {
                    // The departing uid is only acted on here when it is the one currently shown
                    // in master device mode. Sharing then falls back to the local master device.
                    // If there is none, currentSceneIndex keeps the departed uid.
                    if (isMasterDeviceModeStatus && uid == currentSceneIndex) {
                        coursewareShareDevice = null
                        findViewById<TopVideoWindowView>(ViewIds.video_sharing).reset()
                        findViewById<TopVideoWindowView>(ViewIds.video_sharing).visibility =
                            View.GONE
                        val masterDevice = myDeviceManager.getMasterDevice()
                        masterDevice?.let {
                            // 更新当前场景的index
                            currentSceneIndex = it.rtmUser.rtcId
                            myDeviceManager.updateSharedState(it.rtmUser.rtcId)
                            deviceDataManager.updateSharedState(it.rtmUser.rtcId)
                            mChannelAttributesSetting.setClassContentShareType(
                                ClassContentShareType.fromRtmUser(
                                    it.rtmUser
                                )
                            )

                        }
                    }
                    val deviceList = deviceDataManager.findDeviceByRtcId(uid)
                    if (deviceList?.rtmUser?.name != null) {
                        // The exit toast is shown only for roleType 2 with deviceType 1, and only
                        // when the device has a name.
                        if (deviceList.rtmUser.roleType == 2 && deviceList.rtmUser.deviceType == 1) {
                            Toast.makeText(this@OnlineClassTeacherDetailActivity, "${deviceList.rtmUser.name}退出课堂", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // 远端用户离线,更新共享数据
                    val result = myDeviceManager.removeDeviceByRtcId(uid)
                    // A uid is removed from deviceDataManager only when myDeviceManager did not
                    // hold it, so each departure clears one list.
                    if (!result) {
                        deviceDataManager.removeDeviceByRtcId(uid)
                    }

                }

            }

            override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
                super.onNetworkQuality(uid, txQuality, rxQuality)
                // Only the selected uid feeds the board controller, and only after class has
                // started. selectedIndex starts at -1, so nothing is fed before a selection.
                if (uid == selectedIndex && classStartedStatus) {
                    boardController?.addDetectResult(txQuality)
                }


                // 更新用户列表数据
                val it = deviceDataManager.findDeviceByRtcId(uid)
                it?.txQuality = txQuality
                val viceDevice = myDeviceManager.getViceDevice()
                if (viceDevice?.rtmUser?.rtcId == uid) {
                    viceDevice.txQuality = txQuality
                }
                val masterDevice = myDeviceManager.getMasterDevice()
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
            // audioOpen drives several settings. True gives the front camera, medium dimensions
            // with mirroring, and a published audio track. False gives the rear camera, small
            // unmirrored dimensions, and no audio track.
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
            mRtcEngine.enableVideo()
            mRtcEngine.startPreview()

            // Small dimensions are the default. They are replaced below when audioOpen is true.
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
            // The profile and broadcaster role are set on the engine here and repeated in
            // channelMediaOptions, so the join uses the same values.
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            mRtcEngine.run {
                setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
                syncAudioMuteState()
            }
            channelMediaOptions.apply {
                publishAudioTrack = audioOpen
                clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
                channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
            }
            //加入声网频道
            mRtcEngine.joinChannel(rtcToken, channelCode, currentPage, channelMediaOptions)
            // This receives the same engine, page, encoder configuration and options that were
            // used for the join.
            RtcVideoSettings(mRtcEngine, currentPage, mVideoEncoderConfiguration, channelMediaOptions)
    }

    private fun observeMicrophoneStatus() {
        mChannelAttributesSetting.getStudentMicrophoneStatus { status ->
            findViewById<MenuView>(ViewIds.menu_teacher).postDelayed({
                val list = deviceDataManager.getUserDeviceList()
                list.forEach { item ->
                    item.studentMute = isLoggedIn
                    item.masterDevice?.let {
                        setShareVideo(it)
                    }
                    status?.let { v ->
                        val result = v.isSingleStudentMicrophoneOpen(item.byUserId)
                        result?.let {
                            item.studentMute = !it
                            item.masterDevice?.let { it1 ->
                                setShareVideo(it1)
                            }
                        }
                    }

                }
            }, 1000)

        }
    }

    /**
     * Reading this before it is assigned throws IllegalStateException.
     */
    var currentUid: Int by Delegates.notNull()

    private fun updateAudioMuteState(deviceInfo: DeviceVideoInfo) {
        // The mute flag is pushed to every window showing this user: the sharing window, the big
        // whiteboard window and the cached grid view.
        coursewareShareDevice?.let {
            if (it.rtmUser.byUserId == deviceInfo.rtmUser.byUserId) {
                findViewById<TopVideoWindowView>(ViewIds.video_sharing).updateAudioMuteState(deviceInfo.isAudioMute)
            }
        }
        // A device waiting to be shown in the sharing window also gets the update.
        pendingVideoInfo?.let {
            if (it.rtmUser.byUserId == deviceInfo.rtmUser.byUserId) {
                findViewById<TopVideoWindowView>(ViewIds.video_sharing).updateAudioMuteState(deviceInfo.isAudioMute)
            }
        }

        if (currentShareVideo != null && coursewareShareDevice!!.rtmUser.byUserId == deviceInfo.rtmUser.byUserId) {
            findViewById<TopVideoWindowView>(ViewIds.wb_video_big).updateAudioMuteState(
                deviceInfo.isAudioMute
            )
        }
        // viewCache is keyed by byUserId. A user with no cached view has nothing left to update.
        val v = viewCache[deviceInfo.rtmUser.byUserId] ?: return
        (v as MasterViceVideoWindowView).setMasterMuted(deviceInfo.isAudioMute)
    }
}
