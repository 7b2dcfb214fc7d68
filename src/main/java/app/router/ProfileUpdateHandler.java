/*
 * Handles router URIs with the service prefix as commands, not pages. Only the /updateUserProfile
 * path is known, and it sends a local "action_refresh_profile" broadcast.
 */
package app.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileUpdateHandler extends UriHandler {
    @Override
    public void handleInternal(UriRequest request, UriCallback callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");

        CharSequence path = request.getUri().getPath();
        // No path gives 400, the known path gives 200 after broadcasting, and any other path gives
        // 404. For example, a prefixed URI with path /other completes with 404.
        if (path == null || path.length() == 0) {
            callback.onComplete(400);
        } else if (Intrinsics.areEqual(path, "/updateUserProfile")) {
            Context context = request.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "request.context");
            this.sendRefreshBroadcast(context);
            callback.onComplete(200);
        } else {
            callback.onComplete(404);
        }
    }

    @Override
    public boolean shouldHandle(UriRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Uri uri = request.getUri();
        Intrinsics.checkNotNullExpressionValue(uri, "request.uri");
        String uriStr = uri.toString();
        Intrinsics.checkNotNullExpressionValue(uriStr, "uri.toString()");
        return uriStr.startsWith("acme-school://service");
    }

    /**
     * The broadcast goes through LocalBroadcastManager, so only receivers registered with it in
     * this process see it. It carries no extras.
     */
    public final void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent("action_refresh_profile");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
