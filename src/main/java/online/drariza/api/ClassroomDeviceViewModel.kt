/*
 * Builds a ChangeDevicePriorityRequest from the given section, priority and student plus this
 * device's ID, and returns the ClassroomApi call's BizLiveData for the caller to observe.
 */
package online.drariza.api

import androidx.lifecycle.ViewModel
import app.common.util.AppContextHolder
import app.common.util.DeviceIdHelper
import app.retrofit.ServiceFactory
import com.evlevia.app.onlineClass.api.ChangeDevicePriorityRequest
import com.jalroria.lib.biz.network.BizLiveData

/**
 * Switches this device between master (1) and vice (2) in a class section.
 */
class ClassroomDeviceViewModel : ViewModel() {

    fun changeDevicePriority(classSectionId: Int, devicePriority: Int, studentId: Int): BizLiveData<Any> {
        // A ClassroomApi is taken from ServiceFactory on each call and the device ID is read from
        // the application context at that moment; the ViewModel stores nothing between calls.
        return ServiceFactory.getService(ClassroomApi::class.java)
            .changeDevicePriority(
                ChangeDevicePriorityRequest(
                    classSectionId,
                    DeviceIdHelper.getDeviceId(AppContextHolder.AppContext.getContext()),
                    devicePriority,
                    studentId
                )
            )
    }
}
