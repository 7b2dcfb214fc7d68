package com.evlevia.app.onlineClass.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.herewhite.sdk.Room
import com.herewhite.sdk.WhiteboardView
import com.herewhite.sdk.domain.AnimationMode
import com.herewhite.sdk.domain.CameraBound
import com.herewhite.sdk.domain.CameraConfig
import com.herewhite.sdk.domain.ContentModeConfig
import com.herewhite.sdk.domain.Promise
import com.herewhite.sdk.domain.SDKError
import com.evlevia.app.onlineClass.api.WhiteBoardClassSectionWare
import com.evlevia.app.onlineClass.rtm.ClassContentShareType
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.RtmUser
import com.evlevia.app.onlineClass.ui.view.TopVideoWindowView
import app.common.util.DialogHelper
import app.common.util.ToastUtils
import app.config2.EnvConfig
import app.network.error.ApiErrorObserver
import app.media.util.ClassTimeUtils
import app.media.util.SchemeUrls
import app.onlineclass.channelattr.ChannelAttributes
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.device.MyDeviceManager
import app.onlineclass.res.StringRes
import app.onlineclass.res.ViewIds
import app.router2.UriRouter
import com.sankuai.waimai.router.common.DefaultUriRequest
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtm.RtmChannelAttribute
import online.drariza.api.OnlineClassViewModel

class OnlineClassTeacherDetailActivity : BaseActivity() {
    var whiteRoom: Room? = null
    var pageIndex = 0

    var userId: String = ""
    var rtcToken: String = ""
    var rtmToken: String = ""
    var whiteboardToken: String = ""
    var channelCode: String = ""
    val activeRtcUids = arrayListOf<Int>()

    lateinit var onlineClassViewModel: OnlineClassViewModel

    var codeFactoryInitialized = false
    var forceRecreateAgent = false
    var hasDualScreen = false
    var channelTag: String = ""
    /**
     * Set to -1 whenever the whiteboard or demo video takes the share (types 0 and 2).
     */
    var activeRtcId: Int = -1

    /**
     * Keyed by rtmId with "1" or "0". It keeps values between calls, so each publish carries every
     * user seen so far.
     */
    val attributesMap = mutableMapOf<String, String>()

    lateinit var mChannelAttributesSetting: ChannelAttributes

    var startTime: Long = 0
    val boardStateModel = MyDeviceManager()
    val userDeviceManager = DeviceDataManager()

    var isWhiteboardOpen = false

    val channelMediaOptions = ChannelMediaOptions()

    fun openOnlineClassSdk() {
        val request = DefaultUriRequest(this, SchemeUrls.getOpenAlbumUrl())
        request.putExtra("classSectionId", getClassSectionId().toString())
        request.putExtra("customerId", getCustomerId().toString())
        request.putExtra("role", 0)
        request.putExtra("needCameraPermission", "0")
        request.putExtra("landscape", "1")
        request.putExtra("onlineClassType", 1)
        request.activityRequestCode(100)
        UriRouter.openRequest(request)
    }

    fun openClassDetailPage() {
        val url = EnvConfig.getHybridBaseUrl() +
                "class-detail?sectionId=" +
                getClassSectionId() +
                "&customerId=" +
                getCustomerId()
        UriRouter.openUri(this, url)
    }

    fun observeSectionData(about: Int, index: Int) {
        onlineClassViewModel.getCourseStatus(index, getClassSectionId()).observe(this, object :
            ApiErrorObserver<Any?>() {
            override fun onData(data: Any?) {
                loadCoursewareList { syncCoursewareList(it) }
                shareHelper?.removeScore(about)//数据提交成功后要关闭请求显示
            }
        })
    }

    fun disconnectWhiteboard() {
        if (channelTag.isNotEmpty()) {
            whiteRoom?.closeApp(channelTag, object : Promise<Boolean?> {
                override fun then(aBoolean: Boolean?) {
                    Log.d(logTag, "whitesdk video close  then $aBoolean")
                    lastMessage = ""
                }

                override fun catchEx(t: SDKError) {
                    Log.d(logTag, "whitesdk video close  exc $t")
                }

            })
            // disconnect is called right after closeApp is issued, without waiting for its
            // promise. Nothing happens when channelTag is empty.
            whiteRoom?.disconnect()
        }
    }

