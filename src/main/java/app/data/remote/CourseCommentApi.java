/*
 * Declares Retrofit POST endpoints for class-section comments. One reads a CourseComment for a
 * student and section request bean, and two save comments; each result is wrapped in a BizCall.
 */
package app.data.remote;

import com.jalroria.app.jigou.bean.course.comment.CompletedComment;
import com.jalroria.app.jigou.bean.course.comment.CourseComment;
import com.jalroria.app.jigou.bean.course.comment.SectionStudentCommentRequestBean;
import com.jalroria.lib.biz.network.BizCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * description： 课程评语相关接口
 */
public interface CourseCommentApi {

    @POST("org/classSectionComment/detail")
    BizCall<CourseComment> getCourseComment(@Body SectionStudentCommentRequestBean body);

    /**
     * Both save endpoints return BizCall<Object>, so callers learn only whether the save succeeded
     * and get no typed body back.
     */
    @POST("org/classSectionComment/saveOrUpdate")
    BizCall<Object> saveCourseComment(@Body CourseComment body);

    @POST("org/classSectionStudentComments/saveOrUpdate")
    BizCall<Object> saveCompletedComment(@Body CompletedComment body);
}
