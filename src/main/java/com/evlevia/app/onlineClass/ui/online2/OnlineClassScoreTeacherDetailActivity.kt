package com.evlevia.app.onlineClass.ui.online2

import android.util.Log
import app.classroom.device.DeviceDetectController
import app.classroom.device.StudentPraisePanel
import app.common.util.ToastUtils
import app.network.error.ApiErrorObserver
import app.media.util.EventTracker
import app.media.util.PermissionHelper
import app.onlineclass.res.AppSession
import app.router2.UriRouter
import app.ui.dialog.LoadingDialog
import com.evlevia.app.onlineClass.api.WhiteBoardClassSectionWare
import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage
import com.evlevia.app.onlineClass.rtm.RtmUser
import com.evlevia.app.onlineClass.ui.view.OnLineClassScoreContentSwitchView

class OnlineClassScoreTeacherDetailActivity {

    /**
     * Heartbeat results are only logged, and general errors are dropped without any action.
     */
    private class HeartBeatLogCallback : ApiErrorObserver<Any>() {
        override fun onData(data: Any) {
            Log.d("onlineClassHeartBeat", "onData: data  $data")
        }

        override fun handleGeneralError(code: Int, message: String) {}
    }

    /**
     * Index 0, 2 and 5 enter the course with true and 1 with false. Index 3, 4 and 6 finish the
     * activity, and any other index only updates the role type.
     */
    private class TabSelectHandler(private val activity: OnlineClassScoreTeacherDetailActivity) : (Int) -> Unit {
        override fun invoke(index: Int) {
            when (index) {
                2 -> callEnterOnlineCourse(activity, true)
                0, 5 -> callEnterOnlineCourse(activity, true)
                1 -> callEnterOnlineCourse(activity, false)
                3, 4, 6 -> activity.finish()
            }
            // Runs for every index, including the ones that have just called finish().
            setRoleType(activity, index)
        }
    }

    private class BottomMoreMenuClickHandler(private val activity: OnlineClassScoreTeacherDetailActivity) : (Int) -> Unit {
        override fun invoke(index: Int) {
            // An unmatched index yields an empty event name, which is still passed to trackEvent
            // below.
            val event = when (index) {
                0 -> {
                    val token = AppSession.getToken()
                    // A null token skips the navigation, but the help click event is still
                    // tracked.
                    if (token != null) {
                        UriRouter.open(activity, token + "help-online-ai")
                    }
                    "online_score_detail_teacher_bottom_more_help_click"
                }
                1 -> {
                    // Every click builds a new DeviceDetectController and replaces the stored one.
                    // The !! below depends on this assignment having just been made.
                    setTeacherVideoView(activity, DeviceDetectController(activity))
                    val videoView = getTeacherVideoView(activity)!!
                    videoView.setClassSectionId(getClassSectionIdOf(activity))
                    getTeacherVideoView(activity)!!.showDetectFlow(true, true)
                    getTeacherVideoView(activity)!!.setStateCallback(ChoiceSelectAction(activity))
                    "online_score_detail_teacher_bottom_more_detect_click"
                }
                else -> ""
            }
            EventTracker.trackEvent(event, mapOf("classSectionId" to getClassSectionIdOf(activity)))
        }
    }

    private class ScoreItemActionHandler(private val activity: OnlineClassScoreTeacherDetailActivity) : (Int, Int) -> Unit {
        override fun invoke(type: Int, index: Int) {
            val event = when (type) {
                0 -> {
                    callOpenImagePicker(activity)
                    "online_score_detail_teacher_bottom_score_add_click"
                }
                1 -> {
                    // An index outside the group ware list throws IndexOutOfBoundsException before
                    // any event is tracked.
                    val groupWably = getGroupWareList(activity)[index]
                    callObserveScoreStatus(activity, index, groupWably.id)
                    "online_score_detail_teacher_bottom_score_del_click"
                }
                2 -> {
                    // The item index is mapped to its position in the score page ids. For index 3
                    // the path is "/scores3".
                    setCurrentScoreIndex(activity, getScorePageIds(activity).indexOf(index))
                    openScorePath(activity, "/scores$index")
                    "online_score_detail_teacher_bottom_score_item_click"
                }
                else -> ""
            }
            EventTracker.trackEvent(event, mapOf("classSectionId" to getClassSectionIdOf(activity)))
        }
    }

    private class StoragePermissionDeniedHandler(private val activity: OnlineClassScoreTeacherDetailActivity) : (List<String>) -> Unit {
        /**
         * The denied list is ignored, and app settings open whichever permission was refused.
         */
        override fun invoke(deniedPermissions: List<String>) {
            PermissionHelper.openAppSettings(activity, "该功能需要您的存储权限")
        }
    }

