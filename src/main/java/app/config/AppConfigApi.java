/*
 * Retrofit GET on the relative path config, returning an AppConfigResBean call.
 */
package app.config;

import com.jalroria.app.jigou.config.AppConfigResBean;
import com.jalroria.lib.biz.network.BizCall;

import retrofit2.http.GET;

public interface AppConfigApi {
    @GET("config")
    BizCall<AppConfigResBean> getConfig();
}
