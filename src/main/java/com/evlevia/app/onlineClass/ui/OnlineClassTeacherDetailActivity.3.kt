package com.evlevia.app.onlineClass.ui

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.herewhite.sdk.Room
import com.herewhite.sdk.domain.MemberState
import com.evlevia.app.classroom.R
import app.onlineclass.channelattr.ChannelAttributes
import app.onlineclass.device.DeviceDataManager
import com.evlevia.app.classroom.score.ScoreSlotPageChecker
import app.classroom.device.DeviceListManager
import app.onlineclass.popup.ScorePopup
import com.evlevia.app.onlineClass.api.ClassSectionGroupWare
import com.evlevia.app.onlineClass.api.EnterOnLineCourseResponse
import com.evlevia.app.onlineClass.api.ScoreContentInfo
import com.evlevia.app.onlineClass.rtm.ClassContentShareType
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.StudentPaintItem
import com.evlevia.app.onlineClass.ui.online2.UploadScorePictureReceiver
import com.evlevia.app.onlineClass.ui.view.MasterViceVideoWindowView
import com.evlevia.app.onlineClass.ui.view.OnLineClassScoreContentSwitchView
import com.permissionx.guolindev.request.ExplainScope
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoEncoderConfiguration
import io.agora.rtm.RtmClient
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.properties.Delegates

// Teacher-side detail screen of an online class.
class OnlineClassTeacherDetailActivity : BaseActivity() {
    private var agoraAppId = ""
    private var channelId = ""
    private var channelName2 = ""
    private var channelCode = ""
    private var rtmToken = ""
    private var rtcToken = ""
    private var rtmClient: RtmClient? = null
    private lateinit var channelAttributesSetting: ChannelAttributes
    private lateinit var userDeviceManager: DeviceDataManager
    private var channelTag: String? = null
    private lateinit var rtcEngine: RtcEngine
    private var lastVideoShowUid = 0
    private var roomToken = ""
    private var roomId = ""
    private var whiteRoom: Room? = null
    private val channelMediaOptions = ChannelMediaOptions()
    /**
     * Reading this before initAgoraConfig or a successful parseEnterCourseResponse throws
     * IllegalStateException.
     */
    var agoraUserId: Int by Delegates.notNull()

    private lateinit var videoEncoderConfiguration: VideoEncoderConfiguration

    fun switchToPencilMode(i1: Int){
        println("jdoe test is pencil mode")
        val memberState = MemberState()
        memberState.setCurrentApplianceName("pencil")
        // i1 is a packed color int. Only RGB is sent and alpha is dropped, so 0x80FF0000 gives
        // [255, 0, 0].
        memberState.setStrokeColor(intArrayOf(Color.red(i1),Color.green(i1),Color.blue(i1)))
        memberState.setStrokeWidth(2.0)
        // If there is no whiteboard room yet, this does nothing.
        whiteRoom?.setMemberState(memberState)
    }

    fun switchToHandTool(){
        val memberState = MemberState()
        memberState.setCurrentApplianceName("hand")
        whiteRoom?.setMemberState(memberState)
    }

