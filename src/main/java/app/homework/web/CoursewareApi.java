package app.homework.web;

import com.jalroria.app.jigou.webview.WebViewModel;
import com.jalroria.lib.biz.network.BizLiveData;

import s.z.a;
import s.z.m_2;

/**
 * Courseware data request for web pages; the result arrives through BizLiveData.
 */
public interface CoursewareApi {
    @m_2("classWare/getClassware")
    public BizLiveData<WebViewModel.CoursewareDataBean> getCoursewareData(@a WebViewModel.CoursewareDataReq req);
}
