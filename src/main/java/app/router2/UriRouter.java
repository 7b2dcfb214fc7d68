package app.router2;

import android.content.Context;
import android.net.Uri;

import j.t.a.a.d.b;

import java.net.URLDecoder;
import java.util.Set;

public final class UriRouter {


    public static final UriRouter INSTANCE = new UriRouter();

    public final void open(b uriRequest){
        uriRequest.r();
    }

    public final String decodeUri(String uriString) {
        try {
            // '+' becomes a space and %XX escapes are decoded, e.g. "a%20b+c" gives "a b c". A
            // malformed escape throws and passes through unchanged.
            String decode = URLDecoder.decode(uriString, "UTF-8");
            return decode;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final void openUri(Context context, String uriString) {
        // An empty string opens nothing. A null one throws here.
        if (uriString.length() == 0) {
            return;
        }

        Uri uri = Uri.parse(uriString);
        String query = uri.getEncodedQuery();

        if (query == null || query.length() == 0) {
            // Without a query the whole decoded string is opened directly.
            j.t.a.a.a.e(context, decodeUri(uriString));
            return;
        }

        Set<String> keySet = uri.getQueryParameterNames();

        String uriHostStr = null;
        // Web strings keep their query in the target. Their parameters are still added one by one
        // below.
        if (uriString.startsWith("http") || uriString.startsWith("https")) {
            uriHostStr = decodeUri(uriString);
        } else {
            // Other schemes: cut the query off, its parameters are passed one by one below
            if (!uriString.contains(query)) {
                // Nothing opens if the encoded query is not found verbatim in the string.
                return;
            }
            int index = uriString.indexOf(query);
            uriHostStr = uriString.substring(0, index - 1);
        }
        b uriRequest = new b(context, uriHostStr);
        for (String key : keySet) {
            String str = uri.getQueryParameter(key);
            if (str == null) {
                // Keys whose value reads as null are skipped.
                continue;
            }

            uriRequest.y(key, INSTANCE.decodeUri(str));
        }
        uriRequest.r();
    }


    public final void openWebUrl(Context context, String url){
        // A null context opens nothing.
        if (context != null) {
            b uriRequest = new b(context, "demo-app://web/");
            uriRequest.y("url", url);
            open(uriRequest);
        }
    }

    // Rethrows the throwable as it is, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable escapes unwrapped. The return type lets
        // callers write "throw rethrow(t)".
        throw (T) thrown;
    }
}
