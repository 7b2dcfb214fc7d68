/*
 * Encrypts and decrypts strings with the Conceal Crypto library and returns ciphertext as Base64
 * text without line breaks. The storage key is passed as the Conceal Entity, which binds each
 * ciphertext to that key, so decryption must use the same key.
 */
package com.jalroria.lib.storage.kv;

import android.content.Context;
import android.util.Base64;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.facebook.crypto.keychain.KeyChain;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class DefaultEncryptor implements Encryptor {
    public final Crypto crypto;

    public DefaultEncryptor(Crypto crypto) {
        Intrinsics.checkNotNullParameter(crypto, "crypto");
        this.crypto = crypto;
    }

    /**
     * Keeps the cipher key in SharedPreferences through Conceal's key chain, using the 256-bit key
     * configuration.
     */
    public DefaultEncryptor(Context context) {
        this(new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256));
    }

    public DefaultEncryptor(KeyChain keyChain) {
        this(AndroidConceal.get().createDefaultCrypto(keyChain));
    }

    /**
     * Reports whether the Crypto instance can be used, as Conceal's isAvailable decides.
     */
    public boolean isInit() {
        return this.crypto.isAvailable();
    }

    /**
     * Encodes the text as UTF-8, encrypts it under the key's Entity, then Base64-encodes it with
     * flag 2, which is NO_WRAP.
     */
    public String encrypt(String key, String plainText) throws Exception {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(plainText, "plainText");
        Entity entity = Entity.create(key);
        Crypto crypto = this.crypto;
        Charset charset = Charsets.UTF_8;
        byte[] bytes = plainText.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        String encodeToString = Base64.encodeToString(crypto.encrypt(bytes, entity), 2);
        Intrinsics.checkNotNullExpressionValue(encodeToString, "Base64.encodeToString(bytes, Base64.NO_WRAP)");
        return encodeToString;
    }

    /**
     * Reverses encrypt: it Base64-decodes with the same flag, decrypts under the key's Entity and
     * reads the bytes as UTF-8. Any exception from Crypto propagates to the caller.
     */
    public String decrypt(String key, String cipherText) throws Exception {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(cipherText, "cipherText");
        Entity entity = Entity.create(key);
        byte[] bytes = Base64.decode(cipherText, 2);
        byte[] decrypted = this.crypto.decrypt(bytes, entity);
        Intrinsics.checkNotNullExpressionValue(decrypted, "bytes");
        return new String(decrypted, Charsets.UTF_8);
    }
}
