/*
 * Declares one Retrofit GET endpoint that returns the unread message amount as BizLiveData and
 * sends no request body.
 */
package app.data.remote;

import com.jalroria.app.jigou.bean.MessageResponse;
import com.jalroria.lib.biz.network.BizLiveData;

import retrofit2.http.GET;

/**
 * description： 未读信息
 */
public interface UnreadMessageApi {

    @GET("message/getUnReadMessageAmount")
    public BizLiveData<MessageResponse> getUnreadMessageAmount();
}
