/*
 * Opens a FlutterBoost container for router requests whose host starts with "flutter". The page
 * url is the decoded URI without its query, and the page params merge the query parameters with
 * the request's extras. The Intent is started for a result when the request's context is an
 * Activity, and started plainly otherwise. The request is then reported complete with 200 without
 * waiting for the page.
 */
package app.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jalroria.lib.utils.SerializableMap;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class FlutterActivityHandler extends UriHandler {
    @Override
    public void handleInternal(UriRequest request, UriCallback callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");

        BoostFlutterActivity.NewEngineIntentBuilder builder = BoostFlutterActivity.withNewEngine();
        String uriStr = request.getUri().toString();
        Intrinsics.checkNotNullExpressionValue(uriStr, "request.uri.toString()");
        String url = stripQuery(uriStr);
        builder.url(url);
        String uriStr2 = request.getUri().toString();
        Intrinsics.checkNotNullExpressionValue(uriStr2, "request.uri.toString()");
        Map<String, Object> params = collectParams(request, uriStr2);
        builder.params(params);
        builder.backgroundMode(BoostFlutterActivity.BackgroundMode.opaque);

        Intent intent = builder.build(request.getContext());

        // Only an Activity can start for a result. The request code defaults to 0 when the router
        // field is absent.
        if (request.getContext() instanceof Activity) {
            int requestCode = request.getIntField("com.sankuai.waimai.router.activity.request_code", 0);
            ((Activity) request.getContext()).startActivityForResult(intent, requestCode);
        } else {
            request.getContext().startActivity(intent);
        }

        callback.onComplete(200);
    }

    @Override
    public boolean shouldHandle(UriRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Uri uri = request.getUri();
        Intrinsics.checkNotNullExpressionValue(uri, "request.uri");
        // The host must be non-empty and begin with "flutter". A host such as flutter.user
        // matches, and a URI with no host never does.
        return !(uri.getHost() == null || uri.getHost().length() == 0)
                && uri.getHost().startsWith("flutter");
    }

    /**
     * Decodes the whole string first, then cuts at the first '?' only when the decoded URI has a
     * query. For example, input ending in /page?id=3 gives a result ending in /page, and a URI
     * without a query comes back decoded but otherwise unchanged.
     */
    public final String stripQuery(String uriStr) {
        try {
            String decodeUrl = URLDecoder.decode(uriStr, "UTF-8");
            String query = Uri.parse(decodeUrl).getQuery();

            return query == null || query.length() == 0
                    ? decodeUrl
                    : decodeUrl.substring(0, decodeUrl.indexOf('?'));
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    public final Map<String, Object> collectParams(UriRequest request, String uriStr) {
        try {
            Map<String, Object> params = new HashMap<>();
            String decodeUrl = URLDecoder.decode(uriStr, "UTF-8");
            // Query values are read from the undecoded URI, and getQueryParameter decodes each
            // value itself.
            Uri uri = Uri.parse(uriStr);

            CharSequence query = uri.getQuery();
            if (query != null && query.length() > 0) {
                Set<String> queryParmNames = uri.getQueryParameterNames();
                for (String name : queryParmNames) {
                    Intrinsics.checkNotNullExpressionValue(name, "name");
                    params.put(name, uri.getQueryParameter(name));
                }
            }

            // Extras are merged after the query, so an extra with the same key as a query
            // parameter replaces it. Query values are Strings, while extras keep their own types.
            Bundle bundle = request.getField(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra", null);
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    Object obj = bundle.get(key);
                    // A SerializableMap extra, such as those FlutterRouteService stores, is
                    // flattened into its entries instead of being passed as one value. A null
                    // inner map adds nothing.
                    if (obj instanceof SerializableMap) {
                        Map<String, Object> map = ((SerializableMap) obj).getMap();
                        if (map == null) {
                            continue;
                        }
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            String k = entry.getKey();
                            Object v = entry.getValue();
                            params.put(k, v);
                        }
                    } else {
                        Intrinsics.checkNotNullExpressionValue(key, "key");
                        params.put(key, bundle.get(key));
                    }
                }
            }

            return params;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