    fun closeWhiteboardVideo(needNotify: Boolean) {
        if (channelTag.isEmpty()) {
            initWhiteBoard(needNotify)
            return
        }
        // initWhiteBoard runs whether there is no app, the close succeeds or it fails. lastMessage
        // is cleared only on success.
        whiteRoom?.closeApp(channelTag, object : Promise<Boolean?> {
            override fun then(aBoolean: Boolean?) {
                Log.d(logTag, "whitesdk video close  id $aBoolean")
                lastMessage = ""
                initWhiteBoard(needNotify)
            }

            override fun catchEx(t: SDKError) {
                initWhiteBoard(needNotify)
            }
        })
    }


    fun cleanWhiteboardScene(cleanPage: Boolean) {
        // Serialization is turned off only for the cleanScene call and turned back on straight
        // after it.
        whiteRoom?.disableSerialization(true)
        whiteRoom?.cleanScene(cleanPage)
        whiteRoom?.disableSerialization(false)
    }

    fun fitCameraToPpt() {
        // pageIndex must be a valid index into scenes. A scene without a ppt leaves the camera and
        // offset unchanged.
        val scene = whiteRoom?.scenes?.get(pageIndex)
        val ppt = scene?.ppt
        if (ppt != null) {

            val contentWidth = ppt.width
            val contentHeight = ppt.height
            val pptOffsetLimitTop = ClassTimeUtils.pxToDp(this, findViewById<WhiteboardView>(ViewIds.wv_white_board).height)
            // When the ppt is taller than the board, the camera centre moves up so the ppt's top
            // edge sits at the board's top. For a 400dp board and a 600-high ppt, y = (400 - 600)
            // / 2 = -100, so the visible range is -300..100, starting at the ppt top (-300). A ppt
            // that fits stays centred at 0.
            val y = if (contentHeight > pptOffsetLimitTop) (pptOffsetLimitTop - contentHeight) / 2 else 0.0

            // bounds
            whiteRoom?.setCameraBound(CameraBound().apply {
                centerX = 0.0 //居中坐标
                centerY = 0.0
                width = contentWidth
                height = contentHeight
                minContentMode = ContentModeConfig().apply {
                    scale = 1.0  // 缩小比例
                }
                maxContentMode = ContentModeConfig().apply {
                    scale = 2.0 // 放大比例
                }
            })

            // make ppt at top
            whiteRoom?.moveCamera(CameraConfig().also { config ->
                config.centerX = 0.0
                config.centerY = y
                config.animationMode = AnimationMode.Immediately
                config.scale = 1.0
            })
            setWhiteboardOffset(contentWidth, contentHeight)
        }
    }

    fun saveSceneSnapshot() {
        // Snapshots are refused with a toast while activeRtcUids is empty.
        if (activeRtcUids.isEmpty()) {
            ToastUtils.show(this, StringRes.txt_take_score_shot_empty_error)
            return
        }
        val filename = getSnapshotName()
        whiteRoom?.getSceneSnapshotImage(filename, object : Promise<Bitmap?> {
            override fun then(aBoolean: Bitmap?) {
                // A null bitmap is dropped without any message. Only an SDK error shows the
                // failure toast.
                aBoolean?.let { setSnapshot(it) }
            }

            override fun catchEx(t: SDKError) {
                ToastUtils.show(this@OnlineClassTeacherDetailActivity, StringRes.txt_take_score_shot_error)
            }

        })
    }

