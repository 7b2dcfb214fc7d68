/*
 * Implements UserService over key-value storage and AuthManager: the user entity and profile live
 * in StorageManager, and a user counts as logged in only when a stored user entity and auth info
 * both exist. Logging out clears both stores and broadcasts action_logout locally, and logout also
 * routes to the login page. loginSuccess and loginFail pass a result to every registered listener.
 */
package app.account.api;

import android.content.Intent;

import com.jalroria.app.common.service.user.ProfileInfo;
import com.jalroria.app.common.service.user.UserEntity;
import com.jalroria.app.common.service.user.UserService;
import com.jalroria.lib.storage.kv.StorageManager;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterService;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.auth2.AuthManager;
import app.common.util.AppContextHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * The annotation lets the router's service lookup hand out this class for UserService.
 */
@RouterService(interfaces = {UserService.class})
public final class UserServiceImpl implements UserService {
    // A copy-on-write list: loops walk a snapshot, so a listener may unregister itself inside
    // onLoginResult without breaking the loop. Duplicates are kept, so a listener added twice is
    // told twice.
    public final List<UserService.LoginResultListener> loginResultListeners = new CopyOnWriteArrayList<>();

    @Override
    public ProfileInfo getProfile() {
        return (ProfileInfo)StorageManager.Companion.getInstance().get("profile");
    }

    @Override
    public UserEntity getUserEntity() {
        return (UserEntity)StorageManager.Companion.getInstance().get("user_entity");
    }

    @Override
    public boolean isLogin() {
        // Both must be non-null; a user entity saved without auth info, or auth info without an
        // entity, still reads as logged out.
        if (this.getUserEntity() != null && AuthManager.INSTANCE.getAuthInfo() != null) {
            return true;
        }
        return false;
    }

    @Override
    public void loginFail() {
        if (this.loginResultListeners.size() > 0) {
            for (UserService.LoginResultListener listener : this.loginResultListeners) {
                listener.onLoginResult(false);
            }
        }
    }

    @Override
    public void loginSuccess() {
        if (this.loginResultListeners.size() > 0) {
            for (UserService.LoginResultListener listener : this.loginResultListeners) {
                listener.onLoginResult(true);
            }
        }
    }

    @Override
    public void logout() {
        // State is cleared before the broadcast, so receivers that call isLogin already see false.
        StorageManager.Companion.getInstance().put("is_channel", false);
        this.saveUserEntity(null);
        this.saveProfile(null);
        AuthManager.INSTANCE.setAuthInfo(null);
        Intent intent = new Intent("action_logout");
        LocalBroadcastManager.getInstance(AppContextHolder.AppContext.getContext()).sendBroadcast(intent);

        DefaultUriRequest request = new DefaultUriRequest(AppContextHolder.AppContext.getContext(), "exampleapp://user/login");
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  // 清除所有 activity,开始新任务
        Router.startUri(request);
    }

    @Override
    public void logoutWithoutLogin() {
        // Same clearing and broadcast as logout, but the login page is not opened, which leaves
        // navigation to the caller.
        StorageManager.Companion.getInstance().put("is_channel", false);
        this.saveUserEntity(null);
        this.saveProfile(null);
        AuthManager.INSTANCE.setAuthInfo(null);
        Intent intent = new Intent("action_logout");
        LocalBroadcastManager.getInstance(AppContextHolder.AppContext.getContext()).sendBroadcast(intent);
    }

    @Override
    public void registerLoginResultListener(UserService.LoginResultListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.loginResultListeners.add(listener);
    }

    @Override
    public void saveProfile(ProfileInfo it) {
        StorageManager.Companion.getInstance().put("profile", it);
    }

    @Override
    public void saveUserEntity(UserEntity it) {
        StorageManager.Companion.getInstance().put("user_entity", it);
    }

    @Override
    public void unregisterLoginResultListener(UserService.LoginResultListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // List.remove drops only the first match, so a listener registered twice stays registered
        // once.
        this.loginResultListeners.remove(listener);
    }
}
