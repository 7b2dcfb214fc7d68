/*
 * Each method wraps its arguments in a request object and returns the BizLiveData from the
 * matching ClassroomApi call that ServiceFactory supplies; the view model holds no state, so calls
 * may come in any order.
 */
package online.drariza.api

import androidx.lifecycle.ViewModel
import app.common.util.AppContextHolder
import app.common.util.DeviceIdHelper
import app.retrofit.ServiceFactory
import com.evlevia.app.onlineClass.api.EnterOnLineCourseResponse
import com.evlevia.app.onlineClass.api.LeaveOnLineCourseStudentReq
import com.evlevia.app.onlineClass.api.OnlineClassRecordRes
import com.evlevia.app.onlineClass.api.OnlineClassRecordStudentReq
import com.jalroria.lib.biz.network.BizLiveData

/**
 * The student's side of an online class: its devices in the class section, entering and leaving.
 */
class ClassroomStudentViewModel : ViewModel() {

    /**
     * Uses the two-argument request, with no device priority.
     */
    fun getOnlineClassRecordList(classSectionId: Int, studentId: Int): BizLiveData<OnlineClassRecordRes> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .getStudentOnlineClassRecordList(OnlineClassRecordStudentReq(classSectionId, studentId))
    }

    /**
     * Same request type as the device list, plus devicePriority as its third value.
     */
    fun enterOnLineCourse(classSectionId: Int, studentId: Int, devicePriority: Int): BizLiveData<EnterOnLineCourseResponse> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .studentEnterOnLineCourse(OnlineClassRecordStudentReq(classSectionId, studentId, devicePriority))
    }

    fun exitOnLineCourse(classSectionId: Int, studentId: Int): BizLiveData<Any> {
        // The leave request also carries this device's id from DeviceIdHelper and a literal 0 as
        // its fourth value.
        return ServiceFactory.getService(ClassroomApi::class.java)
            .studentLeaveOnLineCourse(
                LeaveOnLineCourseStudentReq(
                    classSectionId,
                    DeviceIdHelper.getDeviceId(AppContextHolder.AppContext.getContext()),
                    studentId,
                    0
                )
            )
    }
}
