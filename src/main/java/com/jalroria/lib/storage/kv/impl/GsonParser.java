/*
 * Hands JSON conversion in both directions to the injected Gson; taking a reflect Type lets
 * generic targets such as a List of beans keep their element type when parsed.
 */
package com.jalroria.lib.storage.kv.impl;

import com.google.gson.Gson;
import com.jalroria.lib.storage.kv.Parser;

import java.lang.reflect.Type;

/**
 * Parser on Gson.
 */
public final class GsonParser implements Parser {
    private final Gson gson;

    public GsonParser(Gson gson) {
        this.gson = gson;
    }

    @Override
    public <T> T fromJsonString(String jsonStr, Type type) throws Exception {
        return gson.fromJson(jsonStr, type);
    }

    @Override
    public String toJsonString(Object obj) {
        return gson.toJson(obj);
    }
}
