package com.sankuai.waimai.router.core;

/** Stand-in for WMRouter's OnCompleteListener: told once a request ends. */
public interface OnCompleteListener {
    void onSuccess(UriRequest request);

    void onError(UriRequest request, int resultCode);
}
