/*
 * A stateless ViewModel with two loaders. Each builds a request bean from a student id and a
 * class-section id, gets a HomeworkApi service from ServiceFactory and returns the API's
 * BizLiveData as is, so every call yields a fresh LiveData.
 */
package app.data.remote;

import com.jalroria.app.jigou.bean.course.homework.GetHomeworkCorrectRequestBean;
import com.jalroria.app.jigou.bean.course.homework.Homework;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCorrectInfo;
import com.jalroria.app.jigou.bean.home.workbench.GetHomeworkRequestBean;
import com.jalroria.lib.biz.network.BizLiveData;

import androidx.lifecycle.ViewModel;

import app.retrofit.ServiceFactory;

/**
 * description： 作业
 */
public final class HomeworkViewModel extends ViewModel {

    public final BizLiveData<Homework> loadHomework(int studentId, int classSectionId) {
        HomeworkApi homeworkApi = ServiceFactory.INSTANCE.getService(HomeworkApi.class);
        // The student id goes first and the class-section id second, in the same order as the
        // method parameters.
        GetHomeworkRequestBean request = new GetHomeworkRequestBean(studentId, classSectionId);
        BizLiveData liveData = homeworkApi.getHomework(request);
        return liveData;
    }

    public final BizLiveData<HomeworkCorrectInfo> loadCorrectInfo(int studentId, int classSectionId) {
        HomeworkApi homeworkApi = ServiceFactory.INSTANCE.getService(HomeworkApi.class);
        // Uses the same argument order as loadHomework, but builds a different request bean type
        // for the correction endpoint.
        GetHomeworkCorrectRequestBean request = new GetHomeworkCorrectRequestBean(studentId, classSectionId);
        BizLiveData liveData = homeworkApi.getHomeworkCorrect(request);
        return liveData;
    }
}
