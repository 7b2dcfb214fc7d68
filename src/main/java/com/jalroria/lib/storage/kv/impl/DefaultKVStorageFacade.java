/*
 * Takes every collaborator from StorageSetting once, at construction, and holds them as final
 * fields. Storage only ever sees the serialized, encrypted text. put and get run mirrored steps,
 * and the key goes to the encryptor in both directions, so an entry is decrypted with the same key
 * it was stored under. Conversion and encryption failures are logged and returned as false or
 * null.
 */
package com.jalroria.lib.storage.kv.impl;

import com.jalroria.lib.storage.kv.Converter;
import com.jalroria.lib.storage.kv.DataInfo;
import com.jalroria.lib.storage.kv.Encryptor;
import com.jalroria.lib.storage.kv.KVStorage;
import com.jalroria.lib.storage.kv.KVStorageFacade;
import com.jalroria.lib.storage.kv.LogInterceptor;
import com.jalroria.lib.storage.kv.Serializer;
import com.jalroria.lib.storage.kv.StorageSetting;
import com.jalroria.lib.storage.kv.Util;

/**
 * put: value -> JSON (converter) -> encrypted under the key (encryptor) -> tagged with its type
 * (serializer) -> storage. get runs the same steps back. A value that cannot be read back is null.
 */
public final class DefaultKVStorageFacade implements KVStorageFacade {
    private final KVStorage storage;
    private final Converter converter;
    private final Encryptor encryptor;
    private final Serializer serializer;
    private final LogInterceptor logInterceptor;

    public DefaultKVStorageFacade(StorageSetting storageSetting) {
        this.storage = storageSetting.getStorage();
        this.converter = storageSetting.getConverter();
        this.encryptor = storageSetting.getEncryptor();
        this.serializer = storageSetting.getSerializer();
        this.logInterceptor = storageSetting.getLogInterceptor();
    }

    @Override
    public <T> boolean put(String key, T value) {
        Util.INSTANCE.checkNull("key", key);
        log("put -> key: " + key + ", value: " + value);
        // Storing null removes the entry.
        if (value == null) {
            return remove(key);
        }
        String plainText = converter.toString(value);
        // When the converter returns null, nothing is written and any earlier entry for the key
        // stays.
        if (plainText == null) {
            log("put -> converter failed");
            return false;
        }
        String cipherText;
        try {
            // get decrypts with this same key.
            cipherText = encryptor.encrypt(key, plainText);
        } catch (Exception e) {
            log("put -> encryption failed: " + e);
            return false;
        }
        // The serializer gets the original value along with the ciphertext, so it can tag the
        // entry with the value's kind and classes for DataInfo to read back.
        return storage.put(key, serializer.serialize(cipherText, value));
    }

    @Override
    public <T> T get(String key) {
        Util.INSTANCE.checkNull("key", key);
        String serialized = storage.get(key);
        // A missing key, an entry the serializer can't read back and a failed decryption all
        // return null, the same as an absent key.
        if (serialized == null) {
            return null;
        }
        DataInfo dataInfo = serializer.deserialize(serialized);
        if (dataInfo == null) {
            return null;
        }
        String plainText;
        try {
            plainText = encryptor.decrypt(key, dataInfo.cipherText);
        } catch (Exception e) {
            log("get -> decryption failed: " + e);
            return null;
        }
        try {
            // DataInfo picks the target type, and T is an unchecked cast. A type mismatch
            // therefore only shows up as a ClassCastException where the caller uses the result.
            return converter.fromString(plainText, dataInfo);
        } catch (Exception e) {
            log("get -> converter failed: " + e);
            return null;
        }
    }

    @Override
    public <T> T get(String key, T defaultValue) {
        T value = get(key);
        // A stored value that can't be read back also yields the default.
        return value == null ? defaultValue : value;
    }

    @Override
    public boolean contains(String key) {
        // This checks only whether storage holds the key, so it can be true while get returns null
        // for an unreadable entry.
        return storage.contains(key);
    }

    @Override
    public boolean remove(String key) {
        return storage.remove(key);
    }

    @Override
    public boolean removeAll() {
        return storage.removeAll();
    }

    @Override
    public int size() {
        return storage.size();
    }

    private void log(String message) {
        logInterceptor.onLog(message);
    }
}
