/*
 * Key-value store contract covering membership, typed get and put, removal, and count.
 */
package com.jalroria.lib.storage.kv;

public interface KVStorage {
    boolean contains(String key);

    <T> T get(String key);

    <T> boolean put(String key, T value);

    boolean remove(String key);

    boolean removeAll();

    int size();
}
