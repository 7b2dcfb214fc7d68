package app.router;

import android.net.Uri;

import app.router2.UriRouter;

import j.t.a.a.d.DefaultUriRequest;
import j.t.a.a.f.UriCallback;
import j.t.a.a.f.UriHandler;
import j.t.a.a.f.UriRequest;

import m.q.c.Intrinsics;
import m.x.q_2;

/**
 * Sends http(s) URIs to the in-app web page, passing the full original URI as the "url" parameter.
 */
public final class WebRouteHandler extends UriHandler {
    @Override
    public void d(UriRequest request, UriCallback callback) {
        Intrinsics.e(request, "request");
        Intrinsics.e(callback, "callback");

        try {
            // Falls back to -1 when the request carries no request code.
            int requestCode = request.f("com.sankuai.waimai.router.activity.request_code", -1);
            UriRouter router = UriRouter.INSTANCE;
            DefaultUriRequest uriRequest = new DefaultUriRequest(request.b(), "acme-school://web/");
            uriRequest.y("url", request.i().toString());
            uriRequest.t(requestCode);
            Intrinsics.d(uriRequest, "DefaultUriRequest(\n     \u2026yRequestCode(requestCode)");
            router.start(uriRequest);
            // 200 reports only the hand-off. Any exception while starting gives 500 instead of
            // propagating.
            callback.onComplete(200);
        } catch (Exception e) {
            callback.onComplete(500);
        }
    }

    @Override
    public boolean e(UriRequest request) {
        Intrinsics.e(request, "request");
        Uri uri = request.i();
        Intrinsics.d(uri, "request.uri");
        String scheme = uri.getScheme();
        // A null or empty scheme never matches.
        if (scheme == null || scheme.length() == 0) {
            return false;
        }
        return q_2.s(scheme, "http", false, 2, null)
                || q_2.s(scheme, "https", false, 2, null);
    }
}
