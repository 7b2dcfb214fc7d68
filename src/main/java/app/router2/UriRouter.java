/*
 * Static helpers that start routes through the router library. openUri turns a URI string into a
 * DefaultUriRequest: strings without a query are decoded and started whole, http ones keep their
 * decoded query in the target, and other schemes lose the query, with each parameter passed as a
 * decoded extra. The aliases and openWebUrl all end in open, which simply starts the request.
 */
package app.router2;

import android.content.Context;
import android.net.Uri;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.net.URLDecoder;
import java.util.Set;

public final class UriRouter {


    /**
     * All methods are static; INSTANCE only lets callers use singleton-style access.
     */
    public static final UriRouter INSTANCE = new UriRouter();

    public static void open(DefaultUriRequest uriRequest){
        uriRequest.start();
    }

    // The other names the callers use for the same start.
    public static void route(DefaultUriRequest uriRequest) { open(uriRequest); }

    public static void start(DefaultUriRequest uriRequest) { open(uriRequest); }

    public static void startUri(DefaultUriRequest uriRequest) { open(uriRequest); }

    public static void openRequest(DefaultUriRequest uriRequest) { open(uriRequest); }

    public static void startRequest(DefaultUriRequest uriRequest) { open(uriRequest); }

    public static void open(Context context, String uriString) { openUri(context, uriString); }

    /**
     * Decodes percent escapes and '+' as UTF-8; anything thrown, such as IllegalArgumentException
     * for a malformed escape, passes through rethrow unchanged.
     */
    public static String decodeUri(String uriString) {
        try {
            String decode = URLDecoder.decode(uriString, "UTF-8");
            return decode;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void openUri(Context context, String uriString) {
        // An empty string opens nothing.
        if (uriString.length() == 0) {
            return;
        }

        Uri uri = Uri.parse(uriString);
        String query = uri.getEncodedQuery();

        if (query == null || query.length() == 0) {
            Router.startUri(context, decodeUri(uriString));
            return;
        }

        Set<String> keySet = uri.getQueryParameterNames();

        String uriHostStr = null;
        // http and https targets keep their full decoded URL, query included, and the parameters
        // are also copied as extras below.
        if (uriString.startsWith("http") || uriString.startsWith("https")) {
            uriHostStr = decodeUri(uriString);
        } else {
            // Other schemes: cut the query off, its parameters are passed one by one below
            if (!uriString.contains(query)) {
                return;
            }
            int index = uriString.indexOf("?" + query);
            uriHostStr = uriString.substring(0, index);
        }
        DefaultUriRequest uriRequest = new DefaultUriRequest(context, uriHostStr);
        for (String key : keySet) {
            String str = uri.getQueryParameter(key);
            if (str == null) {
                continue;
            }

            // getQueryParameter has already decoded the value, so this decodes it a second time.
            uriRequest.putExtra(key, INSTANCE.decodeUri(str));
        }
        uriRequest.start();
    }


    public static void openWebUrl(Context context, String url){
        if (context != null) {
            // Web pages go through a fixed web route, with the target URL passed as the "url"
            // extra; a null context opens nothing.
            DefaultUriRequest uriRequest = new DefaultUriRequest(context, "demo-app://web/");
            uriRequest.putExtra("url", url);
            open(uriRequest);
        }
    }

    // Rethrows the throwable as it is, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
