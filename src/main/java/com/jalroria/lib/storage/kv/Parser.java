/*
 * Converts objects to JSON strings and back for a reflective Type.
 */
package com.jalroria.lib.storage.kv;

import java.lang.reflect.Type;

public interface Parser {
    <T> T fromJsonString(String jsonStr, Type type) throws Exception;

    String toJsonString(Object obj);
}
