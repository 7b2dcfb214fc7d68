package app.router;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Last in the root's chain: a URI in one of the app's other schemes that no handler took is the
 * same route under the root scheme, so it is routed again as jalroria-jigou://host/path.
 */
public final class SchemeHandler extends UriHandler {
    public static final List<String> SCHEMES = Arrays.asList("acme-school", "acme-music", "demo-app",
            "example-app", "exampleapp", "sampleapp", "sample-org", "sample-app");

    @Override
    public boolean shouldHandle(UriRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Decides by scheme alone; host and path are not looked at.
        return SCHEMES.contains(request.getUri().getScheme());
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallback callback) {
        request.setUri(request.getUri().buildUpon().scheme("jalroria-jigou").build());
        Router.getRootHandler().handle(request, callback);
    }
}
