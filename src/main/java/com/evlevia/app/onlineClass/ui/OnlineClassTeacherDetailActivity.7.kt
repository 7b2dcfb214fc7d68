package com.evlevia.app.onlineClass.ui

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import base.lib.common.ScreenUtils
import base.lib.common.api.ApiObserver
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.jalroria.lib.storage.kv.StorageManager
import com.herewhite.sdk.Room
import com.herewhite.sdk.WhiteSdk
import com.herewhite.sdk.WhiteboardView
import com.herewhite.sdk.domain.Promise
import com.herewhite.sdk.domain.SDKError
import com.herewhite.sdk.domain.Scene
import com.evlevia.app.R
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.device.MyDeviceManager
import com.evlevia.app.onlineClass.api.WhiteBoardClassSectionWare
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.ClassContentShareType
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.RtmUser
import com.evlevia.app.onlineClass.rtm.UserDevice
import com.evlevia.app.onlineClass.ui.view.CountdownView
import com.evlevia.app.onlineClass.ui.view.TopVideoWindowView
import app.media.util.ClassTimeUtils
import com.evlevia.app.viewmodel.OnlineClassChangeDevicePriorityViewModel
import online.drariza.api.OnlineClassViewModel
import com.evlevia.app.widget.MessageDialogHelper
import io.agora.rtc2.RtcEngine
import io.agora.rtm.ChannelAttributeOptions
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmClient

class OnlineClassTeacherDetailActivity : BaseActivity() {
    private lateinit var mRtcEngine: RtcEngine
    private lateinit var mRtmClient: RtmClient
    private var rtmChannel: RtmChannel? = null
    private var whiteRoom: Room? = null
    private lateinit var whiteSdk: WhiteSdk
    private var channelId: String? = ""
    private var channelCode: String? = ""
    private var rtcToken: String? = ""
    private var rtmToken: String? = ""
    private var agoraAppId: String? = ""
    private var localUserId: Int = 0


    private var currentDeviceInfo: DeviceVideoInfo? = null
    private var currentShareVideo: DeviceVideoInfo? = null

    private var contentShareType: ClassContentShareType? = null
    private var enterTime: Long = 0L
    private var audioOpen = false

    private var audioMuted = false

    private val isLandscape = false

    private lateinit var heartBeatCountDownTimer: CountDownTimer

    // video windows keyed by user id; -1 holds the placeholder window
    private var viewCache = LinkedHashMap<Int, View>()

    private val userDeviceManager = DeviceDataManager()

    private val boardStateModel = MyDeviceManager()

    private var classMode = 0

    private val candidateRtmIds: MutableList<String> = ArrayList()

    private val activeRtcUids: ArrayList<Int> = ArrayList()
    private var audioEnabled = true
    private var startTime: Long = 0

    private val logTag = "OnlineClassTeacherDetailActivity"

    private var classDurationSeconds = 0
    private var classEndTime = 0L

    private lateinit var onlineClassViewModel: OnlineClassViewModel
    private lateinit var onlineClassChangeDevicePriorityViewModel: OnlineClassChangeDevicePriorityViewModel

    private var activeRtcId = 0
    private var isPreviewing = false
    private var hasEnteredClass = false

    fun startHeartBeatTimer() {
        // The run length is the time left until classEndTime plus classDurationSeconds, with a
        // heartbeat every 20 s. Example: end 10 min ahead and 60 s duration gives 660000 ms, about
        // 33 heartbeats. CountDownTimer ticks once right at start, and a total of zero or less
        // goes straight to onFinish with no heartbeat.
        heartBeatCountDownTimer = object : CountDownTimer(classEndTime - System.currentTimeMillis() + classDurationSeconds * 1000, 20000) {
            override fun onFinish() {

            }

            override fun onTick(millisUntilFinished: Long) {
                onlineClassViewModel.heartBeat(roomId)
                    .observe(this@OnlineClassTeacherDetailActivity, object : ApiObserver<Any>() {
                        override fun onData(data: Any?) {}
                    })
            }
        }
        heartBeatCountDownTimer.start()
    }


