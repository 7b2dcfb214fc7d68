package com.jalroria.lib.biz.network.interceptors;

import java.net.SocketException;

/**
 * Makes one header for every request that HeaderInterceptor sends.
 */
public interface HttpHeaderProvider {
    HttpHeader createHeader() throws SocketException;
}
