/*
 * Hosts the login fragment and reacts when it reports a successful login. When a login fragment
 * attaches, the activity registers itself as that fragment's close listener and login-success
 * listener. A success runs finishLogin, which sends a local "action_login" broadcast, routes to
 * the home URI, finishes this screen and then notifies UserManager. Each time the activity is
 * created, it also asks the router for a "userService" and calls logoutWithoutLogin on it.
 */
package com.jalroria.app.jigou.account.ui.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.common.service.user.UserService;
import com.jalroria.lib.biz.app.framework.BaseActivity;

import core.platform.business.module.account.LayoutRes;
import app.res.ids.ResourceIds;
import app.router2.UriRouter;

/**
 * 登录页面
 */
public final class LoginActivity extends BaseActivity implements LoginFragment.OnCloseListener,
        LoginFragment.LoginSuccessListener {

    // 打开首页
    public final void openHomePage() {
        UriRouter.INSTANCE.openUri(this, "jalroria-jigou://home/");
    }

    /**
     * The broadcast goes out before home is opened, so in-process receivers hear about the login
     * first. finish() only asks for the activity to close, so UserManager.loginSuccess still runs
     * afterwards.
     */
    public final void finishLogin() {
        Intent intent = new Intent("action_login");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        openHomePage();
        finish();
        UserManager.INSTANCE.loginSuccess();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof LoginFragment) {
            final LoginFragment loginFragmentV4 = (LoginFragment) fragment;
            loginFragmentV4.setOnCloseListener(this);
            loginFragmentV4.setOnLoginSuccessListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_login);
        // A new fragment is added only on a fresh start. After recreation the restored fragment is
        // already in the container, and replacing it would create a second instance.
        if (savedInstanceState == null) {
            final FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            transaction.replace(ResourceIds.container, LoginFragment.Companion.newInstance());
            transaction.commit();
        }
        // The router lookup can return null, which is why the call is guarded. logoutWithoutLogin
        // runs on every creation, recreation included.
        final UserService userService = com.sankuai.waimai.router.Router.getService(UserService.class, "userService");
        if (userService != null) {
            userService.logoutWithoutLogin();
        }
    }

    @Override
    public void onLoginSuccess() {
        finishLogin();
    }
}
