package com.sankuai.waimai.router.core;

/** Stand-in for WMRouter's UriCallback: a handler or interceptor goes on, or ends with a result code. */
public interface UriCallback {
    void onNext();

    void onComplete(int resultCode);
}
