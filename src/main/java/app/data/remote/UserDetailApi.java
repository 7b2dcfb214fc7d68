/*
 * Declares one Retrofit POST endpoint that sends a UserDetail body and returns a BizCall<Object>
 * with no typed result.
 */
package app.data.remote;

import com.jalroria.app.jigou.bean.UserDetail;
import com.jalroria.lib.biz.network.BizCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserDetailApi {

    @POST("user/updateUserDetail")
    BizCall<Object> updateUserDetail(@Body UserDetail userDetail);
}
