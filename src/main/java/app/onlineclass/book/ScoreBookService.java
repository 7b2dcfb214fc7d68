/*
 * Declares Retrofit endpoints that each return BizLiveData. They cover the book art-type list,
 * sent as a POST with no body; one book's detail by id; a batch add of scores to class sections;
 * and the score-tab content. The last two send their bean as the request body.
 */
package app.onlineclass.book;

import com.jalroria.lib.biz.network.BizLiveData;
import com.evlevia.app.onlineClass.ui.score.ArtTypeList;
import com.evlevia.app.onlineClass.ui.score.BatchScoreAddClassSectionWare;
import com.evlevia.app.onlineClass.ui.score.BookDetailBean;
import com.evlevia.app.onlineClass.ui.score.BookRequestBean;
import com.evlevia.app.onlineClass.ui.score.ScoreTabBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ScoreBookService {
    @POST("artType/bookTypeListV2")
    BizLiveData<ArtTypeList> getBookTypeList();
    @GET("book/detail")
    BizLiveData<BookDetailBean> getBookDetail(@Query("bookId") int bookId);

    @POST("score/batchAddClassSectionWare")
    BizLiveData<Object> batchAddClassSectionWare(@Body BatchScoreAddClassSectionWare bean);

    @POST("content/index")
    BizLiveData<ScoreTabBean> getScoreTabContent(@Body BookRequestBean mRequestBean);
}
