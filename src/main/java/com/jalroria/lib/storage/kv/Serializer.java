package com.jalroria.lib.storage.kv;

/**
 * serialize takes the entry key along with the value; deserialize turns that string back into a
 * DataInfo.
 */
public interface Serializer {
    DataInfo deserialize(String serialized);

    <T> String serialize(String key, T value);
}
