/*
 * Wraps three score book requests as view-model calls. Each call fetches ScoreBookService from
 * ServiceFactory anew and returns its BizLiveData directly, so callers observe the result instead
 * of receiving it. getScoreTabDefaults fills omitted getScoreTab arguments from a bit mask before
 * delegating.
 */
package app.onlineclass.book;

import androidx.lifecycle.ViewModel;

import app.retrofit.ServiceFactory;

import com.jalroria.lib.biz.network.BizLiveData;
import com.evlevia.app.onlineClass.ui.score.BatchScoreAddClassSectionWare;
import com.evlevia.app.onlineClass.ui.score.BookDetailBean;
import com.evlevia.app.onlineClass.ui.score.BookRequestBean;
import com.evlevia.app.onlineClass.ui.score.ScoreTabBean;

import org.jetbrains.annotations.NotNull;

public final class PlatformScoreLibraryViewModel extends ViewModel {
    /**
     * Each set bit in n6 replaces one argument with its default: 1 gives n2=0, 2 gives n3=0, 4
     * gives n4=0 and 8 gives n5=20; object is ignored. ScoreTabFragment passes 14 (2|4|8), which
     * keeps n2 as the art type id and sends 0, 0 and 20.
     */
    public static BizLiveData getScoreTabDefaults(PlatformScoreLibraryViewModel platformScoreLibraryViewModel, int n2, int n3, int n4, int n5, int n6, Object object) {
        if ((n6 & 1) != 0) {
            n2 = 0;
        }
        if ((n6 & 2) != 0) {
            n3 = 0;
        }
        if ((n6 & 4) != 0) {
            n4 = 0;
        }
        if ((n6 & 8) != 0) {
            n5 = 20;
        }
        return platformScoreLibraryViewModel.getScoreTab(n2, n3, n4, n5);
    }

    @NotNull
    public final BizLiveData<Object> addBatchScores(@NotNull BatchScoreAddClassSectionWare batchScoreAddClassSectionWare) {
        return ServiceFactory.INSTANCE.getService(ScoreBookService.class).batchAddClassSectionWare(batchScoreAddClassSectionWare);
    }

    @NotNull
    public final BizLiveData<BookDetailBean> getBookDetail(int bookId) {
        return ServiceFactory.INSTANCE.getService(ScoreBookService.class).getBookDetail(bookId);
    }

    @NotNull
    public final BizLiveData<ScoreTabBean> getScoreTab(int artType, int journalId, int childId, int pageSize) {
        return ServiceFactory.INSTANCE.getService(ScoreBookService.class).getScoreTabContent(new BookRequestBean(artType, journalId, childId, pageSize));
    }
}