    private class RetryScoreLoadAction(private val activity: OnlineClassScoreTeacherDetailActivity) : () -> Unit {
        override fun invoke() {
            callTakeScoreScreenshot(activity)
        }
    }

    private class WhiteBoardListCallback(private val activity: OnlineClassScoreTeacherDetailActivity) : (List<WhiteBoardClassSectionWare>) -> Unit {
        override fun invoke(whiteboards: List<WhiteBoardClassSectionWare>) {
            // Score pages are added before hand mode is set.
            callAddScorePages(activity, whiteboards, true)
            callSetHandMode(activity)
        }
    }

    private class ScoreContentSwitchListener(private val activity: OnlineClassScoreTeacherDetailActivity) : OnLineClassScoreContentSwitchView.OnScoreContentChangedClickListener {
        override fun onPreScoreClick() {
            EventTracker.trackEvent(
                "online_score_detail_teacher_wb_last_score_click",
                mapOf("classsection_id" to getClassSectionIdOf(activity))
            )
            Log.d(getLogTag(activity), "onPreScoreGroupClick: ")
            // Tracking and logging happen even with no group wares, but navigation is skipped.
            if (getGroupWareList(activity).isNotEmpty()) {
                callGoPrevScore(activity)
            }
        }

        override fun onNextPageClick() {
            Log.d(getLogTag(activity), "onNextScorePageClick: ")
            EventTracker.trackEvent(
                "online_score_detail_teacher_wb_right_arrow_click",
                mapOf("classsection_id" to getClassSectionIdOf(activity))
            )
            if (getGroupWareList(activity).isNotEmpty()) {
                // One is added to the pager value before it reaches the switch view, so pager 0 is
                // passed as 1.
                callNextPage(activity) { pager, score ->
                    callUpdateScoreSwitch(activity, pager + 1, score)
                }
            }
        }

        override fun onNextScoreClick() {
            Log.d(getLogTag(activity), "onNextScoreGroupClick: ")
            EventTracker.trackEvent(
                "online_score_detail_teacher_wb_next_score_click",
                mapOf("classsection_id" to getClassSectionIdOf(activity))
            )
            if (getGroupWareList(activity).isNotEmpty()) {
                callGoNextScore(activity)
            }
        }

        override fun onPrePageClick() {
            Log.d(getLogTag(activity), "onPreScorePageClick: ")
            EventTracker.trackEvent(
                "online_score_detail_teacher_wb_left_arrow_click",
                mapOf("classsection_id" to getClassSectionIdOf(activity))
            )
            if (getGroupWareList(activity).isNotEmpty()) {
                callPrevPage(activity) { pager, score ->
                    callUpdateScoreSwitch(activity, pager + 1, score)
                }
            }
        }
    }

    private class RaiseHandSelectListener(private val activity: OnlineClassScoreTeacherDetailActivity) : StudentPraisePanel.OnPraiseListener {
        override fun onPraise(index: Int, rtmUsers: ArrayList<RtmUser>) {
            Log.d(getLogTag(activity), "onSelected: flag  $index   selectedList  $rtmUsers")
            // A flag of -1 sends and tracks nothing.
            if (index == -1) {
                return
            }
            EventTracker.trackEvent(
                "online_score_detail_teacher_bottom_raise_select",
                mapOf("raiseSelect" to index, "classSectionId" to getClassSectionIdOf(activity))
            )
            val selectedAccounts = mutableListOf<String>()
            rtmUsers.forEach {
                selectedAccounts.add(it.rtmId)
            }

            // the second parameter is left at its default value
            callSendGroupMessage(
                activity,
                JalroRiaRtmMessage.createRaiseHandSelect(
                    getSelfRtmUser(activity),
                    rtmIds = selectedAccounts,
                    flag = index
                )
            )
            // The toast is posted through runOnUiThread, so it shows on the UI thread whichever
            // thread onPraise runs on.
            activity.runOnUiThread {
                showScoreSuccessToast(activity)
            }
        }

        companion object {
            private fun showScoreSuccessToast(activity: OnlineClassScoreTeacherDetailActivity) {
                ToastUtils.show(activity, "表扬学生成功")
            }
        }
    }

    /**
     * Both outcomes dismiss the loading dialog before running their callback, so the dialog closes
     * on success and on failure alike.
     */
    private class SuccessFailDataCallback(private val onSuccess: () -> Unit, private val onFail: () -> Unit) : ApiErrorObserver<Any>() {
        override fun onData(data: Any) {
            LoadingDialog.dismiss()
            onSuccess()
        }

        override fun handleGeneralError(code: Int, message: String) {
            LoadingDialog.dismiss()
            onFail()
        }
    }
}
