package com.evlevia.app.onlineClass.ui

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.getStringParam
import app.network.error.ApiErrorObserver
import app.common.util.JsonUtil
import app.permission.PermissionUtils
import app.online.main.core.R
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.res.AppSession
import online.drariza.api.OnlineClassViewModel
import app.permission.core.PermissionRequester
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.herewhite.sdk.Room
import com.herewhite.sdk.domain.PptPage
import com.evlevia.app.onlineClass.api.BYPptPage
import com.evlevia.app.onlineClass.api.ClassSectionGroupWareListResponse
import com.evlevia.app.onlineClass.api.RealClassSectionWare
import com.evlevia.app.onlineClass.api.WhiteBoardClassSectionWare
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.ui.view.CountdownView
import com.evlevia.app.onlineClass.ui.view.MasterViceVideoWindowView
import com.evlevia.app.onlineClass.ui.view.TopVideoWindowView
import io.agora.rtc2.RtcEngine
import kotlin.properties.Delegates

class OnlineClassTeacherDetailActivity : BaseActivity() {

    private lateinit var mRtcEngine: RtcEngine

    private val isLandscape = false

    private var agoraAppId: String? = null

    private var rtmToken: String? = null
    private var rtcToken: String? = null

    private var whiteRoom: Room? = null

    /**
     * 课程id值
     */
    var classSectionId: Int by Delegates.notNull()

    // 当前场景在 activeRtcUids 中的下标
    var classMode = 0

    /**
     * The order of this list is the scene order, and classMode indexes into it.
     */
    private val activeRtcUids = ArrayList<Int>() // 白板场景 /scores<id> 对应的 id 列表

    /**
     *  白板课件或视频显示状态
     */

    var whiteboardStatus: WBStatus? = null

    /**
     * One window per user holds both the master and the vice device, so the key is byUserId alone.
     */
    private var viewCache = LinkedHashMap<Int, View>() // byUserId → 主副窗口View
    private var masterViceVideoWindow: MasterViceVideoWindowView? = null   //主副窗口View

    /**
     * 当前共享视频设备
     */

    private var currentShareVideo: DeviceVideoInfo? = null
    private var audioEnabled = false

    private var coursewareShareDevice: DeviceVideoInfo? = null
    private var pendingVideoInfo: DeviceVideoInfo? = null

    /** 当前白板场景路径 */
    fun getScenePath(): String  = "/scores${activeRtcUids[classMode]}/${whiteRoom?.sceneState?.sceneName}"

    enum class WBStatus {
        COURSEWARE,
        VIDEO
    }

    private var isWhiteboardOpen = false   //白板窗口是否打开

    private var isPreviewing = false

    private var isAudioEnabled = false

    private var startTime = 0L
    private var classEndTime = 0L
    private var classDurationSeconds = 0

    private var audioMuted = false

    private lateinit var onlineClassViewModel: OnlineClassViewModel

    private val userDeviceManager = DeviceDataManager()

    private var channelCode: String? = null
    var localUserId: Int = 0

    private var audioOpen = false

