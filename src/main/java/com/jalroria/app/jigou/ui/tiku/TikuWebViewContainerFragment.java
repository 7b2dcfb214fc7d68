/*
 * Web view container fragment whose address starts as the hybrid base URL plus the question-bank
 * path. The overridden accessors read and write url5, so setUrl replaces the page address.
 */
package com.jalroria.app.jigou.ui.tiku;

import com.jalroria.app.jigou.webview.WebViewContainerFragment;

import app.config2.EnvConfig;

import kotlin.jvm.internal.Intrinsics;

public final class TikuWebViewContainerFragment extends WebViewContainerFragment {
    public String url5;


    @Override
    public String getUrl() {
        return this.url5;
    }


    @Override
    public void setUrl(String url) {
        // A null url throws here, before the field is touched.
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url5 = url;
    }

    public TikuWebViewContainerFragment() {
        this.url5 = Intrinsics.stringPlus(EnvConfig.getHybridBaseUrl(), "question-bank");
    }

    @Override
    public void clearCache() {
    }
}
