package com.sankuai.waimai.router.core;

/** Stand-in for WMRouter's UriInterceptor: runs before a handler, then calls onNext or onComplete. */
public interface UriInterceptor {
    void intercept(UriRequest request, UriCallback callback);
}
