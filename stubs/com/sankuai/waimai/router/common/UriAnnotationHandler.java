package com.sankuai.waimai.router.common;

import android.net.Uri;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.ServiceLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for WMRouter's UriAnnotationHandler: the routes of the generated tables
 * (IUriAnnotationInit services, loaded on the first request), by scheme://host, then path. An empty
 * scheme or host in a table means the root's default.
 */
public class UriAnnotationHandler extends UriHandler {
    private final Map<String, PathHandler> mMap = new HashMap<>();
    private final String mDefaultScheme;
    private final String mDefaultHost;
    private boolean mInitDone;

    public UriAnnotationHandler(String defaultScheme, String defaultHost) {
        mDefaultScheme = defaultScheme == null ? "" : defaultScheme;
        mDefaultHost = defaultHost == null ? "" : defaultHost;
    }

    public synchronized void lazyInit() {
        if (!mInitDone) {
            mInitDone = true;
            for (IUriAnnotationInit init : ServiceLoader.load(IUriAnnotationInit.class).<IUriAnnotationInit>getAll()) {
                init.init(this);
            }
        }
    }

    /**
     * Unlike the library's register, which takes an Object target (a class, a class name or a
     * UriHandler), this stub accepts only an activity's class name.
     */
    public void register(String scheme, String host, String path, String activityClassName, boolean exported,
                         UriInterceptor... interceptors) {
        String schemeHost = schemeHost(scheme == null || scheme.length() == 0 ? mDefaultScheme : scheme,
                host == null || host.length() == 0 ? mDefaultHost : host);
        PathHandler pathHandler = mMap.get(schemeHost);
        if (pathHandler == null) {
            pathHandler = new PathHandler();
            mMap.put(schemeHost, pathHandler);
        }
        pathHandler.register(path, activityClassName, exported, interceptors);
    }

    private static String schemeHost(String scheme, String host) {
        return scheme + "://" + host;
    }

    private PathHandler getChild(UriRequest request) {
        Uri uri = request.getUri();
        return mMap.get(schemeHost(uri.getScheme(), uri.getHost()));
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        lazyInit();
        return getChild(request) != null;
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallback callback) {
        getChild(request).handle(request, callback);
    }
}
