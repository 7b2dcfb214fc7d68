/*
 * Implements FlutterBoost's native-router hook for when Flutter asks to open a native page. The
 * url is decoded and turned into a router request that carries Flutter's two maps as
 * SerializableMap extras, a "from" marker, the request code and each query parameter as a string
 * extra, and then the request is started. Routes under the home prefix also get task-reset flags.
 */
package app.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.idlefish.flutterboost.interfaces.INativeRouter;
import com.jalroria.lib.utils.SerializableMap;
import com.sankuai.waimai.router.annotation.RouterService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@RouterService
public final class FlutterRouteService implements INativeRouter {

    public static final String KEY_PARAMS_FROM_FLUTTER = "params_from_flutter";

    public static final String KEY_EXTS_FROM_FLUTTER = "exts_from_flutter";

    public static final String FROM_FLUTTER = "from_flutter";

    public static final Companion Companion = new Companion(null);

    /**
     * Wraps the map in a SerializableMap inside a new Bundle under the given key, then merges that
     * Bundle into the request's extras. This keeps the params and exts maps under separate keys.
     * Callers skip null maps, so that key is then absent.
     */
    private void putPrimitiveValues(DefaultUriRequest request, String key, Map<String, Object> primitiveData) {
        Bundle params = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(primitiveData);
        params.putSerializable(key, serializableMap);
        request.putExtras(params);
    }

    @Override
    public void openContainer(Context context,
                              String url,
                              Map<String, Object> map,
                              int requestCode,
                              Map<String, Object> map1) throws UnsupportedEncodingException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");

        String decodeUrl = URLDecoder.decode(url, "UTF-8");
        DefaultUriRequest uriRequest = new DefaultUriRequest(context, decodeUrl);

        if (map != null) {
            this.putPrimitiveValues(uriRequest, KEY_PARAMS_FROM_FLUTTER, map);
        }
        if (map1 != null) {
            this.putPrimitiveValues(uriRequest, KEY_EXTS_FROM_FLUTTER, map1);
        }
        uriRequest.putExtra("from", FROM_FLUTTER);
        uriRequest.activityRequestCode(requestCode);
        Intrinsics.checkNotNullExpressionValue(decodeUrl, "decodedUrl");
        // The prefix is matched against the decoded url, so a percent-encoded home route still
        // gets the flags.
        if (decodeUrl.startsWith("acme-school://home/")) {
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            uriRequest.setIntentFlags(268468224);
        }
        // Query parameters are copied as separate string extras as well, alongside the params map.
        Uri uri = Uri.parse(decodeUrl);
        CharSequence query = uri.getQuery();
        if (!(query == null || query.length() == 0)) {
            Set<String> keySet = uri.getQueryParameterNames();
            for (String s : keySet) {
                String queryParameter = uri.getQueryParameter(s);
                uriRequest.putExtra(s, queryParameter);
            }
        }
        uriRequest.start();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
