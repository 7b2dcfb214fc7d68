package com.evlevia.app.onlineClass.ui

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import app.config2.ScreenUtils
import app.onlineclass.res.AppStyle
import app.onlineclass.res.StringRes
import app.onlineclass.res.ViewIds
import app.onlineclass.channelattr.ChannelAttributes
import app.classroom.device.StudentPraisePanel
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.device.MyDeviceManager

import com.jalroria.lib.biz.app.framework.BaseActivity
import com.herewhite.sdk.Room
import com.herewhite.sdk.domain.MemberState
import com.herewhite.sdk.domain.Promise
import com.herewhite.sdk.domain.SDKError
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.ClassContentShareType
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.RtmUser
import com.evlevia.app.onlineClass.ui.view.MasterViceVideoWindowView
import com.evlevia.app.onlineClass.ui.view.TopVideoWindowView
import com.evlevia.app.onlineClass.ui.view.VideoSwitchGrid

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.RtcEngine
import io.agora.rtm.ChannelAttributeOptions
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmClient

/**
 * Teacher-side classroom screen that keeps the RTC engine, RTM channel attributes, the whiteboard
 * room and the shared-video windows in agreement about which device is shown.
 */
class OnlineClassTeacherDetailActivity : BaseActivity() {

    val userDeviceManager: DeviceDataManager = DeviceDataManager.getInstance()
    lateinit var agoraAppId: String
    var activeRtcId: Int = -1
    var channelName2: String? = null
    var pageIndex: Int = 0

    var masterViceVideoWindow: MasterViceVideoWindowView? = null
    var startTime: Long = 0

    val channelMediaOptions = ChannelMediaOptions()

    var videoContainer: FrameLayout? = null
    lateinit var mRtcEngine: RtcEngine
    var localUserId: Int = -1
    var rtmToken: String? = null
    lateinit var mChannelAttributesSetting: ChannelAttributes
    var isWhiteboardOpen: Boolean = false
    lateinit var mRtmClient: RtmClient
    var channelId: String? = null
    var isAudioEnabled: Boolean = false
    var whiteRoom: Room? = null

    val isLandscape: Boolean = false
    val boardStateModel: MyDeviceManager = MyDeviceManager.getInstance(null)

    var currentDeviceInfo: DeviceVideoInfo? = null
    var coursewareShareDevice: DeviceVideoInfo? = null
    var pendingVideoInfo: DeviceVideoInfo? = null
    var viewCache: LinkedHashMap<Int, View> = LinkedHashMap()

    /**
     * Passing true unmutes the local audio stream, because the flag is inverted before it reaches
     * muteLocalAudioStream.
     */
    fun setLocalAudioMuted(enabled: Boolean) {
        mRtcEngine.muteLocalAudioStream(!enabled)
    }

    fun setCameraPublishing(enabled: Boolean) {
        // The same options instance is re-sent each time, so any other field set on it earlier is
        // applied again along with the camera flag.
        channelMediaOptions.publishCameraTrack = enabled
        mRtcEngine.updateChannelMediaOptions(channelMediaOptions)
    }

    fun loadScene(scenePath: String?, callback: ((Boolean) -> Unit)?) {
        // The page index is reset before the scene switch is requested, even if the switch later
        // fails or whiteRoom is null.
        pageIndex = 0
        whiteRoom?.setScenePath(scenePath, object : Promise<Boolean> {
            override fun then(param: Boolean?) {
                onSceneLoaded()
                updatePageState()
                // The callback only ever receives true, and only on success; on failure or with no
                // room it is never invoked.
                callback?.invoke(true)
            }

            override fun catchEx(error: SDKError?) {
                // Ignored
            }
        })
    }

    fun switchToSelector() {
        val memberState = MemberState()
        memberState.currentApplianceName = "selector"
        whiteRoom?.setMemberState(memberState)
    }

