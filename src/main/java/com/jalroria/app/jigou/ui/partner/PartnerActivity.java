/*
 * Hosts a web view fragment aimed at the hybrid base URL plus the distribution-agency path, and
 * places it in the layout's container view on first creation.
 */
package com.jalroria.app.jigou.ui.partner;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.webview.WebViewContainerFragment;
import com.jalroria.lib.biz.app.framework.BaseActivity;

import app.config2.EnvConfig;

import kotlin.jvm.internal.Intrinsics;

public final class PartnerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner);
        // On restore, the fragment manager brings back its own fragments, so a new one is added
        // only when there is no saved state; otherwise two would stack.
        if (savedInstanceState == null) {
            WebViewContainerFragment fragment = new WebViewContainerFragment();
            fragment.navigateTo(Intrinsics.stringPlus(EnvConfig.getHybridBaseUrl(), "distribution-agency"));
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }

    }
}
