/*
 * Web view container fragment whose address starts as the hybrid base URL plus the student path.
 * The overridden URL accessors read and write url4, so setUrl replaces the page address.
 */
package com.jalroria.app.jigou.ui.student;

import com.jalroria.app.jigou.webview.WebViewContainerFragment;

import app.config2.EnvConfig;

import kotlin.jvm.internal.Intrinsics;

public final class StudentWebViewContainerFragment extends WebViewContainerFragment {
    public String url4;


    @Override
    public String getUrl() {
        return this.url4;
    }


    @Override
    public void setUrl(String url) {
        // A null url throws here, before the field is touched.
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url4 = url;
    }

    public StudentWebViewContainerFragment() {
        this.url4 = Intrinsics.stringPlus(EnvConfig.getHybridBaseUrl(), "student");
    }

    @Override
    public void clearCache() {
    }
}
