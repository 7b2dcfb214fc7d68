/*
 * Provides a process-wide key-value store. Companion.init builds one DefaultKVStorageFacade from a
 * StorageSetting and keeps it in _instance, and getInstance returns it. Each storage method
 * forwards to that facade, and the ones that take a key check it for null first, so init must run
 * before first use.
 */
package com.jalroria.lib.storage.kv;

import android.content.Context;

import com.jalroria.lib.storage.kv.impl.DefaultKVStorageFacade;
import com.facebook.soloader.SoLoader;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StorageManager implements KVStorageFacade {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Holds the single instance, which is set only by Companion.init.
     */
    public static StorageManager _instance;
    /**
     * Calls are routed through delegate, which is final. storageFacade holds the same object, but
     * reassigning it does not redirect any call.
     */
    public final KVStorageFacade delegate;
    public KVStorageFacade storageFacade;

    public StorageManager(KVStorageFacade storageFacade) {
        this.storageFacade = storageFacade;
        this.delegate = storageFacade;
    }

    /**
     * Static shortcut to Companion.getInstance, which fails the same way before init.
     */
    public static StorageManager getInstance() {
        return Companion.getInstance();
    }

    public StorageManager(KVStorageFacade storageFacade, DefaultConstructorMarker defaultConstructorMarker) {
        this(storageFacade);
    }

    public boolean contains(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.delegate.contains(key);
    }

    public <T> T get(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.delegate.get(key);
    }

    public <T> T get(String key, T defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.delegate.get(key, defaultValue);
    }

    public <T> boolean put(String key, T value) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.delegate.put(key, value);
    }

    public boolean remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.delegate.remove(key);
    }

    public boolean removeAll() {
        return this.delegate.removeAll();
    }

    public int size() {
        return this.delegate.size();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * SoLoader is initialised on every call, but the facade is built only while _instance is
         * null. Later calls with a different setting leave the existing instance unchanged.
         */
        public final void init(Context context, StorageSetting storageSetting) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(storageSetting, "storageSetting");
            SoLoader.init(context, false);
            if (StorageManager._instance == null) {
                DefaultKVStorageFacade defaultKVStorageFacade = new DefaultKVStorageFacade(storageSetting);
                StorageManager._instance = new StorageManager(defaultKVStorageFacade, (DefaultConstructorMarker) null);
            }
        }

        /**
         * Throws NullPointerException with a prompt to call init when _instance is still null.
         */
        public final StorageManager getInstance() {
            StorageManager instance = StorageManager._instance;
            if (instance != null) {
                return instance;
            }
            throw new NullPointerException("please init the StorageManager first");
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
