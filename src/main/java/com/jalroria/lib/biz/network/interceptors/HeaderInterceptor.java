package com.jalroria.lib.biz.network.interceptors;

import java.io.IOException;
import java.net.SocketException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the header of each registered provider to every request. A header with an empty name or a
 * null value is left out; a provider that fails is skipped.
 */
public final class HeaderInterceptor implements Interceptor {
    private final Map<String, HttpHeaderProvider> providers = new LinkedHashMap<>();

    public HeaderInterceptor() {
    }

    public void addHeader(String key, HttpHeaderProvider provider) {
        providers.put(key, provider);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (HttpHeaderProvider provider : providers.values()) {
            HttpHeader header;
            try {
                header = provider.createHeader();
            } catch (SocketException e) {
                continue;
            }
            if (header != null && header.name != null && header.name.length() > 0 && header.value != null) {
                builder.header(header.name, header.value);
            }
        }
        return chain.proceed(builder.build());
    }
}
