/*
 * Always returns the header X-Never-Encrypt: true; JiGouApplication registers it only when
 * isDebug() returns true.
 */
package com.jalroria.app.jigou;

import com.jalroria.lib.biz.network.interceptors.HttpHeader;
import com.jalroria.lib.biz.network.interceptors.HttpHeaderProvider;

public final class NeverEncryptHeaderProvider implements HttpHeaderProvider {
    @Override
    public HttpHeader createHeader() {
        return new HttpHeader("X-Never-Encrypt", "true");
    }
}
