/*
 * Declares a single Retrofit POST endpoint that submits an AIPracticeComment and returns a
 * BizCall<Object> with no typed result.
 */
package app.data.remote;

import com.jalroria.app.jigou.bean.aip.comment.AIPracticeComment;
import com.jalroria.lib.biz.network.BizCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PracticeCommentApi {

    @POST("practiceComment/add")
    BizCall<Object> addPracticeComment(@Body AIPracticeComment body);
}
