/*
 * Sends web URIs to the app's in-app web route. The full original URI string becomes the "url"
 * extra of a new router request, and the caller's request code is carried over. The original
 * request completes with 200, or with 500 if building or starting the new request throws.
 */
package app.router;

import android.net.Uri;

import app.router2.UriRouter;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

import kotlin.jvm.internal.Intrinsics;

public final class WebRouteHandler extends UriHandler {
    @Override
    public void handleInternal(UriRequest request, UriCallback callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");

        try {
            // -1 is used when no request code was set on the incoming request.
            int requestCode = request.getIntField("com.sankuai.waimai.router.activity.request_code", -1);
            UriRouter router = UriRouter.INSTANCE;
            DefaultUriRequest uriRequest = new DefaultUriRequest(request.getContext(), "acme-school://web/");
            uriRequest.putExtra("url", request.getUri().toString());
            uriRequest.activityRequestCode(requestCode);
            Intrinsics.checkNotNullExpressionValue(uriRequest, "DefaultUriRequest(\n     \u2026yRequestCode(requestCode)");
            router.start(uriRequest);
            callback.onComplete(200);
        } catch (Exception e) {
            callback.onComplete(500);
        }
    }

    @Override
    public boolean shouldHandle(UriRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Uri uri = request.getUri();
        Intrinsics.checkNotNullExpressionValue(uri, "request.uri");
        String scheme = uri.getScheme();
        if (scheme == null || scheme.length() == 0) {
            return false;
        }
        // Any scheme starting with "http" matches, which covers https as well. A missing or empty
        // scheme never matches.
        return scheme.startsWith("http")
                || scheme.startsWith("https");
    }
}
