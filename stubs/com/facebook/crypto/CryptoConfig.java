package com.facebook.crypto;

/**
 * Stand-in for Facebook Conceal's key configuration: the key length in bytes.
 */
public enum CryptoConfig {
    KEY_128(16),
    KEY_256(32);

    public final int keyLength;

    CryptoConfig(int keyLength) {
        this.keyLength = keyLength;
    }
}
