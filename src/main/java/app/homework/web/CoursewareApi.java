/*
 * Retrofit endpoint that posts a courseware request body to classWare/getClassware and returns the
 * reply as observable data.
 */
package app.homework.web;

import com.jalroria.app.jigou.webview.WebViewModel;
import com.jalroria.lib.biz.network.BizLiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CoursewareApi {
    @POST("classWare/getClassware")
    public BizLiveData<WebViewModel.CoursewareDataBean> getCoursewareData(@Body WebViewModel.CoursewareDataReq req);
}
