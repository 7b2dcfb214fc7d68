/*
 * Holds a selected index as LiveData, exposed both as the public field and through its getter. It
 * fetches the book art-type list through ScoreBookService rather than ArtTypeService.
 */
package app.onlineclass.book;

import androidx.lifecycle.ViewModel;

import com.jalroria.lib.biz.network.BizLiveData;
import com.evlevia.app.onlineClass.ui.score.ArtTypeList;

import androidx.lifecycle.MutableLiveData;

import app.retrofit.ServiceFactory;

public final class ArtTypeViewModel extends ViewModel {
    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();

    public final MutableLiveData<Integer> getSelectedIndex() {
        return selectedIndex;
    }

    public final BizLiveData<ArtTypeList> fetchArtTypes() {
        return ServiceFactory.INSTANCE.getService(ScoreBookService.class).getBookTypeList();
    }
}
