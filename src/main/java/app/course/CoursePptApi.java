/*
 * Retrofit endpoints for course slides and courseware. Each is a POST whose request bean is sent
 * as the body and whose result arrives as BizLiveData for observers.
 */
package app.course;

import com.jalroria.app.jigou.course.CoursePptDirBean;
import com.jalroria.app.jigou.course.CoursePptPageBean;
import com.jalroria.app.jigou.course.CoursePptReq;
import com.jalroria.app.jigou.course.CoursewareDataBean;
import com.jalroria.app.jigou.course.CoursewareDataReq;
import com.jalroria.lib.biz.network.BizLiveData;

import app.base.fragment.Marker;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CoursePptApi extends Marker {
    @POST("ppt/detail")
    BizLiveData<CoursePptPageBean> getPptDetail(@Body CoursePptReq coursePptReq);

    @POST("ppt/directory")
    BizLiveData<CoursePptDirBean> getPptDirectory(@Body CoursePptReq coursePptReq);

    /**
     * Uses a different request type, CoursewareDataReq, from the two ppt endpoints.
     */
    @POST("classWare/getClassware")
    BizLiveData<CoursewareDataBean> getCoursewareData(@Body CoursewareDataReq coursewareDataReq);
}
