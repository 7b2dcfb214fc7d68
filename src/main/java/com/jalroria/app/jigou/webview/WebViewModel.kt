/*
 * Builds a courseware request from a string id and returns the service's LiveData of courseware
 * name, cover and URLs; also holds two LiveData fields that this class never writes.
 */
package com.jalroria.app.jigou.webview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.homework.web.CoursewareApi
import app.retrofit.ServiceFactory
import com.jalroria.lib.biz.network.BizLiveData

class WebViewModel : ViewModel() {

    /**
     * Built on first access only.
     */
    val service: CoursewareApi by lazy {
        ServiceFactory.getService(CoursewareApi::class.java)
    }

    val audioUrlData = MutableLiveData<CoursewareDataBean>()
    val classWareData = MutableLiveData<ArrayList<String>>()

    fun loadCoursewareData(coursewareId: String): BizLiveData<CoursewareDataBean> {
        // toInt throws NumberFormatException for an id such as "abc"; "42" becomes
        // CoursewareDataReq(42).
        return service.getCoursewareData(CoursewareDataReq(coursewareId.toInt()))
    }

    data class CoursewareDataBean(
        val classwareName: String?,
        val coverPicture: String?,
        val classwareUrls: ArrayList<String>?
    )

    data class AudioData(
        val classwareName: String,
        val coverPicture: String,
        val classwareUrl: String
    )

    data class CoursewareDataReq(
        val classwareId: Int
    )
}
