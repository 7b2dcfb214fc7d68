/*
 * Returns AesKeyManager's local key on each call; JiGouApplication installs it as the encryption
 * interceptor's RSA key provider.
 */
package com.jalroria.app.jigou;

import app.auth.AesKeyManager;
import app.auth.crypto.StringSupplier;

public final class EncryptKeyProvider implements StringSupplier {
    @Override
    public String getText() {
        return AesKeyManager.INSTANCE.getLocalKey();
    }
}
