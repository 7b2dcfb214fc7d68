/*
 * Gates router requests to a fixed list of login-only routes. A listed URI passes on only if
 * UserSession reports a login. Otherwise the user sees a toast, the login page is started, and the
 * request's callback is held in a LoginResultCallback registered with UserManager. The login
 * result then either continues the request or ends it.
 */
package app.router;

import android.content.Context;
import android.os.Bundle;

import com.jalroria.app.common.service.user.UserManager;

import app.R;
import app.router2.UriRouter;
import app.util.UserSession;
import app.common.util.ToastUtils;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoginInterceptor implements UriInterceptor {
    public static final Companion companion;
    /**
     * Public and mutable. The static block fills it with ten routes, and any route added later
     * through getLoginRoutes is checked too.
     */
    public static final ArrayList<String> loginRoutes;

    public static final ArrayList getLoginRoutes() {
        return loginRoutes;
    }

    @Override
    public void intercept(UriRequest request, UriCallback callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Companion companion2 = companion;
        String uri = request.getUri().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "request.uri.toString()");
        // Unlisted routes pass straight on, and listed ones pass when the user is logged in;
        // neither case changes any state.
        if (!companion2.isLoginRoute(uri)) {
            callback.onNext();
        } else if (UserSession.instance.isLoggedIn()) {
            callback.onNext();
        } else {
            Context context = request.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "request.context");

            ToastUtils.show(context, R.string.txt_login_toast);
            // The callback is not completed here. It waits in the registered listener until
            // UserManager reports a login result.
            UserManager.INSTANCE.registerLoginResultListener(new LoginResultCallback(callback));
            Context context2 = request.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "request.context");
            launchLogin(context2, request);
        }
    }

    public final void launchLogin(Context context, UriRequest request) {
        // A missing extras Bundle falls back to an empty one, so "from" comes out null instead of
        // failing. A request from FlutterRouteService passes its "from" marker on to the login
        // page.
        String from = request.getField(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra", new Bundle()).getString("from");
        UriRouter router = UriRouter.INSTANCE;
        DefaultUriRequest uriRequest = new DefaultUriRequest(context, "acme-school://user/login");
        uriRequest.putExtra("from", from);
        uriRequest.activityRequestCode(1000);
        Intrinsics.checkNotNullExpressionValue(uriRequest, "DefaultUriRequest(contex\u2026_LOGIN_CODE\n            )");
        router.start(uriRequest);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Matching is exact on the whole URI string, so the same route with a query string or a
         * trailing slash is not gated.
         */
        public final boolean isLoginRoute(String uri) {
            Intrinsics.checkNotNullParameter(uri, "uri");

            return getLoginRoutes().contains(uri);
        }

        public final ArrayList<String> getLoginRoutes() {
            return LoginInterceptor.getLoginRoutes();
        }
    }

    static {
        Companion companion2 = new Companion(null);
        companion = companion2;
        ArrayList arrayList = new ArrayList();
        loginRoutes = arrayList;
        arrayList.add("acme-music://flutter.grade/admissionList");
        arrayList.add("acme-music://flutter.user/myFavourite");
        arrayList.add("acme-music://flutter.user/showList");
        arrayList.add("acme-music://flutter.user/myPractice");
        arrayList.add("acme-music://flutter.user/certificate");
        arrayList.add("acme-music://flutter.user/myOrder");
        arrayList.add("acme-school://flutter.user/coupon");
        arrayList.add("acme-school://flutter.exam/examCenter");
        loginRoutes.add("acme-school://flutter.user/myStudyRecord");
        loginRoutes.add("acme-school://flutter.user/bindStudentList");
    }
}
