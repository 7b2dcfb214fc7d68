package com.evlevia.app.onlineClass.ui

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.screen.ScreenUtils
import app.common.util.ToastUtils
import app.onlineclass.R
import app.onlineclass.channelattr.ChannelAttributes
import app.onlineclass.classroom.TeacherClassDialog
import app.onlineclass.classroom.TeacherClassHelper
import app.onlineclass.classroom.TeacherClassPopup
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.device.MyDeviceManager
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.herewhite.sdk.Room
import com.herewhite.sdk.WhiteSdk
import com.herewhite.sdk.domain.Promise
import com.herewhite.sdk.domain.SDKError
import com.herewhite.sdk.domain.Scene
import com.evlevia.app.onlineClass.api.ClassSectionGroupWare
import com.evlevia.app.onlineClass.api.WhiteBoardClassSectionWare
import com.evlevia.app.onlineClass.rtm.ClassContentShareType
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.RtmUser
import com.evlevia.app.onlineClass.ui.view.AuxiliaryDeviceView
import com.evlevia.app.onlineClass.ui.view.TopVideoWindowView
import com.evlevia.app.onlineClass.ui.view.VideoSwitchView
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.RtcEngine
import io.agora.rtm.RtmClient
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.properties.Delegates

class OnlineClassTeacherDetailActivity : BaseActivity() {

    private var teacherClassDialog: TeacherClassDialog? = null
    private var isClassRunning = false
    private var currentDeviceInfo: DeviceVideoInfo? = null
    private var activeRtcId = 0
    private var whiteSdk: WhiteSdk? = null
    private var whiteRoom: Room? = null
    private var classMode = 0
    private var currentPageIndex = 0
    private var channelName: String? = null
    private var rtmClient: RtmClient? = null
    private var agoraAppId: String? = null
    private var audioEnabled = false
    private lateinit var mChannelAttributesSetting: ChannelAttributes
    private lateinit var mRtcEngine: RtcEngine
    private var videoContainer: FrameLayout? = null
    private var coursewareShareDevice: DeviceVideoInfo? = null
    private var isScreenSharing = false

    // 当前屏幕共享的设备
    private var currentShareVideo: DeviceVideoInfo? = null
    private var pendingVideoInfo: DeviceVideoInfo? = null
    private var startTime = 0L
    private var classEndTime = 0L
    private var classDurationSeconds = 0
    private var audioMuted: Boolean = false
    private var audioOpen = true
    private val userDeviceManager: DeviceDataManager = DeviceDataManager()
    private val channelMediaOptions: ChannelMediaOptions = ChannelMediaOptions()
    private val boardStateModel: MyDeviceManager = MyDeviceManager()
    private var classRoomId: String by Delegates.notNull()
    private var localUserId = 0
    private var isLandscape = false
    private var channelCode: String? = null
    private val candidateRtmIds: List<String> = ArrayList()
    private val activeList: List<String> = ArrayList()
    private var pageIndex = 0
    private val isPad: Boolean = false
    private var teacherClassPopup: TeacherClassPopup? = null
    private var isRecording = false
    private val teacherClassHelper: TeacherClassHelper = TeacherClassHelper()
    private val attributesMap: Map<String, String> = HashMap()
    private var roomId: String? = null
    private var enterTime = 0L

    // 白板上已添加的课件 id，对应场景路径 /scores{id}
    private val wareIds = ArrayList<Int>()
    private var lastVideoShowUid = 0
    private var roomToken: String? = null
    private var classCode: String? = null
    private val sectionGroupWares = ArrayList<ClassSectionGroupWare>()
    private lateinit var whiteboardStatus: WBStatus
    private lateinit var contentShareType: ClassContentShareType
    private var classTitle: String? = null
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Records what the whiteboard area shows: courseware scenes or a video.
     */
    enum class WBStatus {
        COURSEWARE, VIDEO
    }

