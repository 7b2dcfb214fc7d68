/*
 * Declares two Retrofit POST endpoints that page through course lists, one for all courses and one
 * for the user's own. Both take a PageRequestBean body and deliver a CourseDataList through
 * BizLiveData instead of a call object.
 */
package app.data.remote;

import com.jalroria.app.jigou.bean.PageRequestBean;
import com.jalroria.app.jigou.bean.home.workbench.CourseDataList;
import com.jalroria.lib.biz.network.BizLiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CourseListApi {

    /**
     * 获取所有的课程列表
     *
     * @param body 请求参数
     * @return LiveData
     */
    @POST("course/getCourseList")
    BizLiveData<CourseDataList> getCourseList(@Body PageRequestBean body);

    /**
     * 获取我的课程列表
     *
     * @param body 请求参数
     * @return LiveData
     */
    @POST("course/getMyCourseList")
    BizLiveData<CourseDataList> getMyCourseList(@Body PageRequestBean body);
}
