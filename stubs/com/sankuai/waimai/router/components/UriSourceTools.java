package com.sankuai.waimai.router.components;

import com.sankuai.waimai.router.core.UriRequest;

/** Stand-in for WMRouter's UriSourceTools: where a request comes from, and whether it may open a page. */
public class UriSourceTools {
    public static final String FIELD_FROM = "com.sankuai.waimai.router.from";
    public static final int FROM_EXTERNAL = 1;
    public static final int FROM_INTERNAL = 2;

    public static int getSource(UriRequest request) {
        return request.getIntField(FIELD_FROM, FROM_INTERNAL);
    }

    /** A page that is not exported opens only for requests that do not come from outside the app. */
    public static boolean shouldHandle(UriRequest request, boolean exported) {
        return exported || getSource(request) != FROM_EXTERNAL;
    }
}
