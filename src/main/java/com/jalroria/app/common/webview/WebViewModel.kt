/*
 * Fetches courseware data for a web view screen: loadCoursewareData turns the string id into an
 * Int, wraps it in CoursewareDataReq and passes it to a lazily resolved ApiService, returning that
 * call's BizLiveData. The two MutableLiveData fields and nested data classes carry audio and
 * courseware details.
 */
package com.jalroria.app.common.webview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalroria.lib.biz.network.BizLiveData
import framework.common.app.api.service.ApiService
import framework.common.base.locator.provider.mGet
import java.util.ArrayList

class WebViewModel : ViewModel() {

    val loadAudioDataLiveData = MutableLiveData<NetWorkResult<AudioData?>>()

    val coursewareDataLiveData = MutableLiveData<CoursewareDataBean?>()

    data class AudioData(
        val classwareName: String,
        val coverPicture: String,
        val classwareUrl: String,
    )

    /**
     * 拉取课件数据
     */
    fun loadCoursewareData(coursewareId: String): BizLiveData<CoursewareDataBean?> {
        // toInt throws NumberFormatException for ids like "abc" or "", so callers must pass digits
        // only.
        val request = CoursewareDataReq(coursewareId.toInt())
        return api.loadCoursewareData(request)
    }

    /**
     * Resolved on first access, so the service lookup happens on the first load call.
     */
    private val api : ApiService by  lazy {
        ApiService::class.java.mGet()
    }

    data class CoursewareDataBean(
        val classwareName: String?,
        val coverPicture: String?,
        val classwareUrls: ArrayList<String>?,
    )

    data class CoursewareDataReq(
        val classwareId: Int,
    )
}
