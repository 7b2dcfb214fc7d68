package com.evlevia.app.onlineClass.ui

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import app.onlineclass.R
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.device.MyDeviceManager
import app.ui.dialog.LoadingDialog
import online.drariza.api.OnlineClassViewModel
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.jalroria.lib.storage.kv.StorageManager
import com.evlevia.app.onlineClass.api.ClassSectionGroupWare
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.UserDevice
import com.evlevia.app.onlineClass.ui.online2.UploadScorePictureReceiver
import com.evlevia.app.onlineClass.ui.view.MasterViceVideoWindowView
import com.evlevia.app.onlineClass.ui.view.TeacherWhiteBoardBottomMenuView
import com.evlevia.app.onlineClass.ui.view.TopVideoWindowView
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmClient

class OnlineClassTeacherDetailActivity : BaseActivity() {

    private lateinit var onlineClassViewModel: OnlineClassViewModel
    private var currentPage = 1
    private var activeRtcId = ""
    private lateinit var mRtmClient: RtmClient
    private var rtmChannel: RtmChannel? = null
    private var rtcToken: String? = null
    private var masterViceVideoWindow: MasterViceVideoWindowView? = null
    private var audioEnabled = false
    // 当前展示
    private var currentDeviceInfo: DeviceVideoInfo? = null
    private var pendingVideoInfo: DeviceVideoInfo? = null
    private var isAudioEnabled = false
    private var startTime = 0L
    private var audioMuted = false
    private val userDeviceManager = DeviceDataManager()
    private val boardStateModel = MyDeviceManager()
    private var localUserId = 0
    private var audioOpen = false

    // 是否横屏 true 横屏 false 竖屏
    private val isLandscape = false

    // 课件列表
    private val sectionGroupWares = ArrayList<ClassSectionGroupWare>()

    private var uploadScoreReceiver = UploadScorePictureReceiver()

    /**
     * Keyed by rtmUser.byUserId. Every value must be a MasterViceVideoWindowView, or the casts in
     * refreshDeviceWindows throw.
     */
    private var viewCache = LinkedHashMap<Int, View>()

    private fun bindUploadScoreReceiver() {
        // Each upload-score broadcast reloads the courseware list. The returned section id then
        // updates the whiteboard side state.
        uploadScoreReceiver.setOnReceiveListener { _ ->
            Log.d(getLogTag(this@OnlineClassTeacherDetailActivity), "onReceiveCallBack onReceiveCallBack: ")

            loadCoursewareList(this@OnlineClassTeacherDetailActivity) { sectionId ->
                boardStateModel.setWhiteboardSideStateChanged(sectionId)
            }
        }
    }

    private fun submitScreenshot(bitmap: Bitmap) {
        onlineClassViewModel.saveScreenshot(bitmap)
    }

    private fun bindDeviceCallbacks() {
        // Any change to a device's video (added, removed or changed) triggers a whiteboard
        // refresh. A user joining or leaving only updates the whiteboard data source.
        userDeviceManager.dataChangeObserver = object : DeviceDataManager.DeviceDataChangeObserver {
            override fun onDeviceAdded(deviceVideoInfo: DeviceVideoInfo) {
                refreshWhiteboardState(this@OnlineClassTeacherDetailActivity)
            }

            override fun onDeviceRemoved(deviceVideoInfo: DeviceVideoInfo) {
                refreshWhiteboardState(this@OnlineClassTeacherDetailActivity)
            }

            override fun onUserDeviceAdded(userDevice: UserDevice) {
                Log.d(getLogTag(this@OnlineClassTeacherDetailActivity), "onUserAdd: userDevice  $userDevice")
                //用户进入房间
                getWbDataSource(this@OnlineClassTeacherDetailActivity).addUserDevice(userDevice)
            }

            override fun onDeviceChanged(deviceVideoInfoOld: DeviceVideoInfo, deviceVideoInfoNew: DeviceVideoInfo) {
                refreshWhiteboardState(this@OnlineClassTeacherDetailActivity)
            }

            override fun onUserDeviceRemoved(userDevice: UserDevice) {
                //用户退出房间
                getWbDataSource(this@OnlineClassTeacherDetailActivity).removeUserDevice(userDevice)
            }
        }
        // A master or vice device change also triggers a whiteboard refresh.
        boardStateModel.observer = object : MyDeviceManager.MyDeviceChangeObserver {
            override fun onMasterDeviceChanged(deviceInfoOld: DeviceVideoInfo?, deviceInfoNew: DeviceVideoInfo?) {
                refreshWhiteboardState(this@OnlineClassTeacherDetailActivity)
            }

            override fun onViceDeviceChanged(deviceInfoOld: DeviceVideoInfo?, deviceInfoNew: DeviceVideoInfo?) {
                refreshWhiteboardState(this@OnlineClassTeacherDetailActivity)
            }
        }
    }

