/*
 * Passes each request on unchanged, then looks for an authInfo header on the response. It parses
 * that header from JSON into AuthInfo and hands it to AuthManager, which keeps it in memory and in
 * storage. The response is returned as received.
 */
package app.auth2;

import android.util.Log;

import com.jalroria.lib.biz.security.AuthInfo;

import app.common.util.JsonSerializer;
import app.retrofit.LoggingInterceptor;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class AuthInterceptor extends LoggingInterceptor {
    @Override
    public Response process(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Response response = chain.proceed(chain.request());
        String header = response.header("authInfo");
        if (!(header == null || header.length() == 0)) {
            JsonSerializer serializer = JsonSerializer.INSTANCE;
            AuthInfo authInfo = null;
            try {
                // Malformed JSON is swallowed, leaving the previously stored AuthInfo in place.
                authInfo = (AuthInfo) serializer.getGson().fromJson(header, AuthInfo.class);
            } catch (Exception ignored) {
            }
            // Logs only whether parsing succeeded, never the header value.
            Log.d("auth", "authInfo received: " + (authInfo != null));
            if (authInfo != null) {
                AuthManager.INSTANCE.setAuthInfo(authInfo);
            }
        }
        Intrinsics.checkNotNullExpressionValue(response, "response");
        return response;
    }
}
