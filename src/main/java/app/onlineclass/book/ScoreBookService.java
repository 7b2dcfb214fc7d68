package app.onlineclass.book;

import com.jalroria.lib.biz.network.BizLiveData;
import com.evlevia.app.onlineClass.ui.score.ArtTypeList;
import com.evlevia.app.onlineClass.ui.score.BatchScoreAddClassSectionWare;
import com.evlevia.app.onlineClass.ui.score.BookDetailBean;
import com.evlevia.app.onlineClass.ui.score.BookRequestBean;
import com.evlevia.app.onlineClass.ui.score.ScoreTabBean;

import s.z.a;
import s.z.e_2;
import s.z.m_2;
import s.z.r_2;

/**
 * Every method returns BizLiveData, so results arrive through an observer rather than as a return
 * value.
 */
public interface ScoreBookService {
    @m_2("artType/bookTypeListV2")
    BizLiveData<ArtTypeList> getBookTypeList();
    @e_2("book/detail")
    BizLiveData<BookDetailBean> getBookDetail(@r_2("bookId") int bookId);

    @m_2("score/batchAddClassSectionWare")
    BizLiveData<Object> batchAddClassSectionWare(@a BatchScoreAddClassSectionWare bean);

    @m_2("content/index")
    BizLiveData<ScoreTabBean> getScoreTabContent(@a BookRequestBean mRequestBean);
}