    // Drops the shared video once the device behind it is no longer present.
    fun clearStaleSharingVideo() {
        // Local devices are checked against boardStateModel and remote ones against
        // userDeviceManager; deviceType 1 is paired with the master device and 2 with the vice
        // device.
        val sharedDevice = coursewareShareDevice ?: return
        if (sharedDevice.rtmUser?.byUserId == localUserId) {
            if (sharedDevice.rtmUser?.deviceType == 1 && boardStateModel.getMasterDevice() == null) {
                coursewareShareDevice = null
                findViewById<TopVideoWindowView>(ViewIds.video_sharing).setDeviceVideoData(null)
            }
            // This rereads coursewareShareDevice, so it only fires if the first check left it set.
            if (coursewareShareDevice?.rtmUser?.deviceType == 2 && boardStateModel.getViceDevice() == null) {
                coursewareShareDevice = null
                findViewById<TopVideoWindowView>(ViewIds.video_sharing).setDeviceVideoData(null)
            }
        } else {
            // A missing byUserId is looked up as -1.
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

    fun switchToVideoSharing(deviceInfo: DeviceVideoInfo) {
        isAudioEnabled = false
        // The publish icon stays hidden while the big whiteboard video window is visible.
        if (findViewById<TopVideoWindowView>(ViewIds.wb_video_big).visibility == View.VISIBLE) {
            findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.GONE
        } else {
            findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.GONE
        pendingVideoInfo = null

        // The rtcId goes to both device managers and the channel attribute before the UI refresh,
        // so the refresh sees the new shared device.
        val rtcId = deviceInfo.rtmUser.rtcId
        activeRtcId = rtcId
        boardStateModel.updateSharedState(rtcId)
        userDeviceManager.updateSharedState(rtcId)
        mChannelAttributesSetting.setClassContentShareType(ClassContentShareType.fromVideoShare(deviceInfo.rtmUser))
        refreshMasterDeviceUI()
    }

    fun closeWhiteboard() {
        isWhiteboardOpen = false
        findViewById<FrameLayout>(ViewIds.fl_whiteboard).visibility = View.GONE

        viewCache.forEach { (_, view) ->
            if (view is MasterViceVideoWindowView) {
                view.refreshWindows()
            }
        }
        masterViceVideoWindow?.refreshWindows()

        findViewById<TopVideoWindowView>(ViewIds.video_sharing).visibility = View.GONE
        // This throws if videoContainer was never assigned.
        videoContainer!!.visibility = View.GONE

        findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.GONE

        // Falls back through the available devices to pick the one to show instead of the whiteboard.
        val device = boardStateModel.getSharedDevice()
            ?: userDeviceManager.findSharedDevice()
            ?: boardStateModel.getMasterDevice()
            ?: boardStateModel.getViceDevice()
            ?: return

        val rtcId = device.rtmUser.rtcId
        activeRtcId = rtcId
        boardStateModel.updateSharedState(rtcId)
        userDeviceManager.updateSharedState(rtcId)
        mChannelAttributesSetting.setClassContentShareType(ClassContentShareType.fromWhiteboard(device.rtmUser))
        refreshMasterDeviceUI()
    }

    fun showPraiseStudentDialog(view: View, flag: Boolean): Boolean {
        val dialog = StudentPraisePanel(this)
        val studentList = ArrayList<RtmUser>()

        for (userInfo in userDeviceManager.getUserDeviceList()) {
            // Only users with a master device are offered for praise.
            userInfo.masterDevice?.rtmUser?.let {
                studentList.add(it)
            }
        }

        // With no eligible student the panel is not shown and false is returned.
        if (studentList.isEmpty()) {
            return false
        }

        dialog.setListener(object : StudentPraisePanel.OnPraiseListener {
            override fun onPraise(selectedType: Int, selectedList: ArrayList<RtmUser>) {
                Log.d(logTag, "onSelected: flag  $selectedType   selectedList  $selectedList")
                // The trigger view is deselected whether or not a praise type was chosen; -1 means
                // nothing is sent.
                view.isSelected = false
                if (selectedType != -1) {
                    val ids = selectedList.map { it.rtmId }
                    setDocumentUrl(
                        JalroRiaRtmMessage.praiseStudentJson(
                            getCurrentRtmUser(),
                            rtmIds = ids,
                            praiseType = selectedType
                        )
                    )
                    // runOnUiThread runs the toast immediately when already on the main thread,
                    // otherwise posts it.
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

    fun showMultiStudentGrid(deviceInfo: DeviceVideoInfo) {
        findViewById<View>(ViewIds.bt_muilt_student_page_next).visibility = View.INVISIBLE
        findViewById<View>(ViewIds.bt_muilt_student_page_pre).visibility = View.INVISIBLE
        // Unlike showStudentVideo, this also hides the student grid.
        findViewById<VideoSwitchGrid>(ViewIds.rv_multi_student).visibility = View.INVISIBLE
        currentDeviceInfo = deviceInfo
        refreshCurrentVideoView()
    }

    fun showStudentVideo(deviceInfo: DeviceVideoInfo) {
        currentDeviceInfo = deviceInfo
        findViewById<View>(ViewIds.bt_muilt_student_page_next).visibility = View.INVISIBLE
        findViewById<View>(ViewIds.bt_muilt_student_page_pre).visibility = View.INVISIBLE
        refreshCurrentVideoView()
    }

    fun showErrorDialog(message: String?) {
        // The dialog cannot be cancelled, so the only way out is OK, which goes through
        // onExitConfirmed; a null message gets a default text.
        AlertDialog.Builder(this, AppStyle.AlertDialogLibCommonB)
            .setTitle("提示")
            .setMessage(message ?: "发生未知错误，请检查网络")
            .setPositiveButton(StringRes.txt_ok) { dialog, which ->
                onExitConfirmed(dialog, which)
            }
            .setCancelable(false)
            .show()
    }

    fun initVideoSharingView() {
        findViewById<TopVideoWindowView>(ViewIds.video_sharing).visibility = View.GONE
        findViewById<TopVideoWindowView>(ViewIds.video_sharing).setActivity(this)
        findViewById<TopVideoWindowView>(ViewIds.video_sharing).setRtcEngine(mRtcEngine)

        // The cast requires the sharing window's parent to be a LinearLayout.
        val topVideoParams = findViewById<TopVideoWindowView>(ViewIds.video_sharing).layoutParams as LinearLayout.LayoutParams
        if (isLandscape) {
            val screenHeight = ScreenUtils.getScreenHeight(this)
            val dependency = (screenHeight / 5.4).toInt()
            val width = dependency
            val height = (dependency * 106) / 188

            topVideoParams.width = width
            topVideoParams.height = height
            topVideoParams.rightMargin = ScreenUtils.dpToPx(this, 6f)
        } else {
            val screenHeight = ScreenUtils.getScreenHeight(this)
            // For example, a screen height of 1080 gives a width of 171 (1080 / 6.3, truncated)
            // and a height of 100 (171 * 75 / 128, integer division).
            val width = (screenHeight / 6.3).toInt()
            val height = (width * 75) / 128

            topVideoParams.width = width
            topVideoParams.height = height
            topVideoParams.bottomMargin = ScreenUtils.dpToPx(this, 6f)
        }
        findViewById<TopVideoWindowView>(ViewIds.video_sharing).layoutParams = topVideoParams

        findViewById<TopVideoWindowView>(ViewIds.video_sharing).setControlClickListener(object : TopVideoWindowView.ControlListener {
            override fun enableCamera(deviceVideoInfo: DeviceVideoInfo) {
                // The camera calls pass true to enable and false to disable.
                bindVideoWindow(findViewById<TopVideoWindowView>(ViewIds.video_sharing), deviceVideoInfo, true)
            }

            override fun disableCamera(deviceVideoInfo: DeviceVideoInfo) {
                bindVideoWindow(findViewById<TopVideoWindowView>(ViewIds.video_sharing), deviceVideoInfo, false)
            }

            override fun enableMicrophone(deviceVideoInfo: DeviceVideoInfo) {
                // The microphone calls pass the inverse: enabling passes false and disabling
                // passes true.
                bindAuxVideoWindow(findViewById<TopVideoWindowView>(ViewIds.video_sharing), deviceVideoInfo, false)
            }

            override fun disableMicrophone(deviceVideoInfo: DeviceVideoInfo) {
                bindAuxVideoWindow(findViewById<TopVideoWindowView>(ViewIds.video_sharing), deviceVideoInfo, true)
            }

            override fun onReverseCamera(deviceVideoInfo: DeviceVideoInfo) {
                // The flag is toggled first, so the new value is what gets forwarded.
                deviceVideoInfo.isCameraReversed = !deviceVideoInfo.isCameraReversed
                setVideoSwitchEnabled(deviceVideoInfo.isCameraReversed)
            }

            override fun onFullScreen(deviceVideoInfo: DeviceVideoInfo) {
                updateVideoInfo(deviceVideoInfo)
            }

            override fun onPublishVideo(deviceVideoInfo: DeviceVideoInfo) {
                handleDeviceVideoInfo(deviceVideoInfo)
            }

            override fun onMirrorVideo(deviceVideoInfo: DeviceVideoInfo) {
                // The toggle happens before the branch, so both the local and the RTM path carry
                // the new mirror state.
                deviceVideoInfo.isMirrored = !deviceVideoInfo.isMirrored
                // The local master camera is mirrored here; any other device is told over RTM.
                if (deviceVideoInfo.rtmUser.byUserId == localUserId && deviceVideoInfo.rtmUser.deviceType == 1) {
                    setPauseState(deviceVideoInfo.isMirrored)
                } else {
                    setDocumentUrl(
                        JalroRiaRtmMessage.mirrorCameraJson(
                            getCurrentRtmUser(),
                            deviceVideoInfo.rtmUser.rtmId,
                            deviceVideoInfo.isMirrored
                        )
                    )
                }
            }
        })
    }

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
}
