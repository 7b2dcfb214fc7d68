package app.data.remote;

import com.jalroria.app.jigou.bean.UserDetail;
import com.jalroria.lib.biz.network.BizCall;

import s.z.a;
import s.z.m_2;

public interface UserDetailApi {

    /**
     * Sends the whole UserDetail, and the response carries no typed payload.
     */
    @m_2("user/updateUserDetail")
    BizCall<Object> updateUserDetail(@a UserDetail userDetail);
}
