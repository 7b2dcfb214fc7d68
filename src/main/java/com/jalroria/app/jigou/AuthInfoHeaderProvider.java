/*
 * Produces the authInfo request header. A stored AuthInfo is first cleared if the user is not
 * logged in. Any AuthInfo left is serialized to JSON as the header value; otherwise a header with
 * empty name and value is returned.
 */
package com.jalroria.app.jigou;

import com.jalroria.lib.biz.network.interceptors.HttpHeader;
import com.jalroria.lib.biz.network.interceptors.HttpHeaderProvider;
import com.jalroria.lib.biz.security.AuthInfo;

import app.util.UserSession;
import app.auth2.AuthManager;
import app.common.util.JsonSerializer;

public final class AuthInfoHeaderProvider implements HttpHeaderProvider {
    @Override
    public HttpHeader createHeader() {
        // 未登录时清除残留的认证信息
        if (AuthManager.INSTANCE.getAuthInfo() != null && !UserSession.INSTANCE.isLoggedIn()) {
            AuthManager.INSTANCE.setAuthInfo(null);
        }

        AuthInfo authInfo = AuthManager.INSTANCE.getAuthInfo();
        HttpHeader header;
        if (authInfo != null) {
            String authInfoStr = JsonSerializer.getGson().newBuilder().disableHtmlEscaping().create().toJson(authInfo);
            header = new HttpHeader("authInfo", authInfoStr);
        } else {
            header = new HttpHeader("", "");
        }

        return header;
    }
}
