package app.data.remote;

import com.jalroria.app.jigou.bean.aip.comment.AIPracticeComment;
import com.jalroria.lib.biz.network.BizCall;

import s.z.a;
import s.z.m_2;

/**
 * Adds a practice comment, and the call carries no typed payload.
 */
public interface PracticeCommentApi {

    @m_2("practiceComment/add")
    BizCall<Object> addPracticeComment(@a AIPracticeComment body);
}
