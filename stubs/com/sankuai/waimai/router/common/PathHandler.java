package com.sankuai.waimai.router.common;

import com.sankuai.waimai.router.activity.ActivityClassNameHandler;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for WMRouter's PathHandler: the pages of one scheme://host, by path. */
public class PathHandler extends UriHandler {
    private final Map<String, UriHandler> mMap = new HashMap<>();

    /** The target is an activity's class name, as the generated tables give it. */
    public void register(String path, String activityClassName, boolean exported, UriInterceptor... interceptors) {
        UriHandler handler = new ActivityClassNameHandler(activityClassName);
        handler.addInterceptor(new NotExportedInterceptor(exported));
        if (interceptors != null) {
            for (UriInterceptor interceptor : interceptors) {
                handler.addInterceptor(interceptor);
            }
        }
        mMap.put(appendSlash(path), handler);
    }

    static String appendSlash(String path) {
        if (path == null || path.length() == 0) {
            return "/";
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return mMap.containsKey(appendSlash(request.getUri().getPath()));
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallback callback) {
        mMap.get(appendSlash(request.getUri().getPath())).handle(request, callback);
    }
}
