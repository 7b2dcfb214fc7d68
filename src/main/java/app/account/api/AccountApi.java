/*
 * Declares the account endpoints as a Retrofit interface: each method maps to a path under the
 * base URL, and Retrofit builds the implementation, whose calls come back wrapped in BizLiveData.
 * AccountViewModel is the caller shown, and it builds the request bodies before calling these
 * methods.
 */
package app.account.api;

import com.jalroria.app.jigou.account.bean.CancelAccountPreCheckRes;
import com.jalroria.app.jigou.account.bean.LoginRequest;
import com.jalroria.app.jigou.account.bean.LoginResponse;
import com.jalroria.app.jigou.account.bean.NeedSetPasswordResponse;
import com.jalroria.app.jigou.account.bean.PasswordLoginRequest;
import com.jalroria.app.jigou.account.bean.ResetPasswordRequest;
import com.jalroria.lib.biz.network.BizLiveData;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {
        @POST("account/setInitialPwd")
        public BizLiveData<Object> setInitialPassword(@Body ResetPasswordRequest param1);

        @POST("account/editPwdByOriPwd")
        public BizLiveData<Object> editPasswordByOriginal(@Body ResetPasswordRequest param1);

        @GET("account/cancelAccountPreCheck")
        public BizLiveData<CancelAccountPreCheckRes> cancelAccountPreCheck();

        @GET("account/needSetPassword")
        public BizLiveData<NeedSetPasswordResponse> needSetPassword();

        @POST("account/loginByPwd")
        public BizLiveData<LoginResponse> loginByPassword(@Body PasswordLoginRequest param1);

        @POST("account/cancelAccount")
        public BizLiveData<String> cancelAccount();

        @POST("account/login")
        public BizLiveData<LoginResponse> login(@Body LoginRequest param1);

        /**
         * The phone number goes out as the mobileNumber query parameter, since this GET sends no
         * body.
         */
        @GET("account/getValidateCode")
        public BizLiveData<String> getValidateCode(@Query("mobileNumber")
        String param1);

        /**
         * Shares ResetPasswordRequest with the other two password calls; which fields are filled
         * decides the case, as shown in AccountViewModel.
         */
        @POST("account/editPwdByValidateCode")
        public BizLiveData<Object> editPasswordByValidateCode(@Body ResetPasswordRequest param1);
}
