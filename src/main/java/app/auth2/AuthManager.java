/*
 * Holds the current AuthInfo in a static field read from storage key key_auth at class
 * initialization. setAuthInfo replaces the field and writes the value back. Expiry checks reread
 * storage rather than the field.
 */
package app.auth2;

import com.jalroria.lib.biz.security.AuthInfo;
import com.jalroria.lib.storage.kv.StorageManager;

public final class AuthManager {
    public static final AuthManager INSTANCE = new AuthManager();
    /**
     * Initialized after INSTANCE, which it calls, so the declaration order matters.
     */
    public static AuthInfo authInfo = INSTANCE.readAuthInfo();

    public final AuthInfo readAuthInfo() {
        return StorageManager.Companion.getInstance().get("key_auth", null);
    }

    public final AuthInfo getAuthInfo() {
        return authInfo;
    }

    public final Long getExpiredTime() {
        AuthInfo info = (AuthInfo) StorageManager.Companion.getInstance().get("key_auth");
        if (info != null) {
            return info.getExpiredTime();
        }
        return null;
    }

    public final boolean isExpired() {
        Long expiredTime = getExpiredTime();
        if (expiredTime == null) {
            // No stored info or no expiry time counts as not expired.
            return false;
        }
        // Compared as epoch milliseconds; reaching exactly the expiry time still counts as valid.
        return System.currentTimeMillis() > expiredTime.longValue();
    }

    public final void setAuthInfo(AuthInfo info) {
        AuthManager authManager = INSTANCE;
        authInfo = info;
        authManager.saveAuthInfo(info);
    }

    public final void saveAuthInfo(AuthInfo info) {
        StorageManager.Companion.getInstance().put("key_auth", info);
    }
}
