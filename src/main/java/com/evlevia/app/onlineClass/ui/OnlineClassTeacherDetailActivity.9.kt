package com.evlevia.app.onlineClass.ui

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.common.util.JsonUtil
import app.onlineclass.channelattr.ChannelAttributes
import app.onlineclass.device.DeviceDataManager
import app.onlineclass.device.RtmChannelListenerAdapter
import app.onlineclass.res.ViewIds
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.herewhite.sdk.Room
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.ClassContentShareType
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import com.evlevia.app.onlineClass.rtm.RtmUser
import com.evlevia.app.onlineClass.ui.view.MasterViceVideoWindowView
import com.evlevia.app.onlineClass.ui.view.TopVideoWindowView
import io.agora.rtc2.RtcEngine
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmMessage
import java.util.LinkedHashMap

class OnlineClassTeacherDetailActivity : BaseActivity() {

    private lateinit var mRtmClient: RtmClient
    private var rtmChannel: RtmChannel? = null

    private fun joinRtmChannel() {
        rtmChannel = mRtmClient.createChannel(
            channelId,
            object : RtmChannelListenerAdapter() {
                override fun onMessageReceived(
                    message: RtmMessage?,
                    fromMember: RtmChannelMember?
                ) {
                    message ?: return
                    Log.d(TAG, "onMessageReceived:  ${message.text}")
                    val msg: JalroRiaRtmMessage = try {
                        JsonUtil.gson.fromJson(message.text, JalroRiaRtmMessage::class.java)
                    } catch (e: Exception) {
                        null
                    } ?: return
                    val fromRtmUser: RtmUser = msg.from ?: return
                    val to: String? = msg.to
                    val params = msg.actionParams
                    // Only messages addressed to this user or to everyone are handled
                    if (to == myRtmUid || to == JalroRiaRtmMessage.getTargetAllRtmId()) {
                        runOnUiThread(fun() {
                            when (msg.action) {
                                "userJoinChannel" -> {
                                    onRtmUserJoined(fromRtmUser)
                                }
                                "userLeaveChannel" -> {
                                }

                                "updateDeviceInfo" -> {
                                    val data = DeviceVideoInfo(fromRtmUser)
                                    data.isShared = data.rtmUser.rtcId == currentSceneIndex
                                    if (fromRtmUser.byUserId == getTotalPages()) {
                                        boardStateModel.addOrUpdateDevice(data)
                                    } else {
                                        deviceManager.addOrUpdateDeviceInfo(data)
                                    }
                                }

                                "controlMicrophone" -> {

                                    if (!isMasterDeviceMode()) {
                                        val value = params?.get("open")
                                        if (value is Boolean) {
                                            applyMicState(value)
                                        }
                                    }
                                }

                                "controlCamera" -> {
                                    if (!isMasterDeviceMode()) {
                                        val value = params?.get("open")
                                        if (value is Boolean) {
                                            applyCameraState(value)
                                        }
                                    }
                                }

                                "updateClassTime" -> {
                                    val startTime = params?.get("startTime")
                                    val endTime = params?.get("endTime")
                                    val maxTimeout = params?.get("maxTimeout")
                                    if (startTime is Number && endTime is Number && maxTimeout is Number) {
                                        joinTime = startTime.toLong()
                                        lastSyncTime = endTime.toLong()
                                        videoLayout = maxTimeout.toInt()
                                        refreshClassTime()
                                    }

                                }

                                "finishClass" -> {
                                    if (!isMasterDeviceMode()) {
                                        runWithConfirmation(false, positiveClick = {
                                            this@OnlineClassTeacherDetailActivity.finish()
                                        }, negativeClick = {
                                            this@OnlineClassTeacherDetailActivity.finish()
                                        })
                                    }
                                }
                                "switchViceToMaster" -> {
                                    this@OnlineClassTeacherDetailActivity.resetWhiteBoardView()
                                }

                                "mirrorCamera" -> {
                                    if (!isMasterDeviceMode()) {
                                        val value = params?.get("open")
                                        if (value is Boolean) {
                                            setPauseState(value)
                                        }
                                    }
                                }
                                "kickedOutClass" -> {
                                    this@OnlineClassTeacherDetailActivity.runWithConfirmation(
                                        false,
                                        positiveClick = {
                                        this@OnlineClassTeacherDetailActivity.finish()
                                    }, negativeClick = {
                                        this@OnlineClassTeacherDetailActivity.finish()
                                    })
                                }
                            }
                        })

                    }
                }

                override fun onAttributesUpdated(list: MutableList<RtmChannelAttribute>?) {
                    Log.d(TAG, "onAttributesUpdated: Attributes  $list")
                    list ?: return
                    for (rtmChannelAttribute in list) {
                        when (rtmChannelAttribute.key) {
                            "classContentShareType" -> {
                                val type: ClassContentShareType = try {
                                    JsonUtil.gson.fromJson(
                                        rtmChannelAttribute.value,
                                        ClassContentShareType::class.java
                                    )
                                } catch (e: Exception) {
                                    null
                                } ?: continue
                                contentShareType = type
                            }

                            "videoShowStatus" -> {
                                val map: Map<*, *> = try {
                                    JsonUtil.gson.fromJson(rtmChannelAttribute.value, Map::class.java)
                                } catch (e: Exception) {
                                    null
                                } ?: continue
                                val value = map[this@OnlineClassTeacherDetailActivity.myRtmUid]
                                    ?: continue
                                val url = when (value) {
                                    is Number -> {
                                        value.toInt().toString()
                                    }

                                    is String -> value
                                    else -> null
                                }
                                if (url != null && currentCoursewareUrl != url) {
                                    shareUrl = url
                                }
                            }
                        }
                    }
                }

                override fun onMemberJoined(p0: RtmChannelMember?) {
                    super.onMemberJoined(p0)
                    Log.d(TAG, "onMemberJoined: p0  ${p0?.userId}")
                }
            })
        rtmChannel?.join(object : ResultCallback<Void> {
            override fun onSuccess(p0: Void?) {
                Log.d(TAG, "onSuccess: rtmChannel join channel")
                when (deviceIndex) {
                    0 -> {
                        pendingList.forEach {
                            documentUrl = JalroRiaRtmMessage.switchViceToMasterJson(
                                currentRtmUser,
                                it
                            )
                        }
                    }
                    2, 5 -> {
                        pendingList.forEach {
                            documentUrl = JalroRiaRtmMessage.kickedOutClassJson(
                                currentRtmUser,
                                it
                            )
                        }
                    }
                    1 -> {
                        activeList.forEach {
                            documentUrl =
                                JalroRiaRtmMessage.kickedOutClassJson(currentRtmUser, it)
                        }
                    }
                }
                with(this@OnlineClassTeacherDetailActivity) {
                    documentUrl =
                        JalroRiaRtmMessage.actionJson(currentRtmUser)
                    documentUrl = JalroRiaRtmMessage.updateClassTimeJson(
                        currentRtmUser,
                        startTime = joinTime,
                        endTime = lastSyncTime,
                        maxTimeout = videoLayout
                    )
                    mChannelAttributesSetting.getClassContentShareType(
                        ContentShareHandler(
                            this
                        )
                    )
                    mChannelAttributesSetting.getAllStudentsMute(
                        AllMuteHandler(
                            this
                        )
                    )
                    mChannelAttributesSetting.getStudentPaintItems(
                        StudentPaintHandler(
                            this
                        )
                    )
                }

            }

            override fun onFailure(p0: ErrorInfo?) {
                Log.d(TAG, "onFailure: rtmChannel join channel failure  $p0")
            }

        })

    }

