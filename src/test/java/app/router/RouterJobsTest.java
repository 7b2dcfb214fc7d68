/*
 * Each test drives the app's URI router, through UriRouter.openUri, Router.startUri, a
 * DefaultUriRequest or a deep-link intent to UriDelegateActivity, and checks the activity it
 * starts and the extras it sets. Route lookups share the app's registered tables. Login state is
 * process-wide through UserManager and AuthManager, so the login test resets it when it finishes.
 */
package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalroria.app.common.service.user.UserEntity;
import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.common.service.user.UserService;
import app.homework.ViewIds;
import com.jalroria.app.jigou.ui.classroom.ClassroomActivity;
import com.jalroria.app.jigou.service.DownloadService;
import com.jalroria.app.jigou.ui.partner.PartnerActivity;
import com.jalroria.app.jigou.webview.WebViewContainerActivity;
import com.jalroria.lib.wvsupport.BridgeWebView;
import com.jalroria.lib.biz.security.AuthInfo;
import com.jalroria.lib.push.UriDelegateActivity;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import app.account.api.UserServiceImpl;
import app.bridge2.AppMethodCallHandler;
import app.bridge2.BaseBridgeService;
import app.bridge2.ShareBridge;
import app.bridge2.UserBridge;
import app.oss.view.bridge.CallHandler;
import app.sing.score.ScoreService;
import com.idlefish.flutterboost.interfaces.INativeRouter;
import io.flutter.plugin.common.MethodChannel;
import app.auth2.AuthManager;
import app.payment.PaymentProvider;
import app.router2.UriRouter;
import j.d.b.i.payment.PaymentRouterService;

/** The URI router jobs, through the app's own initRouter and generated route/service tables. */
@RunWith(RobolectricTestRunner.class)
public class RouterJobsTest {

    /**
     * Narrows Shadows.shadowOf to activities, so the tests can call getNextStartedActivity on the
     * result.
     */
    private ShadowActivity shadowOf(Activity activity) {
        return Shadows.shadowOf(activity);
    }

