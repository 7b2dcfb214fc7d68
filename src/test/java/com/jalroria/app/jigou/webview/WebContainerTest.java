package com.jalroria.app.jigou.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.FragmentActivity;

import com.jalroria.app.jigou.service.DownloadService;
import com.jalroria.app.jigou.ui.partner.PartnerActivity;
import com.jalroria.lib.biz.webview.impl.CommonJSInterface;
import com.jalroria.lib.wvsupport.BridgeWebView;
import com.sankuai.waimai.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.config2.EnvConfig;

/**
 * Jobs 6/7: the route partner/main shows the hybrid page in WebViewContainerFragment, the JS bridge
 * registers its modules as banyumusic_<module> for the white-listed page, and a JS call is answered
 * through WebViewJavascriptBridge._handleMessageFromNative.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    @Test
    public void partnerRouteShowsHybridPageAndBridgeAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        // what Android does on bindService: the service's own binder reaches UserJSInterface
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(new Intent(app, DownloadService.class)));
        Router.startUri(app, "jalroria-jigou://partner/main");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("route partner/main started no activity", started);
        assertEquals(PartnerActivity.class.getName(), started.getComponent().getClassName());

        FragmentActivity activity = Robolectric.buildActivity(PartnerActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        BridgeWebView webView = activity.findViewById(com.jalroria.app.jigou.R.id.wv);
        assertNotNull(webView);
        // no X5 core here: the X5 WebView runs on the system WebView
        ShadowWebView sys = shadowOf((android.webkit.WebView) webView.getView());
        assertEquals(EnvConfig.getHybridBaseUrl() + "distribution-agency", sys.getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().contains(" organization/"));

        for (String module : new String[]{"base", "user", "ui", "payment", "share", "auth", "bussiness"}) {
            assertNotNull("module " + module, sys.getJavascriptInterface("banyumusic_" + module));
        }

        CommonJSInterface base = (CommonJSInterface) sys.getJavascriptInterface("banyumusic_base");
        base.copyText("cb_1", "{\"text\":\"hello\"}");
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        String js = sys.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(js, js.contains("\"callbackId\":\"cb_1\"") && js.contains("\"code\":200"));

        // job 3: one-shot location through the "base" module
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        base.getLocation("cb_2", "{}");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        js = sys.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"callbackId\":\"cb_2\"") && js.contains("\"latitude\":31.25")
                && js.contains("\"longitude\":121.5") && js.contains("\"result\":1"));
    }
}
