/*
 * Gives the online class screens one place to reach the classroom service and to keep a little
 * local state. Most methods get ClassroomApi from ServiceFactory on each call and return its
 * BizLiveData unchanged, so the caller observes the request. Two flows run locally in
 * viewModelScope and post their results to LiveData: getScoreImgs resolves review image URLs into
 * scoreImgUrls, and saveScreenshot writes a bitmap to a file and posts the path to screenshotPath.
 * Coroutines still running in viewModelScope are cancelled when the ViewModel is cleared.
 */
package online.drariza.api

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.util.AppContextHolder
import app.common.util.DeviceIdHelper
import app.media.util.ClassTimeUtils
import app.retrofit.ServiceFactory
import app.storage.FileHelper
import com.evlevia.app.onlineClass.api.AddClassSectionWareBean
import com.evlevia.app.onlineClass.api.AddClassSectionWareBeanStudent
import com.evlevia.app.onlineClass.api.ClassSectionGroupWareListResponse
import com.evlevia.app.onlineClass.api.ClassSectionRequirement
import com.evlevia.app.onlineClass.api.ClassSectionWareListBean
import com.evlevia.app.onlineClass.api.EnterOnLineCourseResponse
import com.evlevia.app.onlineClass.api.HistoryClassSectionGroupWareListResponse
import com.evlevia.app.onlineClass.api.LeaveOnLineCourseReq
import com.evlevia.app.onlineClass.api.OnlineClassCheckReq
import com.evlevia.app.onlineClass.api.OnlineClassRecordReq
import com.evlevia.app.onlineClass.api.OnlineClassRecordRes
import com.evlevia.app.onlineClass.api.OnlineScoreDetailBean
import com.evlevia.app.onlineClass.api.PageQueryRequest
import com.jalroria.lib.biz.network.BizLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class OnlineClassViewModel : ViewModel() {

    /**
     * Sends the deleteSectionWare request with both ids and passes its result through.
     */
    fun getCourseStatus(id: Int, sectionId: Int): BizLiveData<Any> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .deleteSectionWare(id, sectionId)
    }

    fun enterOnlineCourse(classHourId: Int, studentId: Int): BizLiveData<EnterOnLineCourseResponse> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .enterOnLineCourse(OnlineClassRecordReq(classHourId, studentId))
    }

    fun getClassSectionGroupWares(classHourId: Int): BizLiveData<ClassSectionGroupWareListResponse> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .getClassSectionWareList(classHourId)
    }

    fun getHistoryClassSectionGroupWares(classHourId: Int): BizLiveData<HistoryClassSectionGroupWareListResponse> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .getHistoryRecord(PageQueryRequest(0, 10000, classHourId))
    }

    //老师点评图片urls
    private val scoreImgUrls = MutableLiveData<ArrayList<String>>()
    /**
     * Hands out the mutable LiveData itself, so observers can also set it.
     */
    fun getScoreImgUrls():MutableLiveData<ArrayList<String>>{
        return scoreImgUrls
    }

    // 获取课堂记录
    fun getOnlineClassRecord(studentId: Int): BizLiveData<OnlineClassRecordRes> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .getOnlineClassRecordList(OnlineClassRecordReq(studentId))
    }

    // 获取课堂点评详情
    fun getOnlineScoreDetail(classHourId: Int, studentId: Int): BizLiveData<OnlineScoreDetailBean> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .getScoreDetail(classHourId, studentId)
    }


    /**
     * Turns each name in imgArray into a URL and posts the whole list once, in the same order as
     * the input. For ["a", "b"] it posts [url(a), url(b)], and an empty array posts an empty list.
     */
    fun getScoreImgs(imgArray: Array<String>) {
        val currentArrayList = ArrayList<String>()
        // The list is built inside one coroutine, so it is never shared while it is being filled.
        viewModelScope.launch {
            // A failed lookup fails coroutineScope, which throws it here instead of to the launch.
            try {
                coroutineScope {
                    for (img in imgArray) {
                        val deferred = async(Dispatchers.IO) {
                            ClassTimeUtils.getImageUrl(img)
                        }

                        // Awaiting right after async makes the lookups run one at a time, which
                        // keeps the output order but means the time adds up over all images.
                        currentArrayList.add(deferred.await())
                    }
                }
                scoreImgUrls.postValue(currentArrayList)
            } catch (e: Exception) {
                // A failed lookup drops any URLs already found, and observers get an empty list
                // instead.
                scoreImgUrls.postValue(ArrayList())

            }
        }

    }


    fun getClassSectionWares(classSectionId: Int): BizLiveData<ClassSectionWareListBean> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .getSectionWareList(classSectionId)
    }

    fun getClassSectionRequirement(classSectionId: Int): BizLiveData<ClassSectionRequirement> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .getClassSectionRequirement(classSectionId)
    }

    /**
     * The Boolean is sent as 1 or 0, together with this device's id.
     */
    fun leaveOnlineCourse(classHourId: Int, studentId: Boolean): BizLiveData<Any> {

        return ServiceFactory.getService(ClassroomApi::class.java)
            .leaveOnLineCourse(
                LeaveOnLineCourseReq(
                    classHourId,
                    DeviceIdHelper.getDeviceId(AppContextHolder.AppContext.getContext()),
                    if (studentId) 1 else 0
                )
            )
    }


    // 课堂心跳
    fun heartBeat(classSectionId: Int): BizLiveData<Any> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .heartBeat(OnlineClassCheckReq(classSectionId))
    }

    fun getClassStatus(classSectionId: Int, isFirst: Boolean): BizLiveData<Any> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .getClassStatus(classSectionId, isFirst)
    }

    /**
     * Sends the checkClassSection request for the section and passes its result through.
     */
    fun deleteClassSectionWare(classSectionId: Int): BizLiveData<Any> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .checkClassSection(classSectionId)
    }


    // 截屏
    private val screenshotPath = MutableLiveData<String>()
    fun getScreenshotPath(): LiveData<String> {
        return screenshotPath
    }

    /**
     * A null bitmap posts nothing, so observers keep their last path.
     */
    fun saveScreenshot(bitmap: Bitmap?) {
        if (bitmap == null) return
        viewModelScope.launch(Dispatchers.IO) {
            // The millisecond timestamp in the name gives each screenshot its own JPEG file, saved
            // at quality 100.
            val path = FileHelper.saveBitmap(
                "screenshot_${System.currentTimeMillis()}.jpg",
                bitmap, Bitmap.CompressFormat.JPEG, 100
            )
            // A null or empty path means the save failed, so nothing is posted. Observers only
            // ever get paths of saved files.
            if (path.isNullOrEmpty()) return@launch
            // postValue is used because this runs on the IO dispatcher, not the main thread.
            screenshotPath.postValue(path)
        }
    }


    fun addClassSectionWare(request: AddClassSectionWareBean): BizLiveData<Any> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .addClassSectionWare(request)
    }

    fun addClassSectionWareStudent(request: AddClassSectionWareBeanStudent): BizLiveData<Any> {
        return ServiceFactory.getService(ClassroomApi::class.java)
            .addOrUpdateSectionWare(request)
    }

}
