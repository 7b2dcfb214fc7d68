package app.data.remote;

import com.jalroria.app.jigou.bean.MessageResponse;
import com.jalroria.lib.biz.network.BizLiveData;
import com.jalroria.lib.biz.network.BizResponse;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.retrofit.ServiceFactory;

/**
 * description： 未读信息VM层
 */
public final class UnreadMessageViewModel extends ViewModel {

    public final MutableLiveData<Integer> unreadCount;

    public UnreadMessageViewModel() {
        UnreadMessageApi messageApi = (UnreadMessageApi) ServiceFactory.INSTANCE.getService(UnreadMessageApi.class);
        BizLiveData<MessageResponse> unreadAmount = messageApi.getUnreadMessageAmount();
        MutableLiveData hasUnreadMessage = (MutableLiveData) Transformations.map(unreadAmount, UnreadMessageViewModel::hasUnread);
        // unreadCount starts at 0 and is not set again anywhere in this class.
        this.unreadCount = new MutableLiveData<>(0);
        new MutableLiveData<>(0);
    }

    /**
     * Missing data counts as zero, so a null payload gives false. Only a count above zero gives
     * true.
     */
    public static final Boolean hasUnread(BizResponse it) {
        MessageResponse data = (MessageResponse) it.getData();
        int count = data == null ? 0 : data.getCount();
        return (boolean) (count > 0);
    }

    public final MutableLiveData<Integer> getUnreadCount() {
        return this.unreadCount;
    }

}