    fun handleRemoteUser(lastMicRtmUser: RtmUser) {
        val deviceVideoInfo1 = DeviceVideoInfo(rtmUser = lastMicRtmUser)
        deviceVideoInfo1.isShared = deviceVideoInfo1.rtmUser.rtcId == activeRtcId
        // Devices bound to the local user go to the board state; all others join the remote device
        // list.
        if (lastMicRtmUser.byUserId == localUserId) {
            boardStateModel.setDevice(deviceVideoInfo1)
        } else {
            userDeviceManager.addDevice(deviceVideoInfo1)
        }
        // A score change is skipped only for the local user on the same device type.
        if (lastMicRtmUser.byUserId != localUserId || (myRtmUser.deviceType != lastMicRtmUser.deviceType)) {
            changeActiveScores(lastMicRtmUser.rtmId)
        }

        // View work goes through runOnUiThread, so it runs on the UI thread whichever thread calls
        // this.
        if (isPreviewing && lastMicRtmUser.roleType == 2 && lastMicRtmUser.deviceType == 1) {
            runOnUiThread {
                openAttachShareVideoScreen(lastMicRtmUser, deviceVideoInfo1)
            }
        }
    }

    fun startClass() {
        MessageDialogHelper.dismissLoading()
        isPreviewing = true
        findViewById<CountdownView>(R.id.tv_course_countdown_teacher).visibility = View.VISIBLE
        setAgoraLifeCircle()
        // The current player is read before setDevice below replaces it with the local user;
        // reversing the order would always find the local user.
        val currentPlayer = boardStateModel.getDevice()?.rtmUser
        var currentLastMicId = if (currentPlayer != null) {
            currentPlayer.rtmId
        } else {
            null
        }
        boardStateModel.setDevice(DeviceVideoInfo(rtmUser = myRtmUser, isOnMic = activeRtcId == myRtcId))
        // shortly after entering, fall back to the first known candidate
        if ((currentLastMicId == null) && (System.currentTimeMillis() - enterTime < 10 * 1000) && candidateRtmIds.size >= 1) {
            currentLastMicId = candidateRtmIds[0]
        }
        // A change-mic message is written to the channel attributes only when an id was found;
        // otherwise nothing is sent.
        currentLastMicId?.let {
            bindChannelAttribute(
                JalroRiaRtmMessage.createChangeMicMessage(myRtmUser, it)
            )
        }
        setOrRemoveToSplitIds()
        clrLocalView()

        openScreenShare(contentShareType)
    }

    fun stopClass() {
        isPreviewing = false
        currentDeviceInfo = null
        releaseAgoraLifeCircle()
        findViewById<CountdownView>(R.id.tv_course_countdown_teacher).visibility = View.INVISIBLE
        resetClassViews()
        // Leaving the class also mutes every remote audio stream.
        mRtcEngine.muteAllRemoteAudioStreams(true)
        boardStateModel.setDevice(DeviceVideoInfo(rtmUser = myRtmUser, isOnMic = activeRtcId == myRtcId))
        setOrRemoveToSplitIds()
        clrLocalView()

        closeScreenShare()
    }

    fun addPagesToWhiteboard(
        whiteBoardClassSectionWareList: List<WhiteBoardClassSectionWare>,
        isClick: Boolean
    ) {
        Log.d(logTag, "addApp: pages  $whiteBoardClassSectionWareList")
        // Posting queues the work behind pending UI work, giving the board a chance to be laid out
        // before putWareScenes reads its width.
        findViewById<WhiteboardView>(R.id.wv_white_board).post {
            showWhiteboardRoom(whiteBoardClassSectionWareList, this, isClick)
        }
    }

    fun putWareScenes(ware: WhiteBoardClassSectionWare) {
        val scenes = ArrayList<Scene>()
        val pptPageList = ware.pptPageList
        if (pptPageList != null) {
            for (page in pptPageList) {
                val pptPage = page.pptPage
                // The board width is read for every page; if the board has not been laid out yet
                // it is 0 and every page gets a zero size.
                val boardWidth = findViewById<WhiteboardView>(R.id.wv_white_board).width.toFloat()
                // scale the page to the board width, keeping its aspect ratio
                pptPage.height = ClassTimeUtils.px2dp(
                    this,
                    (page.pptPage.height * boardWidth / page.pptPage.width).toFloat()
                )
                pptPage.width = ClassTimeUtils.px2dp(this, boardWidth)
                val scene = Scene()
                scene.ppt = page.pptPage
                scene.name = page.id.toString()
                scenes.add(scene)
            }
        }
        // Each ware gets its own scene directory, "/scores" plus its id, and its pages are
        // inserted at index 0.
        whiteRoom?.putScenes("/scores${ware.id}", scenes.toTypedArray(), 0)
    }

