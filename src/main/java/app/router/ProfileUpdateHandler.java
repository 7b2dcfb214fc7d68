package app.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import f.t.a.LocalBroadcastManager;

import j.t.a.a.f.UriCallback;
import j.t.a.a.f.UriHandler;
import j.t.a.a.f.UriRequest;

import m.q.c.Intrinsics;
import m.x.q_2;

public final class ProfileUpdateHandler extends UriHandler {
    @Override
    public void d(UriRequest request, UriCallback callback) {
        Intrinsics.e(request, "request");
        Intrinsics.e(callback, "callback");

        // A missing path gives 400 and an unknown path gives 404. The path is compared exactly.
        CharSequence path = request.i().getPath();
        if (path == null || path.length() == 0) {
            callback.onComplete(400);
        } else if (Intrinsics.a(path, "/updateUserProfile")) {
            Context context = request.b();
            Intrinsics.d(context, "request.context");
            this.sendRefreshBroadcast(context);
            callback.onComplete(200);
        } else {
            callback.onComplete(404);
        }
    }

    @Override
    public boolean e(UriRequest request) {
        Intrinsics.e(request, "request");
        Uri uri = request.i();
        Intrinsics.d(uri, "request.uri");
        String uriStr = uri.toString();
        Intrinsics.d(uriStr, "uri.toString()");
        return q_2.s(uriStr, "acme-school://service", false, 2, null);
    }

    /**
     * A local broadcast reaches only receivers in this process registered for
     * action_refresh_profile.
     */
    public final void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent("action_refresh_profile");
        LocalBroadcastManager.b(context).d(intent);
    }
}
