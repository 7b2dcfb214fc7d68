/*
 * Yields the logged-in user's id, or -1 when nobody is logged in; JiGouApplication installs it as
 * the encryption interceptor's user id provider.
 */
package com.jalroria.app.jigou;

import app.util.UserSession;
import app.auth.crypto.IntSupplier;

public final class EncryptLevelProvider implements IntSupplier {
    @Override
    public int getCode() {
        return UserSession.INSTANCE.isLoggedIn() ? UserSession.INSTANCE.getUserId() : -1;
    }
}
