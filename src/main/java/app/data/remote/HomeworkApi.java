/*
 * Declares Retrofit POST endpoints for homework: adding a practice task, reading and saving
 * homework, and reading and updating correction info. Reads return BizLiveData, while writes
 * return BizCall<Object>, where only the outcome matters.
 */
package app.data.remote;

import com.jalroria.app.jigou.bean.course.homework.GetHomeworkCorrectRequestBean;
import com.jalroria.app.jigou.bean.course.homework.Homework;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCorrectInfo;
import com.jalroria.app.jigou.bean.course.homework.HomeworkPractice;
import com.jalroria.app.jigou.bean.home.workbench.GetHomeworkRequestBean;
import com.jalroria.lib.biz.network.BizCall;
import com.jalroria.lib.biz.network.BizLiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HomeworkApi {

    /**
     * 添加练习内容
     *
     * @param body 请求
     */
    @POST("practiceTask/add")
    BizCall<Object> addPractice(@Body HomeworkPractice body);

    /**
     * 获取作业内容
     *
     * @param body 请求
     */

    @POST("org/homework/detail")
    BizLiveData<Homework> getHomework(@Body GetHomeworkRequestBean body);

    /**
     * 修改作业
     *
     * @param body 请求
     */
    @POST("org/homework/addOrUpdateHomework")
    BizCall<Object> addOrUpdateHomework(@Body Homework body);

    /**
     * 修改作业批改信息
     *
     * @param body 请求
     */
    @POST("org/homework/updateCorrectInfo")
    BizCall<Object> updateCorrectInfo(@Body HomeworkCorrectInfo body);

    /**
     * Reads the same HomeworkCorrectInfo type that updateCorrectInfo sends, so a fetched object
     * has the shape that endpoint expects.
     */
    @POST("org/homework/correctDetail")
    BizLiveData<HomeworkCorrectInfo> getHomeworkCorrect(@Body GetHomeworkCorrectRequestBean body);

}
