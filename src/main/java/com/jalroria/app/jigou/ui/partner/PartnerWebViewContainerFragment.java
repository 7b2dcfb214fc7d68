/*
 * Web view container fragment whose address starts as the hybrid base URL plus the
 * distribution-agency path. The overridden URL accessors read and write url3, so setUrl replaces
 * the page address.
 */
package com.jalroria.app.jigou.ui.partner;

import com.jalroria.app.jigou.webview.WebViewContainerFragment;

import app.config2.EnvConfig;

import kotlin.jvm.internal.Intrinsics;

public final class PartnerWebViewContainerFragment extends WebViewContainerFragment {
    public String url3;


    @Override
    public String getUrl() {
        return this.url3;
    }


    @Override
    public void setUrl(String url) {
        // A null url throws here, before the field is touched.
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url3 = url;
    }

    public PartnerWebViewContainerFragment() {
        this.url3 = Intrinsics.stringPlus(EnvConfig.getHybridBaseUrl(), "distribution-agency");
    }

    @Override
    public void clearCache() {
    }
}
