package online.drariza.api;

import com.evlevia.app.onlineClass.api.AddClassSectionWareBean;
import com.evlevia.app.onlineClass.api.AddClassSectionWareBeanStudent;
import com.evlevia.app.onlineClass.api.ChangeDevicePriorityRequest;
import com.evlevia.app.onlineClass.api.ClassSectionGroupWareListResponse;
import com.evlevia.app.onlineClass.api.ClassSectionRequirement;
import com.evlevia.app.onlineClass.api.ClassSectionWareListBean;
import com.evlevia.app.onlineClass.api.EnterOnLineCourseResponse;
import com.evlevia.app.onlineClass.api.HistoryClassSectionGroupWareListResponse;
import com.evlevia.app.onlineClass.api.LeaveOnLineCourseReq;
import com.evlevia.app.onlineClass.api.LeaveOnLineCourseStudentReq;
import com.evlevia.app.onlineClass.api.OnlineClassCheckReq;
import com.evlevia.app.onlineClass.api.OnlineClassRecordReq;
import com.evlevia.app.onlineClass.api.OnlineClassRecordRes;
import com.evlevia.app.onlineClass.api.OnlineClassRecordStudentReq;
import com.evlevia.app.onlineClass.api.OnlineScoreDetailBean;
import com.evlevia.app.onlineClass.api.PageQueryRequest;
import com.jalroria.lib.biz.network.BizLiveData;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The online class: the devices of a class section, entering, keeping and leaving it, and its
 * courseware.
 */
public interface ClassroomApi {

    /** The devices that entered the class section and how the class may be entered now. */
    @POST("onlineClass/getOnlineClassRecordList")
    BizLiveData<OnlineClassRecordRes> getOnlineClassRecordList(@Body OnlineClassRecordReq body);

    /** Enters with this device's priority (1 master, 2 vice); answers the RTC, RTM and whiteboard tokens. */
    @POST("onlineClass/enterOnLineCourse")
    BizLiveData<EnterOnLineCourseResponse> enterOnLineCourse(@Body OnlineClassRecordReq body);

    @POST("onlineClass/leaveOnLineCourse")
    BizLiveData<Object> leaveOnLineCourse(@Body LeaveOnLineCourseReq body);

    /** Keeps this device in the class while it is entered. */
    @POST("onlineClass/heartBeat")
    BizLiveData<Object> heartBeat(@Body OnlineClassCheckReq body);

    @GET("onlineClass/getClassStatus")
    BizLiveData<Object> getClassStatus(@Query("classSectionId") int classSectionId, @Query("isFirst") boolean isFirst);

    @POST("onlineClass/changeDevicePriority")
    BizLiveData<Object> changeDevicePriority(@Body ChangeDevicePriorityRequest body);

    @GET("onlineClass/checkClassSection")
    BizLiveData<Object> checkClassSection(@Query("classSectionId") int classSectionId);

    /** The courseware groups of a class section. */
    @GET("classSectionWare/getClassSectionWareList")
    BizLiveData<ClassSectionGroupWareListResponse> getClassSectionWareList(@Query("classSectionId") int classSectionId);

    /** Removes a courseware group from a class section. */
    @GET("classSectionWare/deleteSectionWare")
    BizLiveData<Object> deleteSectionWare(@Query("id") int id, @Query("classSectionId") int classSectionId);

    @POST("classSectionWare/getHistoryRecord")
    BizLiveData<HistoryClassSectionGroupWareListResponse> getHistoryRecord(@Body PageQueryRequest body);

    /** The pages of one courseware group. */
    @GET("classSectionWare/getSectionWareList")
    BizLiveData<ClassSectionWareListBean> getSectionWareList(@Query("groupId") int groupId);

    @GET("classSectionWare/getClassSectionRequirement")
    BizLiveData<ClassSectionRequirement> getClassSectionRequirement(@Query("classSectionId") int classSectionId);

    @POST("classSectionWare/addClassSectionWare")
    BizLiveData<Object> addClassSectionWare(@Body AddClassSectionWareBean body);

    @POST("classSectionWare/addOrUpdateSectionWare")
    BizLiveData<Object> addOrUpdateSectionWare(@Body AddClassSectionWareBeanStudent body);

    /** A score of the platform library: its title and page pictures. */
    @GET("score/detail")
    BizLiveData<OnlineScoreDetailBean> getScoreDetail(@Query("bookId") int bookId, @Query("scoreId") int scoreId);

    /** The student's devices in the class section and how the class may be entered now. */
    @POST("onlineClass/getStudentOnlineClassRecordList")
    BizLiveData<OnlineClassRecordRes> getStudentOnlineClassRecordList(@Body OnlineClassRecordStudentReq body);

    /** The student enters with this device's priority; answers the RTC, RTM and whiteboard tokens. */
    @POST("onlineClass/studentEnterOnLineCourse")
    BizLiveData<EnterOnLineCourseResponse> studentEnterOnLineCourse(@Body OnlineClassRecordStudentReq body);

    @POST("onlineClass/studentLeaveOnLineCourse")
    BizLiveData<Object> studentLeaveOnLineCourse(@Body LeaveOnLineCourseStudentReq body);
}
