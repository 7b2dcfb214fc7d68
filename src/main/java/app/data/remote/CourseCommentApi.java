package app.data.remote;

import com.jalroria.app.jigou.bean.course.comment.CompletedComment;
import com.jalroria.app.jigou.bean.course.comment.CourseComment;
import com.jalroria.app.jigou.bean.course.comment.SectionStudentCommentRequestBean;
import com.jalroria.lib.biz.network.BizCall;

import s.z.a;
import s.z.m_2;

/**
 * description： 课程评语相关接口
 */
public interface CourseCommentApi {

    /**
     * Reads one comment by student and section. The two save endpoints below return Object, with
     * no typed payload.
     */
    @m_2("org/classSectionComment/detail")
    BizCall<CourseComment> getCourseComment(@a SectionStudentCommentRequestBean body);

    @m_2("org/classSectionComment/saveOrUpdate")
    BizCall<Object> saveCourseComment(@a CourseComment body);

    @m_2("org/classSectionStudentComments/saveOrUpdate")
    BizCall<Object> saveCompletedComment(@a CompletedComment body);
}
