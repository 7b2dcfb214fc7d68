package com.sankuai.waimai.router.common;

import com.sankuai.waimai.router.components.UriSourceTools;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

/** Stand-in for WMRouter's NotExportedInterceptor: refuses (403) outside requests for pages not exported. */
public class NotExportedInterceptor implements UriInterceptor {
    private final boolean mExported;

    public NotExportedInterceptor(boolean exported) {
        mExported = exported;
    }

    @Override
    public void intercept(UriRequest request, UriCallback callback) {
        if (UriSourceTools.shouldHandle(request, mExported)) {
            callback.onNext();
        } else {
            callback.onComplete(UriResult.CODE_FORBIDDEN);
        }
    }
}
