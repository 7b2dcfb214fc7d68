/*
 * Web view container fragment whose address, set by the field initializer, is the hybrid base URL
 * plus the schedule path. The accessors read and write url6.
 */
package com.jalroria.app.jigou.ui.timetable;

import com.jalroria.app.jigou.webview.WebViewContainerFragment;

import app.config2.EnvConfig;

import kotlin.jvm.internal.Intrinsics;

public final class TimetableWebViewContainerFragment extends WebViewContainerFragment {
    /**
     * The query string is part of the appended suffix and is kept as written.
     */
    public String url6 = Intrinsics.stringPlus(EnvConfig.getHybridBaseUrl(), "schedule?noheader=1");


    @Override
    public String getUrl() {
        return this.url6;
    }


    @Override
    public void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url6 = url;
    }

    @Override
    public void clearCache() {
    }
}
