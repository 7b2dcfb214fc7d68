package com.evlevia.app.onlineClass.ui

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.config2.getScreenHeight
import app.network.error.ApiErrorObserver
import app.common.util.AppContextHolder
import app.common.util.DisplayUtils
import app.onlineclass.res.ViewIds
import app.onlineclass.channelattr.ChannelAttributes
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.device.MyDeviceManager
import online.drariza.api.OnlineClassViewModel
import app.ui.dialog.LoadingDialog
import app.classroom.device.DeviceListManager
import app.classroom.device.DeviceSettingsDialog2
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.evlevia.app.onlineClass.api.OnlineClassRecordItem
import com.evlevia.app.onlineClass.api.OnlineClassRecordRes
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.RtmUser
import com.evlevia.app.onlineClass.rtm.UserDevice
import com.evlevia.app.onlineClass.ui.online2.UploadScorePictureReceiver
import com.evlevia.app.onlineClass.ui.view.MasterViceVideoWindowView
import com.evlevia.app.onlineClass.ui.view.TopVideoWindowView
import com.evlevia.app.onlineClass.ui.view.VideoSwitchView
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.RtcEngine
import io.agora.rtm.RtmClient
import kotlin.properties.Delegates

class OnlineClassTeacherDetailActivity : BaseActivity() {

  lateinit var onlineClassViewModel: OnlineClassViewModel

  private var currentDeviceInfo: DeviceVideoInfo? = null

  private var agoraAppId: String? = ""

  private var rtmClient: RtmClient? = null

  lateinit var myRtmUid: String
  private var rtmToken: String? = null

  private var rtcToken: String? = null

  private var channelAttributesSetting: ChannelAttributes? = null

  private lateinit var mRtcEngine: RtcEngine

  private lateinit var videoContainer: FrameLayout

  private var masterViceVideoWindow: MasterViceVideoWindowView? = null

  private var startTime: Long = 0

  private var classDurationSeconds = 0

  private var audioMuted = false

  private var autoPlay = true

  lateinit var logTag: String

  private lateinit var userDeviceManager: DeviceDataManager

  private lateinit var channelMediaOptions: ChannelMediaOptions

  private val viewDelegate = Delegates.notNull<Int>()

  // Video windows of other users, keyed by their user id
  private var viewCache: LinkedHashMap<Int, View> = LinkedHashMap()

  private var localUserId: Int = 0

  private var audioOpen: Boolean = false

  private var channelCode: String? = ""

  private var pendingTeacherName: String? = ""

  private var customerIdStore: Int by Delegates.notNull()

  private var currentPageIndex: Int = 1

  /**
   * Fixed at false, so windows are always built with mode 1 and sized by the portrait rule.
   */
  private val isLandscape: Boolean = false

  private lateinit var cameraController: DeviceListManager

  private lateinit var uploadScoreReceiver: UploadScorePictureReceiver

  private val activeList: MutableList<String> = mutableListOf<String>()

