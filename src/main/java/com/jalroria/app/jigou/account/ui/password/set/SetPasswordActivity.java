/*
 * Has no layout of its own. It builds a SetPasswordHelper, shows it against this activity, and
 * closes the activity when the helper reports it has finished. A new helper is shown on every
 * onCreate, recreation included.
 */
package com.jalroria.app.jigou.account.ui.password.set;

import android.os.Bundle;

import com.jalroria.app.common.JalroRiaBaseActivity;

import core.platform.business.module.account.helper.password.set.SetPasswordHelper;

public final class SetPasswordActivity extends JalroRiaBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetPasswordHelper passwordHelper = new SetPasswordHelper();
        passwordHelper.setOnFinishListener(new SetPasswordHelper.OnFinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        passwordHelper.show(this);
    }
}
