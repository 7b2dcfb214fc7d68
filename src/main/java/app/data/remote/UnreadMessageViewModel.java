package app.data.remote;

import com.jalroria.app.jigou.bean.MessageResponse;
import com.jalroria.lib.biz.network.BizLiveData;
import com.jalroria.lib.biz.network.BizResponse;

import f.r.c0;
import f.r.d0;
import f.r.u_2;

import app.retrofit.ServiceFactory;

/**
 * description： 未读信息VM层
 */
public final class UnreadMessageViewModel extends d0 {

    public final u_2<Integer> unreadCount;

    public UnreadMessageViewModel() {
        UnreadMessageApi messageApi = (UnreadMessageApi) ServiceFactory.INSTANCE.getService(UnreadMessageApi.class);
        BizLiveData<MessageResponse> unreadAmount = messageApi.getUnreadMessageAmount();
        u_2 hasUnreadMessage = (u_2) c0.a(unreadAmount, UnreadMessageViewModel::hasUnread);
        // unreadCount starts at 0 and is not set again anywhere in this class.
        this.unreadCount = new u_2<>(0);
        new u_2<>(0);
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

    public final u_2<Integer> getUnreadCount() {
        return this.unreadCount;
    }

}