  /**
   * With no current device, every full-screen window is reset and the container hidden. Role 1
   * shows one top window chosen by deviceType: 1 uses the local master window, anything else the
   * remote vice window. Any other role hides both top windows and hands the device to
   * VideoSwitchView.
   */
  fun updateFullScreenViews() {
      val deviceVideo = currentDeviceInfo
      if (deviceVideo == null) {
          findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).reset()
          findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).reset()
          findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).clearVideoContainers()
          findViewById<FrameLayout>(ViewIds.fl_rl_full_screen).visibility = View.GONE
          return
      }
      findViewById<FrameLayout>(ViewIds.fl_rl_full_screen).visibility = View.VISIBLE
      if (deviceVideo.rtmUser.roleType == 1) {
          if (deviceVideo.rtmUser.deviceType == 1) {
              findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).reset()
              findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).visibility = View.GONE
              findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).clearVideoContainers()
              findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).visibility = View.GONE
              findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).visibility = View.VISIBLE
              findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).setDeviceVideoData(deviceVideo)
          } else {
              findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).reset()
              findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).visibility = View.GONE
              findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).clearVideoContainers()
              findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).visibility = View.GONE
              findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).visibility = View.VISIBLE
              findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).setDeviceVideoData(deviceVideo)
          }
          return
      }
      findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).reset()
      findViewById<TopVideoWindowView>(ViewIds.teacher_local_video_master_in_teacher_full).visibility = View.GONE
      findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).reset()
      findViewById<TopVideoWindowView>(ViewIds.teacher_remote_video_vice_in_teacher_full).visibility = View.GONE
      findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).visibility = View.VISIBLE
      findViewById<VideoSwitchView>(ViewIds.VideoSwitchView_full).setStudentMainRtcInfo(deviceVideo)
  }

  /**
   * Throws IllegalStateException if customerIdStore has not been assigned yet, since it uses
   * Delegates.notNull.
   */
  fun getCustomerId(): Int = customerIdStore

  fun bindMasterViceWindow(masterDevice: MyDeviceManager?, rtmUser: UserDevice?) {
      // When both arguments are null nothing happens, and clearStaleSharingVideo is not called.
      if (masterDevice == null && rtmUser == null) return
      clearStaleSharingVideo()
      // The teacher's devices share one window; each other user gets a cached window of their own
      val view = (if (masterDevice != null && masterViceVideoWindow == null) {
          val instance = MasterViceVideoWindowView(this, if (isLandscape) 2 else 1)
          masterViceVideoWindow = instance
          // Index 1 puts the teacher window right after the first child of ll_videos, ahead of
          // user windows, which are appended. ll_videos must already hold a child, or addView
          // throws IndexOutOfBoundsException.
          findViewById<LinearLayout>(ViewIds.ll_videos).addView(instance, 1)
          instance
      } else if (masterDevice != null) {
          masterViceVideoWindow
      } else if (rtmUser == null) {
          null
      } else {
          // One window per byUserId, created the first time the user is seen and reused
          // afterwards. The map keeps insertion order, the same order the windows were appended.
          viewCache[rtmUser.byUserId] ?: run {
              val instance = MasterViceVideoWindowView(this, if (isLandscape) 2 else 1).also {
                  viewCache[rtmUser.byUserId] = it
                  findViewById<LinearLayout>(ViewIds.ll_videos).addView(it)
              }
              instance
          }
      } ?: return) as MasterViceVideoWindowView
      // The first size is the screen height divided by 6.3 (portrait) or 5.4 (landscape); the
      // second scales it with integer division. Portrait: a 2520 px screen gives 400, then
      // 400*75/128 = 234. Landscape: a 1080 px screen gives 200, then 200*106/188 = 112.
      if (isLandscape) {
          (getScreenHeight(this) / 5.4).toInt().also { view.setWindowSize(it, (it * 106) / 188) }
      } else {
          (getScreenHeight(this) / 6.3).toInt().also { view.setWindowSize(it, (it * 75) / 128) }
      }
      view.setActivity(this)
      view.setRtcEngine(mRtcEngine)
      if (masterDevice != null) {
          Log.i(logTag, "update teacher device")
          view.setMasterLayout(1, true)
          view.setMasterDeviceVideoInfo(masterDevice.getMasterDevice())
          view.setViceLayout(2, false)
          view.setViceDeviceVideoInfo(masterDevice.getViceDevice())
          view.setVideoNicknameInfo(masterDevice.getSharedName())
      } else if (rtmUser != null) {
          view.setMasterLayout(5, false)
          view.setMasterDeviceVideoInfo(rtmUser.masterDevice)
          view.setViceLayout(6, false)
          view.setViceDeviceVideoInfo(rtmUser.viceDevice)
          view.setVideoNicknameInfo(rtmUser.userVideoNickname)
      }
      view.setControlClickListener(object : MasterViceVideoWindowView.ControlClickListener {
          override fun onViceTap(deviceVideoInfo: DeviceVideoInfo) {
              bindAuxVideoWindow(this@OnlineClassTeacherDetailActivity, view, deviceVideoInfo, true)
          }

          override fun onMasterTap(deviceVideoInfo: DeviceVideoInfo) {
              handleDeviceVideoInfo(this@OnlineClassTeacherDetailActivity, deviceVideoInfo)
          }

          override fun onVideoSwitch(deviceVideoInfo: DeviceVideoInfo) {
              deviceVideoInfo.isMirrored = !deviceVideoInfo.isMirrored
              // The flag is flipped first, so both paths get the new value. If the user id equals
              // getTotalPages, the flag goes to setPauseState. Otherwise a mirror message for that
              // user's rtmId goes through setDocumentUrl.
              if (deviceVideoInfo.rtmUser.byUserId == getTotalPages(this@OnlineClassTeacherDetailActivity)) {
                  setPauseState(this@OnlineClassTeacherDetailActivity, deviceVideoInfo.isMirrored)
              } else {
                  setDocumentUrl(
                      this@OnlineClassTeacherDetailActivity,
                      JalroRiaRtmMessage.buildMirrorMessage(
                          getCurrentRtmUser(this@OnlineClassTeacherDetailActivity),
                          deviceVideoInfo.rtmUser.rtmId,
                          deviceVideoInfo.isMirrored
                      )
                  )
              }
          }

          override fun onVideoRefresh(deviceVideoInfo: DeviceVideoInfo) {
              bindVideoWindow(this@OnlineClassTeacherDetailActivity, view, deviceVideoInfo, true)
          }

          override fun onCameraToggle(deviceVideoInfo: DeviceVideoInfo) {
              bindVideoWindow(this@OnlineClassTeacherDetailActivity, view, deviceVideoInfo, false)
          }

          override fun onMicToggle(deviceVideoInfo: DeviceVideoInfo) {
              updateVideoInfo(this@OnlineClassTeacherDetailActivity, deviceVideoInfo)
          }

          override fun onSpeakerToggle(deviceVideoInfo: DeviceVideoInfo) {
              bindAuxVideoWindow(this@OnlineClassTeacherDetailActivity, view, deviceVideoInfo, false)
          }

          override fun onFullscreen(deviceVideoInfo: DeviceVideoInfo) {
              deviceVideoInfo.isCameraReversed = !deviceVideoInfo.isCameraReversed
              setVideoSwitchEnabled(this@OnlineClassTeacherDetailActivity, deviceVideoInfo.isCameraReversed)
          }

          override fun onHangup(deviceVideoInfo: DeviceVideoInfo) {
              // Unlike onVideoSwitch, this always sends the mirror message, with no branch on the
              // user id.
              deviceVideoInfo.isMirrored = !deviceVideoInfo.isMirrored
              setDocumentUrl(
                  this@OnlineClassTeacherDetailActivity,
                  JalroRiaRtmMessage.buildMirrorMessage(
                      getCurrentRtmUser(this@OnlineClassTeacherDetailActivity),
                      deviceVideoInfo.rtmUser.rtmId,
                      deviceVideoInfo.isMirrored
                  )
              )
          }

          override fun onVideoSelect(deviceVideoInfo: DeviceVideoInfo) {
              handleDeviceVideoInfo(this@OnlineClassTeacherDetailActivity, deviceVideoInfo)
          }

          override fun onVideoMuteToggle(deviceVideoInfo: DeviceVideoInfo) {
              updateVideoInfo(this@OnlineClassTeacherDetailActivity, deviceVideoInfo)
          }
      })
  }

  fun buildLocalRtmUser(): RtmUser {
      // 1 when audio is open, 2 otherwise.
      val deviceCategory = if (audioOpen) 1 else 2
      val currentPage = getCurrentPage()
      return RtmUser(
          1,
          myRtmUid,
          localUserId,
          currentPage,
          deviceCategory,
          pendingTeacherName
      )
  }

  fun loadOnlineClassRecords(classId: Int) {
      LoadingDialog.show(this)
      onlineClassViewModel.getOnlineClassRecord(classId).observe(this, object :
          ApiErrorObserver<OnlineClassRecordRes>() {
          // Errors dismiss the loading dialog and pass the message, which may be null, to
          // handleRtmMessage.
          override fun handleGeneralError(code: Int, message: String?) {
              LoadingDialog.dismiss()
              handleRtmMessage(this@OnlineClassTeacherDetailActivity, message)
          }

          override fun onData(data: OnlineClassRecordRes?) {
              Log.d(
                  getLogTag(this@OnlineClassTeacherDetailActivity),
                  "getOnlineClassRecordList  onData: data  $data"
              )
              // A null body closes the screen.
              if (data == null) {
                  this@OnlineClassTeacherDetailActivity.finish()
                  return
              }
              LoadingDialog.dismiss()
              // Recording gets true only when deviceMode is 1.
              setRecording(this@OnlineClassTeacherDetailActivity, data.deviceMode == 1)
              // The dialog is built before the result code is checked because every branch below
              // may show it.
              val dialog = DeviceSettingsDialog2(this@OnlineClassTeacherDetailActivity)
              dialog.setOnSelectListener(ClassActionHandler(this@OnlineClassTeacherDetailActivity))
              // Only 200 reads the record list. 201 and every other code show a dialog at once.
              when (data.resultCode) {
                  200 -> {
                      val dataList = data.dataList
                      // A null or empty list is handled like having no other devices:
                      // setHandMuteState(true) and no dialog.
                      if (dataList == null || dataList.isEmpty()) {
                          setHandMuteState(this@OnlineClassTeacherDetailActivity, true)
                          return
                      }
                      val activeCount = mutableListOf<OnlineClassRecordItem>()
                      val pendingCount = mutableListOf<OnlineClassRecordItem>()
                      val pendingList = getPendingList(this@OnlineClassTeacherDetailActivity)
                      // Records of this device are skipped
                      for (record in dataList) {
                          if (DisplayUtils.DeviceIdHelper.getDeviceCode(AppContextHolder.AppContext.getContext()) != record.deviceCode) {
                              // Priority-1 ids go to the getPendingList list and all other ids to
                              // the getActiveList list, as strings.
                              if (record.devicePriority == 1) {
                                  activeCount.add(record)
                                  pendingList.add(record.id.toString())
                              } else {
                                  pendingCount.add(record)
                                  getActiveList(this@OnlineClassTeacherDetailActivity).add(record.id.toString())
                              }
                          }
                      }
                      // With the multi-device flag set, a priority-1 record from another device
                      // leads to showOneDeviceDialog; without the flag it leads to
                      // showMultiDeviceDialog. When there is no such record, both paths call
                      // setHandMuteState(true).
                      if (isMultiDeviceFlag(this@OnlineClassTeacherDetailActivity)) {
                          if (activeCount.isNotEmpty()) {
                              dialog.showOneDeviceDialog()
                          } else {
                              setHandMuteState(this@OnlineClassTeacherDetailActivity, true)
                          }
                          return
                      }
                      if (activeCount.isNotEmpty()) {
                          dialog.showMultiDeviceDialog()
                      } else {
                          setHandMuteState(this@OnlineClassTeacherDetailActivity, true)
                      }
                  }
                  201 -> dialog.showNotEnterDialog()
                  else -> dialog.showNotEnoughDialog()
              }
          }
      })
  }
}