    /**
     * 权限申请
     */
    fun checkPermissionsAndStart() {
        // Both permissions are needed. If any is denied, readIntentParams is never called and the
        // screen stays idle.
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
            val builder = PermissionRequester.with(this).permissions(*permissions)
            builder.onExplain { scope, deniedList ->
            }
            builder.request { allGranted, _, _ ->
                if (allGranted) {
                    readIntentParams()
                }
            }
        }
    }


    /**
     * 读取Intent参数
     */
    fun readIntentParams() {
        // A missing id becomes -1. A value that is not a number throws NumberFormatException.
        classSectionId = getStringParam("classSectionId")?.toInt() ?: -1
        isPreviewing = getStringParam("isDebug")?.toInt() == 1
        // Preview returns before the id check, so it starts even when classSectionId is -1.
        if (isPreviewing) {
            audioEnabled = getStringParam("isSingle")?.toInt() == 1
            audioOpen = getStringParam("isMaster")?.toInt() == 1
            initAgoraConfig()
            startClassSession()
            return
        }
        if (classSectionId == -1) {
            finish()
        } else {
            loadClassSectionById(classSectionId)
        }
    }

    /** 设置设备音频静音状态并推送 RTM 通知 */
    fun setDeviceAudioMute(deviceVideoWindow: View, info: DeviceVideoInfo, value: Boolean) {
        info.isAudioMute = value
        // 通知对端麦克风开关状态
        sendRtmMessage(
                JalroRiaRtmMessage.controlMicrophoneJson(
                        getCurrentRtmUser(),
                        info.rtmUser.rtmId,
                        !info.isAudioMute
                ))
        // 全局静音时取消某设备静音，需恢复接收远端音频
        if (audioMuted && !info.isAudioMute) {
            mRtcEngine.muteAllRemoteAudioStreams(false)
        }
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
        // A user can have a master and a vice device, so a match needs both byUserId and
        // deviceType.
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
        viewCache[info.rtmUser.byUserId]?.let {
            (it as MasterViceVideoWindowView).setMasterMuted(info.isAudioMute)
        }
    }

    /** 启动课程倒计时显示 */
    fun startCountdown() {
        // Seconds are turned into milliseconds: 2700 s gives 2,700,000 ms. The Int product
        // overflows above about 596 hours.
        findViewById<CountdownView>(R.id.tv_course_countdown_teacher).start(startTime, classEndTime, classDurationSeconds * 1000)
    }

    /** 白板上显示设备视频窗口 */
    fun showWhiteboardVideo(info: DeviceVideoInfo) {
        if (isWhiteboardOpen) {
            // The layout is switched only when coming from another state. Repeated calls only
            // change the shared device.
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
            // While the whiteboard is closed, the device is shown as a student video.
            showStudentVideo(info)
        }
    }

    /** 移除场景并更新当前场景下标 */
    fun removeSceneIndex(uid: Int) {
        // Keeps classMode on the same scene after a removal. With uids [5, 7, 9], classMode 2
        // (scene of 9), removing 7 (index 1) gives [5, 9] and classMode 1, still 9. A uid that is
        // not tracked only has its scenes removed.
        val idx = activeRtcUids.indexOf(uid)
        if (idx == -1) {
            whiteRoom?.removeScenes("/scores${uid}")
            return
        }
        activeRtcUids.removeAt(idx)
        if (activeRtcUids.size > 0) {
            // The current scene was removed, so the first remaining scene becomes current and the
            // whiteboard switches to it.
            if (idx == classMode) {
                classMode = 0
                switchScene("/scores${activeRtcUids[classMode]}")
            } else if (classMode > idx) {
                --classMode
            }
        } else {
            // No tracked scenes remain, so classMode goes back to 0 and the choice falls to
            // selectScene.
            classMode = 0
            selectScene()
        }
        whiteRoom?.removeScenes("/scores${uid}")
    }

    /** 刷新大窗口视频显示 */
    fun updateBigVideoWindow() {
        if (currentShareVideo == null) {
        } else {
            findViewById<TopVideoWindowView>(R.id.wb_video_big).visibility = View.VISIBLE
            // The shared device is refreshed in place when it is the courseware share device or
            // the pending device. Any other device resets the big window.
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
        // Type codes passed to applyVideoType: 10 and 11 for local master and vice, 12 and 13 for
        // remote master and vice. isLandscape is always false, so the second argument is always
        // true.
        if (currentShareVideo!!.rtmUser.byUserId == localUserId) {
            if (currentShareVideo!!.rtmUser.deviceType == 1) {
                masterViceVideoWindow?.resetMasterVideo()
                findViewById<TopVideoWindowView>(R.id.wb_video_big).localVideo = true
                findViewById<TopVideoWindowView>(R.id.wb_video_big).applyVideoType( 10,!isLandscape, TopVideoWindowView.BigType.BIG )
            } else {
                masterViceVideoWindow?.resetViceVideo()
                findViewById<TopVideoWindowView>(R.id.wb_video_big).localVideo = false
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
                findViewById<TopVideoWindowView>(R.id.wb_video_big).localVideo = false
            }
        }
        findViewById<TopVideoWindowView>(R.id.wb_video_big).setVideoInfo(currentShareVideo!!.rtmUser.name)
        findViewById<TopVideoWindowView>(R.id.wb_video_big).setDeviceVideoData(currentShareVideo)
        setVideoQuality("1")
    }

    /** 刷新主副窗口视频显示 */
    fun refreshBigVideo() {
        findViewById<TopVideoWindowView>(R.id.video_sharing).show()
        if (currentShareVideo!!.rtmUser.byUserId == localUserId) {
            if (currentShareVideo!!.rtmUser.deviceType == 1) {
                masterViceVideoWindow?.refreshMasterWindow()
                findViewById<TopVideoWindowView>(R.id.wb_video_big).localVideo = true
                findViewById<TopVideoWindowView>(R.id.wb_video_big).applyVideoType( 10,!isLandscape, TopVideoWindowView.BigType.BIG )

            } else {
                masterViceVideoWindow?.refreshViceWindow()
                findViewById<TopVideoWindowView>(R.id.wb_video_big).localVideo = false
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
                findViewById<TopVideoWindowView>(R.id.wb_video_big).localVideo = false
            }
        }
        findViewById<TopVideoWindowView>(R.id.wb_video_big).setVideoInfo(currentShareVideo!!.rtmUser.name)
        findViewById<TopVideoWindowView>(R.id.wb_video_big).setDeviceVideoData(currentShareVideo)
        setVideoQuality("1")
    }

    /** 加载课件列表，转换为 PPT 页面 */
    fun loadCoursewareList(callback: (List<WhiteBoardClassSectionWare>) -> Unit) {
        // The observer is tied to this activity's lifecycle. callback runs only when a provider
        // exists and dataList is not null.
        onlineClassViewModel.getClassSectionGroupWares(classSectionId).observe(this, object :
                ApiErrorObserver<ClassSectionGroupWareListResponse>() {
            override fun onData(data: ClassSectionGroupWareListResponse?) {
                Log.d(logTag, "onData: data $data")
                val urlProvider = AppSession.getProvider()
                // Hand-up is turned on as soon as any response arrives, even an empty one.
                handUpEnabled = true
                urlProvider?.apply {
                    data?.dataList?.let { lectureList ->
                        sectionGroupWares.apply {
                            // sectionGroupWares keeps every group as received, including groups
                            // dropped below. Its indexes can therefore differ from the callback
                            // list.
                            clear(); addAll(lectureList)
                        }
                        val whiteBoardLectureList: MutableList<WhiteBoardClassSectionWare> = mutableListOf()
                        lectureList.forEach {
                            val classSectionWareList = it.classSectionWareList
                            if (classSectionWareList.isNullOrEmpty()) return@forEach
                            val pptPages = arrayListOf<BYPptPage>()
                            classSectionWareList.forEach {
                                if (it.wareUrl.isNullOrEmpty()) return@forEach
                                // wareUrl holds JSON. Text that fails to parse makes the entry
                                // null, and it is skipped.
                                val coursewareContent: RealClassSectionWare? = try {
                                    JsonUtil.getGson().fromJson(it.wareUrl, RealClassSectionWare::class.java)
                                } catch (e: Exception) {
                                    null
                                }
                                // A page needs a cover URL, a width and a height, or the entry is
                                // skipped.
                                if (coursewareContent?.coverPictureUrl.isNullOrEmpty() ||
                                        coursewareContent?.width == null ||
                                        coursewareContent.width ?: 0 <= 0 ||
                                        coursewareContent.height == null ||
                                        coursewareContent.height ?: 0 <= 0) return@forEach
                                // The cover URL goes through transform, and the sizes are turned
                                // into Double for PptPage.
                                pptPages.add(BYPptPage(it.id, PptPage(transform(coursewareContent.coverPictureUrl!!), coursewareContent.width!!.toDouble(), coursewareContent.height!!.toDouble())))
                            }
                            // Groups with no usable page are left out, so the list passed to
                            // callback can be shorter than the server list, or empty.
                            if (pptPages.isEmpty()) return@forEach
                            whiteBoardLectureList.add(WhiteBoardClassSectionWare(it.id, it.groupName, pptPages))
                        }
                        callback(whiteBoardLectureList)
                    }
                }
            }
        })
    }
}
