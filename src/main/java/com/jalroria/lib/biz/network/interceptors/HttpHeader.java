package com.jalroria.lib.biz.network.interceptors;

/**
 * One request header made by an HttpHeaderProvider. An empty name means "no header".
 */
public final class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