    fun moveToNextScore() {
        // classMode indexes activeRtcUids and only advances while a further entry exists. Example:
        // with 3 uids it moves from 1 to 2 and then stops at 2.
        if (activeRtcUids.size - 1 > classMode) {
            classMode++
            ppt2WhiteBoard("/scores" + activeRtcUids[classMode]) {
                if (!it) {
                    scoreNum -= 1
                }
            }
        }
    }

    fun moveToPrevScore() {
        // Mirrors the forward move; classMode never goes below 0.
        if (classMode > 0) {
            classMode--
            ppt2WhiteBoard("/scores" + activeRtcUids[classMode]) {
                if (!it) {
                    scoreNum += 1
                }
            }
        }
    }

    fun goToPrevPage(callBack: (Int, Int) -> Unit) {
        whiteRoom?.prevPage(object : Promise<Boolean> {
            override fun then(state: Boolean) {
                // currentPageNum changes only when the SDK reports the page actually moved. The
                // callback gets 0 for index and count when the room or its state is absent; on
                // error the callback is not called.
                if (state) {
                    currentPageNum--
                }
                clearSign()
                callBack(
                    whiteRoom?.sceneState?.index ?: 0,
                    whiteRoom?.sceneState?.scenes?.size ?: 0
                )
            }

            override fun catchEx(error: SDKError?) {

            }
        })
    }

    fun goToNextPage(callBack: (Int, Int) -> Unit) {
        whiteRoom?.nextPage(object : Promise<Boolean> {
            override fun then(state: Boolean) {
                // Same rules as goToPrevPage, moving forward.
                if (state) {
                    currentPageNum++
                }
                clearSign()
                callBack(
                    whiteRoom?.sceneState?.index ?: 0,
                    whiteRoom?.sceneState?.scenes?.size ?: 0
                )
            }

            override fun catchEx(error: SDKError?) {

            }
        })
    }


    fun requestClassStatus(
        isFirst: Boolean,
        enterRoomCallBack: () -> Unit,
        showPreviewCallBack: () -> Unit
    ) {
        MessageDialogHelper.showLoading(this)
        // On a first request the preview is shown at once; it is shown again if the status request
        // fails.
        if (isFirst) {
            showPreviewCallBack()

        }

        // Once the class has been entered, no status request is made.
        if (hasEnteredClass) {
            enterRoomCallBack()
            MessageDialogHelper.dismissLoading()
            return
        }
        onlineClassViewModel.getClassStatus(roomId, isFirst).observe(this@OnlineClassTeacherDetailActivity, object : ApiObserver<Any>() {
            override fun onData(data: Any?) {
                enterRoomCallBack()
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                showPreviewCallBack()
            }
        })
    }

    fun switchDevicePriorityToFirst() {
        MessageDialogHelper.showLoading(this)
        onlineClassChangeDevicePriorityViewModel.changeDevicePriority(roomId, 1, 0)
            .observe(this@OnlineClassTeacherDetailActivity, object : ApiObserver<Any>() {
                override fun onError(code: Int, msg: String?) {
                    // When forceDeviceSwitch is set, a failed request still proceeds as if the
                    // priority change succeeded.
                    if (forceDeviceSwitch) {
                        onDevicePriorityFirstSwitched()
                    }
                    MessageDialogHelper.dismissLoading()
                    super.onError(code, msg)
                }

                override fun onData(data: Any?) {
                    onDevicePriorityFirstSwitched()
                }
            })
    }

    fun switchDevicePriorityToSecond() {
        onlineClassChangeDevicePriorityViewModel.changeDevicePriority(roomId, 2, 0)
            .observe(this@OnlineClassTeacherDetailActivity, object : ApiObserver<Any>() {
                override fun onError(code: Int, msg: String?) {
                    if (forceDeviceSwitch) {
                        onDevicePrioritySecondSwitched()
                    }
                    super.onError(code, msg)
                }

                override fun onData(data: Any?) {
                    onDevicePrioritySecondSwitched()
                }
            })
    }

    fun addScreenShotRecord(filePath: String) {
        // The stored value is a comma-separated list with the newest path first, e.g.
        // "b.png,a.png".
        val removeLength = screenShotKey
        val oldScreenShots = StorageManager.getInstance().get(removeLength) as String?
        if (oldScreenShots != null) {
            StorageManager.getInstance().put(removeLength, "$filePath,$oldScreenShots")
        } else {
            StorageManager.getInstance().put(removeLength, filePath)
        }
        sureCompleteOrNot()
        Log.d(logTag, "addScreenShotRecord: ${StorageManager.getInstance().get(removeLength)}")
    }


