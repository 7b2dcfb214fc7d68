package com.sankuai.waimai.router.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for WMRouter's ChainedHandler: offers the request to its child handlers, higher
 * priority first (equal priorities in the order added), until one completes it.
 */
public class ChainedHandler extends UriHandler {
    private final List<UriHandler> mHandlers = new ArrayList<>();
    private final List<Integer> mPriorities = new ArrayList<>();

    public ChainedHandler addChildHandler(UriHandler handler, int priority) {
        int index = 0;
        while (index < mPriorities.size() && mPriorities.get(index) >= priority) {
            index++;
        }
        mHandlers.add(index, handler);
        mPriorities.add(index, priority);
        return this;
    }

    public ChainedHandler addChildHandler(UriHandler handler) {
        return addChildHandler(handler, 0);
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return !mHandlers.isEmpty();
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallback callback) {
        next(new ArrayList<>(mHandlers).iterator(), request, callback);
    }

    private void next(final Iterator<UriHandler> iterator, final UriRequest request, final UriCallback callback) {
        if (!iterator.hasNext()) {
            callback.onNext();
            return;
        }
        iterator.next().handle(request, new UriCallback() {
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
