/*
 * Pass-through Encryptor: encrypt and decrypt return the text unchanged after non-null checks, and
 * isInit is always true, so values stay as plain text.
 */
package com.jalroria.lib.storage.kv;

import kotlin.jvm.internal.Intrinsics;

public final class NoEncryptor implements Encryptor {
    public boolean isInit() {
        return true;
    }

    public String encrypt(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        return value;
    }

    public String decrypt(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        return value;
    }
}
