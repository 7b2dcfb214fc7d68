package app.data.remote;

import com.jalroria.app.jigou.bean.course.homework.GetHomeworkCorrectRequestBean;
import com.jalroria.app.jigou.bean.course.homework.Homework;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCorrectInfo;
import com.jalroria.app.jigou.bean.course.homework.HomeworkPractice;
import com.jalroria.app.jigou.bean.home.workbench.GetHomeworkRequestBean;
import com.jalroria.lib.biz.network.BizCall;
import com.jalroria.lib.biz.network.BizLiveData;

import s.z.a;
import s.z.m_2;

/**
 * The write calls return BizCall with Object, and the reads return BizLiveData for observers.
 */
public interface HomeworkApi {

    /**
     * 添加练习内容
     *
     * @param body 请求
     */
    @m_2("practiceTask/add")
    BizCall<Object> addPractice(@a HomeworkPractice body);

    /**
     * 获取作业内容
     *
     * @param body 请求
     */

    @m_2("org/homework/detail")
    BizLiveData<Homework> getHomework(@a GetHomeworkRequestBean body);

    /**
     * 修改作业
     *
     * @param body 请求
     */
    @m_2("org/homework/addOrUpdateHomework")
    BizCall<Object> addOrUpdateHomework(@a Homework body);

    /**
     * 修改作业批改信息
     *
     * @param body 请求
     */
    @m_2("org/homework/updateCorrectInfo")
    BizCall<Object> updateCorrectInfo(@a HomeworkCorrectInfo body);

    /**
     * Returns correction info for one student. updateCorrectInfo sends the same
     * HomeworkCorrectInfo type back.
     */
    @m_2("org/homework/correctDetail")
    BizLiveData<HomeworkCorrectInfo> getHomeworkCorrect(@a GetHomeworkCorrectRequestBean body);

}
