package app.data.remote;

import com.jalroria.app.jigou.bean.PageRequestBean;
import com.jalroria.app.jigou.bean.home.workbench.CourseDataList;
import com.jalroria.lib.biz.network.BizLiveData;

import s.z.a;
import s.z.m_2;

/**
 * Both endpoints take a PageRequestBean and return a CourseDataList; only the path differs.
 */
public interface CourseListApi {

    /**
     * 获取所有的课程列表
     *
     * @param body 请求参数
     * @return LiveData
     */
    @m_2("course/getCourseList")
    BizLiveData<CourseDataList> getCourseList(@a PageRequestBean body);

    /**
     * 获取我的课程列表
     *
     * @param body 请求参数
     * @return LiveData
     */
    @m_2("course/getMyCourseList")
    BizLiveData<CourseDataList> getMyCourseList(@a PageRequestBean body);
}
