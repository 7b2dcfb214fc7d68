package com.jalroria.lib.storage.kv;

/**
 * serialize takes the encrypted text along with the value (for its type); deserialize turns that
 * string back into a DataInfo.
 */
public interface Serializer {
    DataInfo deserialize(String serialized);

    <T> String serialize(String key, T value);
}
