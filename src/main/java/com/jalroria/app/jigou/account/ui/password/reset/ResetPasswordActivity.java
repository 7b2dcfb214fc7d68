/*
 * Hosts ResetPasswordFragment in the layout's container. The fragment is added only when
 * savedInstanceState is null, because after recreation the fragment manager restores it and adding
 * another would duplicate it.
 */
package com.jalroria.app.jigou.account.ui.password.reset;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.jalroria.lib.biz.app.framework.BaseActivity;

import core.platform.business.module.account.LayoutRes;
import app.res.ids.ResourceIds;
import app.user.resetpassword.ResetPasswordFragment;

public final class ResetPasswordActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_reset_password);
        if (savedInstanceState == null) {
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            ResetPasswordFragment fragment = ResetPasswordFragment.Companion.newInstance();
            transaction.replace(ResourceIds.container, fragment);
            transaction.commit();
        }
    }
}
