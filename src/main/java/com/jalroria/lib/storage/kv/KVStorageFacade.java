/*
 * Extends KVStorage with a get that falls back to a default.
 */
package com.jalroria.lib.storage.kv;

public interface KVStorageFacade extends KVStorage {
    <T> T get(String key, T defaultValue);
}
