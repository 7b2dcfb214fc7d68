/*
 * A one-shot bridge from a login result back to a held router request. It unregisters itself first
 * so later results do not reach it. It then continues the request on success, or ends it with 200
 * otherwise.
 */
package app.router;

import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.common.service.user.UserService;

import com.sankuai.waimai.router.core.UriCallback;

public final class LoginResultCallback implements UserService.LoginResultListener {

    public final UriCallback callback;

    public LoginResultCallback(UriCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginResult(boolean isLoggedIn) {
        UserManager.INSTANCE.unregisterLoginResultListener(this);
        if (isLoggedIn) {
            this.callback.onNext();
        } else {
            this.callback.onComplete(200);
        }
    }
}