    private fun sendChannelMessage(messageText: String) {
        // mRtmClient is lateinit, so initRtmClient must run before any message is sent.
        val message = mRtmClient.createMessage()
        message.text = messageText
        // With no channel joined, the message is dropped and neither callback runs or logs.
        rtmChannel?.sendMessage(message, object : ResultCallback<Void> {
            override fun onSuccess(aVoid: Void?) {
                Log.d(getLogTag(this@OnlineClassTeacherDetailActivity), "sendGroupMessage onSuccess: messageText  $messageText")
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Log.d(getLogTag(this@OnlineClassTeacherDetailActivity), "sendGroupMessage onFailure: messageText  $messageText  errorInfo  $errorInfo")
            }
        })
    }

    /**
     * 根据已保存的截图数量刷新菜单
     */
    private fun updateScreenshotCount() {
        val screenshots = StorageManager.getInstance().get(getScreenShootFileName()) as String?
        if (screenshots != null) {
            // Saved screenshot names are stored as one comma-separated string, e.g. "a.png,b.png"
            // gives a count of 2. With no stored entry, the menu keeps its previous count.
            val size = screenshots.split(",").size
            findViewById<TeacherWhiteBoardBottomMenuView>(R.id.menu_view).setScreenshotCount(size)
        }
    }

    /**
     * The loading dialog is dismissed first. Device callbacks are bound before the RTC engine and
     * RTM client start, so the observers are already in place when device events arrive.
     */
    private fun initPage() {
        LoadingDialog.dismiss()
        // 绑定回调
        bindDeviceCallbacks()
        // 初始化SDk
        initRtcEngine()
        // 视图
        initViews()
        // 初始化通信的Client
        initRtmClient()
        // The heartbeat, view-model observers and upload receiver start only after the RTM client
        // is set up.
        startHeartBeatTimer()
        observeViewModel()
        bindUploadScoreReceiver()
    }

    /**
     * 点赞,弹幕
     */
    private fun sendTextMessage(text: String) {
        // Likes and bullet comments carry the local camera status along with the text.
        sendChannelMessage(JalroRiaRtmMessage.buildTextMessage(getLocalRtmUser(), text, getCameraOpenStatus()))
    }

