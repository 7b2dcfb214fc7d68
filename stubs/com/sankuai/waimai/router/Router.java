package com.sankuai.waimai.router;

import android.content.Context;

import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Stand-in for WMRouter's Router (WMRouter is not served): the entry point that starts URI requests
 * on the root handler and finds services by interface and key.
 */
public class Router {
    private static RootUriHandler sRootHandler;

    public static void init(RootUriHandler rootUriHandler) {
        sRootHandler = rootUriHandler;
    }

    public static RootUriHandler getRootHandler() {
        if (sRootHandler == null) {
            throw new RuntimeException("Router.init has not been called");
        }
        return sRootHandler;
    }

    public static void startUri(UriRequest request) {
        getRootHandler().startUri(request);
    }

    public static void startUri(Context context, String uri) {
        getRootHandler().startUri(new UriRequest(context, uri));
    }

    public static <I, T extends I> T getService(Class<I> clazz, String key) {
        return ServiceLoader.load(clazz).get(key);
    }
}