    fun updateMirrorMode(z1: Boolean) {
        // This toggles: any mode other than ENABLED (including auto) becomes ENABLED, and ENABLED
        // becomes DISABLED. videoEncoderConfiguration and rtcEngine are lateinit and must be set
        // before this runs.
        val enableMirror = videoEncoderConfiguration.mirrorMode != VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
        // Agora mirror mode: 1 enables, 2 disables
        val mirrorMode = if (enableMirror) 1 else 2
        if (enableMirror){
            videoEncoderConfiguration.mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
        }else {
            videoEncoderConfiguration.mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED
        }
        // render mode 2: fit
        rtcEngine.setLocalRenderMode(2, mirrorMode)
        // The local view, the remote view of the uid from getCurrentPage() and the encoder all get
        // the same mirror mode, so they stay in step.
        rtcEngine.setRemoteRenderMode(getCurrentPage(), 2, mirrorMode)
        rtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration)
    }

    private var startTime: Long = 0
    private var classEndTime: Long = 0
    private var classDurationSeconds: Int = 0
    private var pendingTeacherName: String = ""
    private var localUserId: Int = 0
    private var audioEnabled = false
    private var audioMuted = false
    private var isAudioEnabled: Boolean = false
    private var isWhiteboardOpen: Boolean = false
    private var isScreenSharing = false
    private val sectionGroupWares: ArrayList<ClassSectionGroupWare> = ArrayList()
    private val candidateRtmIds: List<String> = ArrayList()
    private val activeRtcIds: List<String> = ArrayList()
    private var activeRtcId: Int = 0
    private var pendingVideoInfo: DeviceVideoInfo? = null
    private var coursewareShareDevice: DeviceVideoInfo? = null
    private var currentShareVideo: DeviceVideoInfo? = null
    private lateinit var videoContainer: FrameLayout
    private val activeRtcUids = ArrayList<Int>()
    private lateinit var masterViceVideoWindow: MasterViceVideoWindowView
    private var classMode: Int = 0
    private var cameraOn = false
    private var cameraController: DeviceListManager = DeviceListManager()
    private val logTag: String = "OnlineClassTeacherDetailActivity"
    private lateinit var whiteboardStatus: WBStatus
    private var audioOpen = false
    private lateinit var shareHelper: ScorePopup
    private val slotPageChecker = ScoreSlotPageChecker()
    private lateinit var classTitle: String
    private lateinit var videoViewMap: LinkedHashMap<Int, View>

    private lateinit var studentPaintItems: Map<Int, StudentPaintItem>

    /**
     * Work submitted here runs one task at a time, in submission order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val messageHandler = DefaultTeacherDetailTask()
    private lateinit var contentShareType: ClassContentShareType
    private lateinit var uploadScoreReceiver: UploadScorePictureReceiver

    fun loadRoomParams() {
        // toInt() throws NumberFormatException if the resource is not a plain integer.
        lastVideoShowUid = getString(R.string.test_agora_room_uid).toInt()
        roomToken = getString(R.string.test_agora_room_token)
        roomId = getString(R.string.test_agora_room_id)

    }

    fun initAgoraConfig() {
        // Test schedule: the class starts 60 s from now and ends 10 min from now.
        startTime = System.currentTimeMillis().plus(60000)
        classEndTime = System.currentTimeMillis().plus(10 * 60000)
        classDurationSeconds = 20000
        agoraAppId = getString(R.string.agora_app_id_test)
        setGridColumns(820)
        channelId = getString(R.string.test_agora_rtm_channel)
        channelCode = getString(R.string.test_agora_rtc_channel)
        rtcToken = getString(R.string.test_agora_rtc_token)
        // audioOpen selects the master identity (user 3011) or the vice identity (user 3021), each
        // with its own RTM token and id.
        if (audioOpen){
            rtmToken = getString(R.string.test_agora_rtmid_teacher_master_token)
            channelName2 = getString(R.string.test_agora_rtmid_teacher_master)
            agoraUserId = 3011
        }else {
            rtmToken = getString(R.string.test_agora_rtmid_teacher_vice_token)
            channelName2 = getString(R.string.test_agora_rtmid_teacher_vice)
            agoraUserId = 3021
        }
        // This must run last: it sets lastVideoShowUid, roomToken and roomId, which nothing
        // earlier in this method sets.
        loadRoomParams()

    }

    fun parseEnterCourseResponse(response: EnterOnLineCourseResponse?): Boolean {
        // This returns false at the first missing required field. Fields assigned before that
        // point keep their new values, so a false result can leave state partly overwritten.
        val data: EnterOnLineCourseResponse = response ?: return false
        localUserId = data.getUserId() ?: return false
        // Optional fields fall back to defaults: times to 0, timeout to 0, teacher name to "" and
        // customer id to 123.
        startTime = data.getStartTime() ?: 0L
        classEndTime = data.getEndTime() ?: 0L
        // Long to Int wraps on overflow rather than clamping.
        classDurationSeconds = (data.getMaxTimeout() ?: 0L).toInt()
        pendingTeacherName = data.getTeacherName() ?: ""
        setGridColumns(data.getCustomerId() ?: 123)
        channelName2 = data.getAgoraRtmToken()?.getId()?.toString() ?: return false
        rtmToken = data.getAgoraRtmToken().getToken() ?: return false
        channelId = data.getAgoraRtmToken().getChannel()?.toString() ?: return false
        agoraUserId = data.getAgoraRtcToken()?.getId() ?: return false
        rtcToken = data.getAgoraRtcToken().getToken() ?: return false
        channelCode = data.getAgoraRtcToken().getChannel()?.toString() ?: return false
        lastVideoShowUid = data.getRoomToken()?.getId() ?: return false
        roomToken = data.getRoomToken().getToken() ?: return false
        roomId = data.getRoomToken().getRoomId() ?: return false
        return true
    }

    companion object {

        fun showPermissionDeniedDialog(scope: ExplainScope, deniedList: List<String>) {
            scope.showRequestReasonDialog(deniedList, "该功能需要您这些权限", "好的", "取消")
        }

        @JvmStatic
        private fun onPermissionResult(receiver: OnlineClassTeacherDetailActivity, allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
            // A single denied permission takes the denied branch. The user only gets a message,
            // and onPermissionsGranted is not called.
            if (allGranted) {
                receiver.onPermissionsGranted()
            } else {
                Log.d(receiver.logTag, "onDenied: ")
                receiver.showMessage("该功能需要您的相机和麦克风权限")
            }

        }

         fun onCloseClick(receiver: OnlineClassTeacherDetailActivity, view: View?) {
            receiver.cameraController.moveNext()
            // Refresh after moving the cursor so the list shows the newly selected device.
            receiver.refreshDeviceList()
        }

         fun onOpenClick(receiver: OnlineClassTeacherDetailActivity, view: View?) {
            receiver.cameraController.movePrevious()
            receiver.refreshDeviceList()
        }

        @JvmStatic
        fun onScoreContentSwitch(receiver: OnlineClassTeacherDetailActivity, i2: Int, i3: Int) {
            // classMode is shifted by one, so with classMode 0 and 3 active uids this publishes
            // ScoreContentInfo(1, 3, i2, i3).
            val mode = receiver.classMode + 1
            val size = receiver.activeRtcUids.size
            receiver.findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).setPageInfo(i2, i3)
            // With no active uids, the view shows page 0/0, but the channel attribute below still
            // carries i2 and i3.
            if (size == 0) {
                receiver.findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).setPageInfo(0, 0)
            }
            receiver.findViewById<OnLineClassScoreContentSwitchView>(R.id.score_content_switch_view).updateGroupColors(mode, size)
            receiver.refreshScoreContent()
            // The local view is refreshed before the score content is written to the channel
            // attributes.
            receiver.channelAttributesSetting.setScoreContent(ScoreContentInfo(mode, size, i2, i3))
        }
    }
}