    /**
     * 根据当前共享的设备刷新顶部共享视窗和各用户的主/副视窗
     */
    private fun refreshDeviceWindows() {
        // The board state's shared device takes priority; the device list is searched only when
        // that yields null.
        val sharedDeviceInfo = boardStateModel?.getSharedDevice() ?: userDeviceManager.findSharedDevice()
        if (sharedDeviceInfo != null) {
            // 先把上一个共享的设备放回原视窗
            if (currentDeviceInfo != null) {
                // The local user's devices live in masterViceVideoWindow. Other users' devices
                // live in their cached views. Device type 1 maps to the master slot and type 2 to
                // the vice slot.
                if (currentDeviceInfo!!.rtmUser.byUserId == localUserId) {
                    if (currentDeviceInfo!!.rtmUser.deviceType == 1) {
                        masterViceVideoWindow?.setMasterLayout(1, true)
                        masterViceVideoWindow?.setMasterDeviceVideoInfo(boardStateModel.getMasterDevice())
                    } else if (currentDeviceInfo!!.rtmUser.deviceType == 2) {
                        masterViceVideoWindow?.setViceLayout(2, false)
                        masterViceVideoWindow?.setViceDeviceVideoInfo(boardStateModel.getViceDevice())
                    }
                } else {
                    // If the remote user has no cached view, the whole refresh stops here.
                    // currentDeviceInfo and the top window stay as they were.
                    val view = viewCache[currentDeviceInfo!!.rtmUser.byUserId] ?: return
                    val osc = view as MasterViceVideoWindowView
                    if (currentDeviceInfo!!.rtmUser.deviceType == 1) {
                        osc.setMasterDeviceVideoInfo(currentDeviceInfo)
                    } else if (currentDeviceInfo!!.rtmUser.deviceType == 2) {
                        osc.setViceDeviceVideoInfo(currentDeviceInfo)
                    }
                }
            }
            //判断共享的主讲流来自老师还是学生
            if (sharedDeviceInfo.rtmUser.byUserId == localUserId) {
                if (sharedDeviceInfo.rtmUser.deviceType == 1) {
                    // For the local user, only device type 1 plays as local video in the top
                    // window.
                    findViewById<TopVideoWindowView>(R.id.video_sharing).localVideo = true
                    // isLandscape is a constant false, so this argument is always true.
                    findViewById<TopVideoWindowView>(R.id.video_sharing).switchVideoMode(1, !isLandscape)
                    masterViceVideoWindow?.refreshMasterWindow()
                } else if (sharedDeviceInfo.rtmUser.deviceType == 2) {
                    findViewById<TopVideoWindowView>(R.id.video_sharing).localVideo = false
                    findViewById<TopVideoWindowView>(R.id.video_sharing).switchVideoMode(2, !isLandscape)
                    masterViceVideoWindow?.refreshViceWindow()
                }
            } else {
                // The remote user's cached view is required here. Without it, the top window and
                // currentDeviceInfo are left unchanged.
                val view = viewCache[sharedDeviceInfo.rtmUser.byUserId] ?: return
                findViewById<TopVideoWindowView>(R.id.video_sharing).localVideo = false
                val osc = view as MasterViceVideoWindowView
                if (sharedDeviceInfo.rtmUser.deviceType == 1) {
                    findViewById<TopVideoWindowView>(R.id.video_sharing).switchVideoMode(5, !isLandscape)
                    osc.refreshMasterWindow()
                } else if (sharedDeviceInfo.rtmUser.deviceType == 2) {
                    findViewById<TopVideoWindowView>(R.id.video_sharing).switchVideoMode(6, !isLandscape)
                    osc.refreshViceWindow()
                }
            }
            findViewById<TopVideoWindowView>(R.id.video_sharing).visibility = View.VISIBLE
            findViewById<TopVideoWindowView>(R.id.video_sharing).setVideoInfo(sharedDeviceInfo.rtmUser.name)
            findViewById<TopVideoWindowView>(R.id.video_sharing).setDeviceVideoData(sharedDeviceInfo)
            // Remember what the top window now shows, so the next refresh can return it to its own
            // window.
            currentDeviceInfo = sharedDeviceInfo
        } else {
            if (currentDeviceInfo != null) {
                // When audio is enabled, ending a share keeps the last device in the top window.
                // It is marked unshared and moved to pendingVideoInfo, and currentDeviceInfo is
                // cleared, so the next refresh with nothing shared redraws it from
                // pendingVideoInfo.
                if (isAudioEnabled) {
                    // 结束共享，但继续在顶部视窗展示
                    currentDeviceInfo!!.shared = false
                    if (currentDeviceInfo!!.rtmUser.byUserId == localUserId) {
                        if (currentDeviceInfo!!.rtmUser.deviceType == 1) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).localVideo = true
                            findViewById<TopVideoWindowView>(R.id.video_sharing).switchVideoMode(1, !isLandscape)
                            masterViceVideoWindow?.refreshMasterWindow()
                        } else if (currentDeviceInfo!!.rtmUser.deviceType == 2) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).localVideo = false
                            findViewById<TopVideoWindowView>(R.id.video_sharing).switchVideoMode(2, !isLandscape)
                            masterViceVideoWindow?.refreshViceWindow()
                        }
                    } else {
                        val view = viewCache[currentDeviceInfo!!.rtmUser.byUserId] ?: return
                        findViewById<TopVideoWindowView>(R.id.video_sharing).localVideo = false
                        val osc = view as MasterViceVideoWindowView
                        if (currentDeviceInfo!!.rtmUser.deviceType == 1) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).switchVideoMode(5, !isLandscape)
                            osc.refreshMasterWindow()
                        } else if (currentDeviceInfo!!.rtmUser.deviceType == 2) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).switchVideoMode(6, !isLandscape)
                            osc.refreshViceWindow()
                        }
                    }
                    findViewById<TopVideoWindowView>(R.id.video_sharing).visibility = View.VISIBLE
                    findViewById<TopVideoWindowView>(R.id.video_sharing).setVideoInfo(currentDeviceInfo!!.rtmUser.name)
                    findViewById<TopVideoWindowView>(R.id.video_sharing).setDeviceVideoData(currentDeviceInfo)
                    pendingVideoInfo = currentDeviceInfo
                    currentDeviceInfo = null
                    return
                }
                //判断共享的主讲流来自老师还是学生
                if (currentDeviceInfo!!.rtmUser.byUserId == localUserId) {
                    if (currentDeviceInfo!!.rtmUser.deviceType == 1) {
                        masterViceVideoWindow?.setMasterLayout(1, true)
                        masterViceVideoWindow?.setMasterDeviceVideoInfo(boardStateModel.getMasterDevice())
                    } else if (currentDeviceInfo!!.rtmUser.deviceType == 2) {
                        masterViceVideoWindow?.setViceLayout(2, false)
                        masterViceVideoWindow?.setViceDeviceVideoInfo(boardStateModel.getViceDevice())
                    }
                } else {
                    val view = viewCache[currentDeviceInfo!!.rtmUser.byUserId] ?: return
                    val osc = view as MasterViceVideoWindowView
                    if (currentDeviceInfo!!.rtmUser.deviceType == 1) {
                        osc.setMasterDeviceVideoInfo(currentDeviceInfo)
                    } else if (currentDeviceInfo!!.rtmUser.deviceType == 2) {
                        osc.setViceDeviceVideoInfo(currentDeviceInfo)
                    }
                }
                // Without audio, ending a share hides the top window and forgets the device
                // completely.
                currentDeviceInfo = null
                findViewById<TopVideoWindowView>(R.id.video_sharing).reset()
                findViewById<TopVideoWindowView>(R.id.video_sharing).visibility = View.GONE
            } else {
                // pendingVideoInfo is not cleared here, so every refresh with nothing shared
                // redraws the same device in the top window.
                if (pendingVideoInfo != null) {
                    //判断共享的主讲流来自老师还是学生
                    if (pendingVideoInfo!!.rtmUser.byUserId == localUserId) {
                        if (pendingVideoInfo!!.rtmUser.deviceType == 1) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).localVideo = true
                            findViewById<TopVideoWindowView>(R.id.video_sharing).switchVideoMode(1, !isLandscape)
                            masterViceVideoWindow?.refreshMasterWindow()
                        } else if (pendingVideoInfo!!.rtmUser.deviceType == 2) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).localVideo = false
                            findViewById<TopVideoWindowView>(R.id.video_sharing).switchVideoMode(2, !isLandscape)
                            masterViceVideoWindow?.refreshViceWindow()
                        }
                    } else {
                        val view = viewCache[pendingVideoInfo!!.rtmUser.byUserId] ?: return
                        findViewById<TopVideoWindowView>(R.id.video_sharing).localVideo = false
                        val osc = view as MasterViceVideoWindowView
                        if (pendingVideoInfo!!.rtmUser.deviceType == 1) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).switchVideoMode(5, !isLandscape)
                            osc.refreshMasterWindow()
                        } else if (pendingVideoInfo!!.rtmUser.deviceType == 2) {
                            findViewById<TopVideoWindowView>(R.id.video_sharing).switchVideoMode(6, !isLandscape)
                            osc.refreshViceWindow()
                        }
                    }
                    findViewById<TopVideoWindowView>(R.id.video_sharing).visibility = View.VISIBLE
                    findViewById<TopVideoWindowView>(R.id.video_sharing).setVideoInfo(pendingVideoInfo!!.rtmUser.name)
                    findViewById<TopVideoWindowView>(R.id.video_sharing).setDeviceVideoData(pendingVideoInfo)
                }
            }
        }
    }
}