    /**
     * 显示课件
     */
    private fun showCourseware(view: View) {
        // The big video view is released before it is hidden.
        findViewById<TopVideoWindowView>(R.id.wb_video_big).release()
        findViewById<TopVideoWindowView>(R.id.wb_video_big).visibility = View.GONE
        findViewById<ImageView>(R.id.img_courseware).visibility = View.GONE
        if (currentShareVideo != null) {
            findViewById<ImageView>(R.id.img_wb_publish).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_wb_publishing).visibility = View.VISIBLE
        }
        setWbVideoUid("0")
        whiteboardStatus = WBStatus.COURSEWARE
        if (sectionGroupWares.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_wb_container).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_wb_container).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility = View.GONE
        }
        // Cleared before updateMasterDeviceUI() so the refresh sees no courseware share device.
        coursewareShareDevice = null
        updateMasterDeviceUI()
    }

    private fun onShareClick(view: View) {
        // The share type is set only when no device video is shared; closeWhiteboardVideo() runs
        // in both cases.
        if (currentShareVideo == null) {
            mChannelAttributesSetting.setClassContentShareType(ClassContentShareType.share())
        }
        closeWhiteboardVideo()
    }

    private fun onCloseDeviceVideoClick(view: View) {
        // Cleared before the refresh so no device video is drawn.
        currentDeviceInfo = null
        refreshDeviceVideo()
        updateMasterDeviceUI()
    }

    /**
     * 按屏幕宽度调整视频容器宽度
     */
    private fun resizeVideoContainer() {
        // The cast throws if videoContainer's parent is not a LinearLayout.
        val params = videoContainer!!.layoutParams as LinearLayout.LayoutParams
        if (!isPad) {
            // Width is one 6.3th of the screen width, truncated; 1080 px gives 171.
            params.width = (ScreenUtils.getScreenWidth(this) / 6.3).toInt()
            videoContainer!!.layoutParams = params
        }
    }

    private fun onCloseWhiteboardClick(view: View) {
        final()
    }

    private fun onBothHandsClick(view: View) {
        // classMode indexes sectionGroupWares; an out-of-range value does nothing.
        if (classMode >= sectionGroupWares.size) return
        val url = sectionGroupWares[classMode].bothHandTopViewUrl
        if (url.isNullOrBlank()) {
            return
        }
        classTitle = url
        if (findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.cl_whiteboard_empty).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_wb_container).visibility = View.VISIBLE
        }

        if (currentShareVideo != null) {
            // Both managers get the same -1 so their shared state stays in step.
            activeRtcId = -1
            boardStateModel.updateSharedState(activeRtcId)
            userDeviceManager.updateSharedState(activeRtcId)
        }

        findViewById<LinearLayout>(R.id.ll_wb_publishing).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.img_wb_publish).visibility = View.GONE
        // The share type is set before closeWhiteboardVideo(true) runs.
        mChannelAttributesSetting.setClassContentShareType(ClassContentShareType.bothHandTopView(classTitle))
        closeWhiteboardVideo(true)
    }

    private fun onExitDialogConfirm(dialog: DialogInterface, which: Int) {
        finish()
    }

    /**
     * 把课件添加为白板场景；checkExisting 为 true 时先对比白板已有场景，补齐缺少的、移除多余的
     */
    private fun addPagesAndSync(pages: List<WhiteBoardClassSectionWare>, checkExisting: Boolean) {
        // Ids are appended without clearing, so ids from earlier calls stay at the front of
        // wareIds and still count in the empty check and the indexing below.
        for (ware in pages) {
            wareIds.add(ware.id)
        }
        if (wareIds.isNullOrEmpty()) {
            return
        }
        if (checkExisting) {
            whiteRoom?.getEntireScenes(object : Promise<Map<String, Array<Scene>>> {
                override fun then(map: Map<String, Array<Scene>>) {
                    // With a single scene directory on the board, nothing is compared and every
                    // page is added.
                    if (map.size == 1) {
                        for (ware in pages) {
                            addScene(ware)
                        }
                    } else {
                        val list = ArrayList<Int>()
                        for ((key, _) in map) {
                            if (key.contains("/scores")) {
                                // "/scores" is 7 characters, so the id is the rest of the key;
                                // "/scores12" gives 12. toInt() throws if that rest is not a plain
                                // number.
                                val startIndex = key.indexOf("/scores") + 7
                                list.add(key.substring(startIndex).toInt())
                            }
                        }
                        for (ware in pages) {
                            if (!list.contains(ware.id)) {
                                addScene(ware)
                            }
                        }
                        val pageIds = pages.map { it.id }
                        // Scenes on the board whose id is not among these pages are removed, so
                        // the board ends up holding only this call's pages.
                        for (id in list) {
                            if (!pageIds.contains(id)) {
                                removeScene(id)
                            }
                        }
                    }
                    // Switches to the first id in wareIds, not to the one at classMode.
                    switchScene("/scores" + wareIds[0])
                }

                // On failure no scene is added, removed or switched to.
                override fun catchEx(t: SDKError) {
                }
            })
        } else {
            for (ware in pages) {
                addScene(ware)
            }
            // classMode is an index into wareIds and throws if it is not below wareIds.size.
            switchScene("/scores" + wareIds[classMode])
        }
    }

    private fun releaseRtcEngine() {
        // Preview stops and the channel is left before the engine is destroyed; mRtcEngine must
        // not be used after destroy().
        mRtcEngine.stopPreview()
        mRtcEngine.leaveChannel()
        RtcEngine.destroy()
    }

    private fun hideVideoDemoTip() {
        findViewById<TextView>(R.id.tv_wb_video_demo).visibility = View.GONE
    }

    private fun onUserJoined(fromRtmUser: RtmUser, deviceVideoInfo: DeviceVideoInfo) {
        ToastUtils.show(this, fromRtmUser.name + "\u8fdb\u5165\u8bfe\u5802")
        // A newly joined device takes the current mute state before the views are redrawn.
        deviceVideoInfo.audioMute = audioMuted
        refreshVideoViews()
    }

    private fun clearSingleStudentLayout() {
        findViewById<VideoSwitchView>(R.id.single_device_single_student_class_video_switch_teacher).reset()
        // An empty list with 0 clears the user device views.
        updateUserDevices(ArrayList(), 0)
        findViewById<LinearLayout>(R.id.single_device_single_student_class_layout).visibility = View.GONE
    }

    private fun clearViceDeviceVideo() {
        findViewById<AuxiliaryDeviceView>(R.id.teacher_vice_device_view).videoContainer.removeAllViews()
    }
}