    @Test
    public void tableRouteOpensItsActivityWithParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Query values become string extras, decoded once: from=5 gives "5", and title=a%20b gives
        // "a b".
        UriRouter.openUri(activity, "jalroria-jigou://classroom/main?from=5&title=a%20b");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassroomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("from"));
        assertEquals("a b", intent.getStringExtra("title"));
        // The intent's data keeps only scheme, host and path, with the query dropped.
        assertEquals("jalroria-jigou://classroom/main", intent.getDataString());
        // Also builds the started ClassroomActivity, to check that its layout with the content
        // view pager inflates.
        assertTrue(Robolectric.buildActivity(ClassroomActivity.class, intent).setup().get().findViewById(ViewIds.classroom_content_viewPager) != null);
    }

    @Test
    public void homeNeedsLoginThenCarriesOn() {
        // Starts logged out, so the home route's login requirement applies.
        UserManager.INSTANCE.logoutNoLogin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.openUri(activity, "jalroria-jigou://home/");
        // Instead of home, the router starts the login screen for a result with request code 1000.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.jalroria.app.jigou.account.ui.login.LoginActivity", login.intent.getComponent().getClassName());
        assertEquals(1000, login.requestCode);

        // With a saved user and an auth token, the same home route (here under the exampleapp
        // scheme) opens HomeActivity directly.
        UserManager.INSTANCE.saveUserEntity(new UserEntity(7, 1, null, "nick", "real", "13800000000"));
        AuthManager.INSTANCE.setAuthInfo(new AuthInfo("token", null));
        UriRouter.openUri(activity, "exampleapp://home/");
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jalroria.app.jigou.main.HomeActivity", home.getComponent().getClassName());
        // Clears the login state set above.
        UserManager.INSTANCE.logoutNoLogin();
    }

    @Test
    public void httpLinkGoesToTheWebRoute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An https link has no app route; the router sends it to the web screen with the whole
        // link, query included, in the "url" extra.
        Router.startUri(activity, "https://example.com/page?x=1");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jalroria.app.jigou.webview.WebViewContainerActivity", web.getComponent().getClassName());
        assertEquals("https://example.com/page?x=1", web.getStringExtra("url"));
        // the started web page screen loads the link (UserJSInterface binds DownloadService, as the system would)
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(new Intent(app, DownloadService.class)));
        WebViewContainerActivity page = Robolectric.buildActivity(WebViewContainerActivity.class, web).setup().get();
        BridgeWebView webView = page.findViewById(com.jalroria.app.jigou.R.id.wv);
        // The page's inner WebView loads the link exactly as it arrived.
        assertEquals("https://example.com/page?x=1", Shadows.shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void servicesAreFoundByKey() {
        UserService service = Router.getService(UserService.class, "userService");
        assertTrue(service instanceof UserServiceImpl);
        // Looking up the same key twice returns the same instance.
        assertSame(service, Router.getService(UserService.class, "userService"));
        assertTrue(Router.getService(PaymentProvider.class, "payment_service") instanceof PaymentRouterService);
        // the Flutter side: the router for Flutter pages, the method-channel dispatcher and its call handlers
        assertTrue(Router.getService(INativeRouter.class, "flutter_router") instanceof FlutterRouteService);
        assertTrue(Router.getService(MethodChannel.MethodCallHandler.class, "jalroria_method_call_handler") instanceof AppMethodCallHandler);
        assertTrue(Router.getService(CallHandler.class, "score") instanceof ScoreService);
        assertTrue(Router.getService(CallHandler.class, "share") instanceof ShareBridge);
        assertTrue(Router.getService(CallHandler.class, "user") instanceof UserBridge);
        assertTrue(Router.getService(CallHandler.class, "base") instanceof BaseBridgeService);
    }

    @Test
    public void unknownRouteEndsWith404() {
        // With logging on, the error that goes to ErrorTrackingCallback is also written to the log.
        Debugger.setEnableLog(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds the result code the listener writes; 0 means no callback ran.
        final int[] code = {0};
        new DefaultUriRequest(activity, "jalroria-jigou://nowhere/page").onComplete(new OnCompleteListener() {
            @Override
            public void onSuccess(UriRequest request) {
                code[0] = 200;
            }

            @Override
            public void onError(UriRequest request, int resultCode) {
                code[0] = resultCode;
            }
        }).start();
        // The check comes right after start with no looper idle, so the 404 error callback has
        // already run by then.
        assertEquals(404, code[0]);
        // Nothing is started for an unknown route.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        boolean logged = false;
        // Searches the router's log tag for an ERROR entry whose message contains 404.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WMRouter")) {
            logged |= item.type == android.util.Log.ERROR && item.msg.contains("404");
        }
        assertTrue(logged);
        // Turns logging back off for the other tests.
        Debugger.setEnableLog(false);
    }

    @Test
    public void deepLinkOpensItsRoute() {
        // A VIEW intent, as from a browser or a notification, goes through UriDelegateActivity,
        // which starts the routed screen and finishes itself.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalroria-jigou://partner/main?from=push"));
        UriDelegateActivity activity = Robolectric.buildActivity(UriDelegateActivity.class, link).setup().get();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartnerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("push", intent.getStringExtra("from"));
        assertTrue(activity.isFinishing());

        // a value is decoded once: a literal percent and plus stay as they are
        link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalroria-jigou://partner/main?from=100%25%2B1"));
        activity = Robolectric.buildActivity(UriDelegateActivity.class, link).setup().get();
        // %25 decodes to % and %2B to +, giving "100%+1"; a second decoding would change that
        // value.
        assertEquals("100%+1", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));

        // a web link (a push message's target) goes on as it came
        link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/page?q=a%26b%2Bc"));
        activity = Robolectric.buildActivity(UriDelegateActivity.class, link).setup().get();
        // The url extra keeps the percent-encoding as given, with %26 and %2B intact.
        assertEquals("https://example.com/page?q=a%26b%2Bc", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
