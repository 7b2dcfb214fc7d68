/*
 * Web view container fragment whose page address starts as the hybrid base URL with "apply-jigou"
 * appended; setUrl can replace it.
 */
package com.jalroria.app.jigou.ui.education;

import androidx.annotation.NonNull;

import com.jalroria.app.jigou.webview.WebViewContainerFragment;

import app.config2.EnvConfig;

/** 学历培训的 webview 容器*/
public final class EducationTrainWebViewContainerFragment extends WebViewContainerFragment {
    public String url = EnvConfig.INSTANCE.getHybridBaseUrl() + "apply-jigou";

    @Override public String getUrl() {
        return url;
    }

    @Override public void setUrl(@NonNull String url) {
        this.url = url;
    }

    @Override public void clearCache() {

    }
}
