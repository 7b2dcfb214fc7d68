package com.sankuai.waimai.router.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Stand-in for WMRouter's ChainedInterceptor: runs its interceptors one after another. */
public class ChainedInterceptor implements UriInterceptor {
    private final List<UriInterceptor> mInterceptors = new ArrayList<>();

    public void addInterceptor(UriInterceptor interceptor) {
        mInterceptors.add(interceptor);
    }

    @Override
    public void intercept(UriRequest request, UriCallback callback) {
        next(mInterceptors.iterator(), request, callback);
    }

    private void next(final Iterator<UriInterceptor> iterator, final UriRequest request, final UriCallback callback) {
        if (!iterator.hasNext()) {
            callback.onNext();
            return;
        }
        iterator.next().intercept(request, new UriCallback() {
            @Override
            public void onNext() {
                next(iterator, request, callback);
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }
}
