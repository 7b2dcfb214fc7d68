/*
 * Contract for per-key string encryption and decryption, with isInit reporting readiness.
 */
package com.jalroria.lib.storage.kv;

public interface Encryptor {
    String decrypt(String key, String cipherText) throws Exception;

    String encrypt(String key, String plainText) throws Exception;

    boolean isInit();
}