    fun handleContentShareType(shareType: ClassContentShareType) {
        when (shareType.type) {
            4 -> {
                isWhiteboardOpen = true
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).clearVideoAndHideBars()
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).visibility = View.GONE
                findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.GONE
                initWhiteBoard(true, true)
                shareType.sharedRtmUser?.let { switchShareUser(it) }
            }
            0 -> {
                isWhiteboardOpen = true
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).clearVideoAndHideBars()
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).visibility = View.GONE
                findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.VISIBLE


                // The shared id is reset and passed to both managers before the master device UI
                // is redrawn, so the redraw sees the cleared state.
                activeRtcId = -1
                boardStateModel.sharedId = activeRtcId
                userDeviceManager.updateSharedState(activeRtcId)
                refreshMasterDeviceUI()
                initWhiteBoard(false, true)

                // Publishes the whiteboard share to the channel attributes after the local UI is
                // set up.
                mChannelAttributesSetting.classContentShareType = ClassContentShareType.createWhiteBoard()
            }
            // The board is re-initialised before it is closed. Share types not listed here are
            // ignored.
            3 -> {
                initWhiteBoard(false)
                closeWhiteboard()
            }

            // Unlike types 0, 2 and 4, this branch leaves isWhiteboardOpen unchanged.
            1 -> {
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).clearVideoAndHideBars()
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).visibility = View.GONE
                findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.GONE
                initWhiteBoard(false, true)
                shareType.sharedRtmUser?.let { switchShareUser(it, true) }

            }
            2 -> {

                isWhiteboardOpen = true
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).clearVideoAndHideBars()
                findViewById<TopVideoWindowView>(ViewIds.wb_video_big).visibility = View.GONE
                findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.tv_wb_video_demo).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_wb_publishing).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.img_wb_publish).visibility = View.GONE

                activeRtcId = -1
                boardStateModel.sharedId = activeRtcId
                userDeviceManager.updateSharedState(activeRtcId)
                refreshMasterDeviceUI()

                initWhiteBoard(true, true)

                // A missing videoUrl is published as an empty string.
                mChannelAttributesSetting.classContentShareType =
                    ClassContentShareType.createDemoVideo(shareType.videoUrl ?: "")

            }
        }
    }

    fun openAppSettings(msg: String) {
        DialogHelper.showMessage(this, msg)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // The message dialog is shown first. If no activity handles the settings intent, the
        // exception is only logged and the dialog stays up.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Marks the first user's video as shown ("1") and the second's as hidden ("0"); publishes the map only when it changed.
    fun updateVideoShowStatus(shownInfo: DeviceVideoInfo?, hiddenInfo: DeviceVideoInfo?) {
        var changed = false
        shownInfo?.rtmUser?.rtmId?.let { rtmId ->
            if (attributesMap[rtmId] != "1") {
                attributesMap[rtmId] = "1"
                changed = true
            }
        }
        // If both infos carry the same rtmId, this write runs last, so that id ends up as "0".
        hiddenInfo?.rtmUser?.rtmId?.let { rtmId ->
            if (attributesMap[rtmId] != "0") {
                attributesMap[rtmId] = "0"
                changed = true
            }
        }
        if (changed) {
            // The whole map is sent, not just the changed entries, as its toString form, e.g.
            // "{a=1, b=0}".
            updateChannelAttribute(RtmChannelAttribute("videoShowStatus", attributesMap.toString()))
        }
    }

    // Adds the wares not shown yet and removes the shown ones that are no longer in the list.
    fun syncCoursewareList(list: List<WhiteBoardClassSectionWare>) {
        // An empty list shows the empty placeholder and hides the container and demo text. Every
        // id in activeRtcUids then counts as removed.
        if (list.isEmpty()) {
            findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.VISIBLE
            findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility = View.GONE
            findViewById<TextView>(ViewIds.tv_wb_video_demo).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).visibility = View.GONE
            findViewById<RelativeLayout>(ViewIds.rl_wb_container).visibility = View.VISIBLE
        }
        val wareIds = ArrayList<Int>()
        for (ware in list) {
            wareIds.add(ware.id)
        }
        // Removed ids are collected into their own list and removed only after the loop over
        // activeRtcUids ends. With list ids [1, 2] and activeRtcUids [2, 3], ware 1 is added and
        // id 3 is removed.
        val removedIds = ArrayList<Int>()
        val addedWares = ArrayList<WhiteBoardClassSectionWare>()
        for (ware in list) {
            if (!activeRtcUids.contains(ware.id)) {
                addedWares.add(ware)
            }
        }
        for (id in activeRtcUids) {
            if (!wareIds.contains(id)) {
                removedIds.add(id)
            }
        }
        addCoursewares(addedWares, false)
        for (id in removedIds) {
            removeCourseware(id)
        }
    }

}
