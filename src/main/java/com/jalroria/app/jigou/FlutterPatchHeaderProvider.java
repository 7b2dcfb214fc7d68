/*
 * Builds the flutterPatchId header from TokenHolder's token on each call. It falls back to a
 * header with empty name and value when the token is null.
 */
package com.jalroria.app.jigou;

import com.jalroria.lib.biz.network.interceptors.HttpHeader;
import com.jalroria.lib.biz.network.interceptors.HttpHeaderProvider;

import app.session.TokenHolder;

public final class FlutterPatchHeaderProvider implements HttpHeaderProvider {
    @Override
    public HttpHeader createHeader() {
        String patchId = TokenHolder.INSTANCE.getToken();
        return patchId != null ? new HttpHeader("flutterPatchId", patchId) : new HttpHeader("", "");
    }
}