    /**
     * 老师操作白板的方法
     */
    private var whiteRoom: Room? = null
    private fun refreshWhiteboard() {
        runOnUiThread { onTeacherViceClosed() }
    }

    private fun undoWhiteboard() {
        whiteRoom?.undo()
    }

    private fun deleteWhiteboardOperation() {
        whiteRoom?.deleteOperation()
    }

    private fun setVideoWindowsEnabled(enabled: Boolean) {
        if (coursewareShareDevice != null && coursewareShareDevice!!.rtmUser.byUserId != localUserId) {
            findViewById<TopVideoWindowView>(ViewIds.video_sharing).updateAudioMuteState(enabled)
        }
        if (pendingVideoInfo != null && pendingVideoInfo!!.rtmUser.byUserId != localUserId) {
            findViewById<TopVideoWindowView>(ViewIds.video_sharing).updateAudioMuteState(enabled)
        }
        if (currentShareVideo != null && currentShareVideo!!.rtmUser.byUserId != localUserId) {
            findViewById<TopVideoWindowView>(ViewIds.wb_video_big).updateAudioMuteState(enabled)
        }
        viewCache.values.forEach {
            if (it is MasterViceVideoWindowView) {
                it.setMasterMuted(enabled)
            }
        }
    }

    private fun updateCameraState(view: View, info: DeviceVideoInfo, on: Boolean) {
        info.isCameraOpen = on
        setCameraPublishing(info.isCameraOpen)
        refreshVideoState()
        if (view is MasterViceVideoWindowView) {
            view.setMasterDeviceVideoInfo(info)
        } else if (view is TopVideoWindowView) {
            view.setDeviceVideoData(info)
        }
    }

    private var channelId: String? = null
    private var channelCode: String? = null
    private var isPreviewing: Boolean = false
    private var contentShareType: ClassContentShareType? = null
    private var currentShareVideo: DeviceVideoInfo? = null
    private var coursewareShareDevice: DeviceVideoInfo? = null
    private var pendingVideoInfo: DeviceVideoInfo? = null

    private var videoContainer: FrameLayout? = null

    private var localUserId = 0
    private var audioOpen = false
    private var viewCache = LinkedHashMap<Int, View>()
    private lateinit var mRtcEngine: RtcEngine
    private lateinit var mChannelAttributesSetting: ChannelAttributes

    private val deviceManager = DeviceDataManager()
    private fun refreshWhiteboardView() {
        runOnUiThread { clearAuxiliaryVideos() }
    }

    private fun syncAudioMuteState() {
        mRtcEngine.muteAllRemoteAudioStreams(!audioOpen)
        mRtcEngine.muteLocalAudioStream(!audioOpen)
    }

}