    fun refreshVideoWindows(newVideoList: List<UserDevice>) {
        // An empty list removes every window and leaves a single placeholder under key -1.
        if (newVideoList.isEmpty()) {
            for (viewItem in viewCache.values) {
                if (viewItem.parent != null) {
                    (viewItem.parent as ViewGroup).removeView(viewItem)
                }
            }
            viewCache.clear()

            var tvCacheView = viewCache[-1]

            if (tvCacheView == null) {
                val newVideoWindowView = TopVideoWindowView(this@OnlineClassTeacherDetailActivity)
                tvCacheView = newVideoWindowView
                viewCache[-1] = tvCacheView
                findViewById<LinearLayout>(R.id.ll_videos).addView(tvCacheView)
            } else {
                val parent = tvCacheView.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(tvCacheView)
                }
                findViewById<LinearLayout>(R.id.ll_videos).addView(tvCacheView, findViewById<LinearLayout>(R.id.ll_videos).childCount)
            }

            val tvTopVideoWindowView = tvCacheView as TopVideoWindowView
            tvTopVideoWindowView.bindState(
                View.GONE, !isLandscape
            )
            if (isLandscape) {
                val laWidth = (ScreenUtils.getScreenWidth(this) / 5.4).toInt()
                tvTopVideoWindowView.layoutParams = LinearLayout.LayoutParams(laWidth, (laWidth * 106 / 188))
            } else {
                // Portrait window is a sixth of the screen width at 128:75, using integer math.
                // Example: a 1080 px screen gives 171 x 100.
                val laWidth = (ScreenUtils.getScreenWidth(this) / 6.3).toInt()
                tvTopVideoWindowView.layoutParams = LinearLayout.LayoutParams(laWidth, (laWidth * 75 / 128))
            }

            return
        }
        // The placeholder leaves the cache only when it was attached to a parent.
        val placeholderView = viewCache[-1]
        if (placeholderView != null) {
            val parent = placeholderView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(placeholderView)
                viewCache.remove(-1)
            }
        }
        val removedUids = ArrayList<Int>()
        // Entries are only collected here and removed after the loop, because removing from a
        // LinkedHashMap while iterating its entries throws ConcurrentModificationException. A
        // window is kept while at least one device in the new list has a byUserId equal to its
        // key. This pass only detaches windows; it adds none for new ids.
        for (tvEntry in viewCache.entries) {
            val userItemList = ArrayList<UserDevice>()
            newVideoList.forEach { deviceItem ->
                if (deviceItem.byUserId == tvEntry.key) {
                    userItemList.add(deviceItem)
                }
            }
            if (userItemList.isEmpty()) {
                val videoWindowView = viewCache[tvEntry.key]
                removedUids.add(tvEntry.key)
                if (videoWindowView != null) {
                    val parent = videoWindowView.parent
                    if (parent != null) {
                        (parent as ViewGroup).removeView(videoWindowView)
                    }
                }
            }
        }
        for (tvUid in removedUids) {
            viewCache.remove(tvUid)
        }
    }

    /**
     * Each resource is released only if it was initialized, because touching an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    fun destoryRtmSession() {
        if (this::mRtcEngine.isInitialized) {
            runOnUiThread {
                destroyAgoraRtc()
            }
        }
        if (this::heartBeatCountDownTimer.isInitialized) {
            heartBeatCountDownTimer.cancel()
        }

        if (this::mRtmClient.isInitialized) {
            mRtmClient.logout(object : ResultCallback<Void?> {
                override fun onSuccess(responseInfo: Void?) {
                    Log.d(logTag, "onSuccess: mRtmClient  logout  ")
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                    Log.d(logTag, "onFailure: mRtmClient  logout  $errorInfo")
                }
            })
            // release runs right after logout is requested, without waiting for its callback.
            mRtmClient.release()
        }
        rtmChannel?.leave(object : ResultCallback<Void?> {
            override fun onSuccess(responseInfo: Void?) {
                Log.d(logTag, "onSuccess: mRtmChannel  leave  ")
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                Log.d(logTag, "onSuccess: mRtmChannel  leave  ")
            }
        })
    }

    fun refreshVideoWindows() {
        runOnUiThread {
            updateVideoWindows()
        }
    }

    fun clearChannelAttributes() {
        mRtmClient.clearChannelAttributes(
            channelId,
            ChannelAttributeOptions(true),
            object : ResultCallback<Void> {
                override fun onSuccess(responseInfo: Void?) {
                }

                override fun onFailure(errorInfo: ErrorInfo?) {

                }
            })
    }

}
