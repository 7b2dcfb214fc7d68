/*
 * Builds course-list requests for the classroom fragment. Each call wraps the page index and size
 * in a PageRequestBean and returns the BizLiveData from a CourseListApi service obtained through
 * ServiceFactory. The static helpers apply the defaults chosen by the mask bits; for example, mask
 * 2 with index 40 yields index 40, size 20. The view model keeps no state of its own.
 */
package app.classroom.course;

import com.jalroria.app.jigou.bean.PageRequestBean;
import com.jalroria.app.jigou.bean.home.workbench.CourseDataList;
import com.jalroria.lib.biz.network.BizLiveData;

import androidx.lifecycle.ViewModel;

import app.data.remote.CourseListApi;
import app.retrofit.ServiceFactory;

public final class ClassroomViewModel extends ViewModel {

    // Default-argument helper: bit 0 of mask selects page index 0, bit 1 selects page size 20.
    public static BizLiveData requestCourseListDefaults(ClassroomViewModel viewModel, int pageIndex, int pageSize, int mask, Object marker) {
        return viewModel.requestCourseList((mask & 1) != 0 ? 0 : pageIndex, (mask & 2) != 0 ? 20 : pageSize);
    }

    // Default-argument helper: bit 0 of mask selects page index 0, bit 1 selects page size 20.
    public static BizLiveData requestCourseListPagedDefaults(ClassroomViewModel viewModel, int pageIndex, int pageSize, int mask, Object marker) {
        return viewModel.requestCourseListPaged((mask & 1) != 0 ? 0 : pageIndex, (mask & 2) != 0 ? 20 : pageSize);
    }

    public final BizLiveData<CourseDataList> requestCourseList(
            int pageIndex,
            int pageSize
    ) {
        return ServiceFactory.INSTANCE
                .getService(CourseListApi.class)
                .getCourseList(new PageRequestBean(pageIndex, pageSize));
    }

    /**
     * The fragment uses this when its sourceType is 1; requestCourseList serves every other value.
     */
    public final BizLiveData<CourseDataList> requestCourseListPaged(
            int pageIndex,
            int pageSize
    ) {
        return ServiceFactory.INSTANCE
                .getService(CourseListApi.class)
                .getMyCourseList(new PageRequestBean(pageIndex, pageSize));
    }
}
