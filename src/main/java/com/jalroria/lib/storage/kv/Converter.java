/*
 * Converts between stored strings and typed values, guided by DataInfo.
 */
package com.jalroria.lib.storage.kv;

public interface Converter {
    <T> T fromString(String value, DataInfo dataInfo) throws Exception;

    <T> String toString(T value);
}
