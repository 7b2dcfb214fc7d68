/*
 * Declares the version-check endpoint for Retrofit, returning a BizCall rather than BizLiveData.
 */
package app.account.api;

import com.jalroria.app.jigou.account.bean.AppVersion;
import com.jalroria.lib.biz.network.BizCall;

import retrofit2.http.GET;

public interface VersionApi {
        @GET("version/getVersion")
        public BizCall<AppVersion> getVersion();
}
