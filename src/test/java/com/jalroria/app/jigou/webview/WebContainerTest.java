/*
 * Exercises the hybrid web container through the app's router and the JS bridge. The tests cover
 * the partner screen, a plain web link, a screen opened with no link, and image picking through
 * the ui module. The bridge answers a JS call by evaluating a
 * WebViewJavascriptBridge._handleMessageFromNative script, and the tests read that script back
 * from ShadowWebView. pageMessage unescapes it the way the page would. The @Before binding gives
 * bindService to DownloadService the service's binder, which UserJSInterface relies on; the
 * web-link test checks that this connection is released when the screen is destroyed.
 */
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

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalroria.app.common.photo.PhotoSelectDialogActivity;
import com.jalroria.lib.biz.picture.PictureSelectorActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalroria.app.jigou.service.DownloadService;
import com.jalroria.app.jigou.ui.partner.PartnerActivity;
import com.jalroria.lib.biz.webview.impl.CommonJSInterface;
import com.jalroria.lib.storage.kv.StorageManager;
import com.jalroria.lib.wvsupport.BridgeWebView;
import com.sankuai.waimai.router.Router;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.config2.EnvConfig;
import app.homework.web.UserJSInterface;
import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The route partner/main shows the hybrid page in WebViewContainerFragment, the JS bridge
 * registers its modules as banyumusic_<module> for the white-listed page, and a JS call is answered
 * through WebViewJavascriptBridge._handleMessageFromNative.
 * A web link opens WebViewContainerActivity on the page; its "ui" module picks images through the route
 * base/imagePick.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    @BeforeClass
    public static void startBackend() {
        // Starts the backend once for the class.
        BackendServer.start();
    }

    /** As the system would: UserJSInterface's bindService to DownloadService gets the service's binder. */
    @Before
    public void bindDownloadService() {
        // Registers the DownloadService binder for any bindService to that component.
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(new Intent(app, DownloadService.class)));
    }

    @Test
    public void partnerRouteShowsHybridPageAndBridgeAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        // what Android does on bindService: the service's own binder reaches UserJSInterface
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(new Intent(app, DownloadService.class)));
        // Router.startUri is called with the application context, so the started intent is read
        // from the application's shadow.
        Router.startUri(app, "jalroria-jigou://partner/main");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("route partner/main started no activity", started);
        assertEquals(PartnerActivity.class.getName(), started.getComponent().getClassName());

        FragmentActivity activity = Robolectric.buildActivity(PartnerActivity.class, started).setup().get();
        // Idles the main looper so the container fragment loads its page and registers its
        // interfaces.
        ShadowLooper.idleMainLooper();
        BridgeWebView webView = activity.findViewById(com.jalroria.app.jigou.R.id.wv);
        assertNotNull(webView);
        // no X5 core here: the X5 WebView runs on the system WebView
        ShadowWebView sys = shadowOf((android.webkit.WebView) webView.getView());
        // The partner route loads distribution-agency on the hybrid base URL.
        assertEquals(EnvConfig.getHybridBaseUrl() + "distribution-agency", sys.getLastLoadedUrl());
        // The user agent must carry the " organization/" marker, leading space included.
        assertTrue(webView.getSettings().getUserAgentString().contains(" organization/"));

        // Each module is registered under the banyumusic_ prefix; this list of seven does not
        // include homework, which the web-link test checks.
        for (String module : new String[]{"base", "user", "ui", "payment", "share", "auth", "bussiness"}) {
            assertNotNull("module " + module, sys.getJavascriptInterface("banyumusic_" + module));
        }

        CommonJSInterface base = (CommonJSInterface) sys.getJavascriptInterface("banyumusic_base");
        // copyText answers asynchronously, so the clipboard and the answer script are read only
        // after idling.
        base.copyText("cb_1", "{\"text\":\"hello\"}");
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        String js = sys.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        // The answer must carry the caller's callbackId and code 200.
        assertTrue(js, js.contains("\"callbackId\":\"cb_1\"") && js.contains("\"code\":200"));

        // a stored value with quotes and a backslash reaches the page as the JSON it is
        StorageManager.Companion.getInstance().put("note", "{\"text\":\"say \\\"hi\\\" \\\\ bye\"}");
        // The stored value holds escaped quotes and a backslash; the check is that they survive
        // both the JSON step and the JS string step.
        base.storageGet("cb_note", "{\"key\":\"note\"}");
        ShadowLooper.idleMainLooper();
        JsonObject message = pageMessage(sys.getLastEvaluatedJavascript());
        // Once both escaping layers are undone, the text must be the original string with its
        // quotes and backslash intact.
        assertEquals("say \"hi\" \\ bye", message.getAsJsonObject("data").get("text").getAsString());

        // one-shot location through the "base" module
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and the request is made before the fix is simulated, so the
        // fix reaches a registered listener.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        base.getLocation("cb_2", "{}");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // The answer must carry cb_2, the simulated coordinates and result 1.
        js = sys.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"callbackId\":\"cb_2\"") && js.contains("\"latitude\":31.25")
                && js.contains("\"longitude\":121.5") && js.contains("\"result\":1"));
    }

    /** The message as the page's script reads it: the single-quoted string's escapes undone, then parsed. */
    private static JsonObject pageMessage(String js) {
        // Takes the text between the first "('" and the last "')", which assumes the message is
        // passed as one single-quoted JS string.
        String literal = js.substring(js.indexOf("('") + 2, js.lastIndexOf("')"));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c == '\\') {
                c = literal.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(literal.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if (c == 'n') {
                    c = '\n';
                }
            }
            text.append(c);
        }
        return JsonParser.parseString(text.toString()).getAsJsonObject();
    }

    /** The web page screen opened without a link closes at once. */
    @Test
    public void webPageScreenWithoutALinkCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Only create runs, with no "url" extra; the activity must already be finishing, and
        // destroy then releases it.
        ActivityController<WebViewContainerActivity> screen =
                Robolectric.buildActivity(WebViewContainerActivity.class, new Intent(app, WebViewContainerActivity.class)).create();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    /** A link routed through the app's router opens the web page screen on the page the hybrid host serves. */
    @Test
    public void webLinkOpensTheWebPageScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A link on the hybrid host; the router must send it to the web page screen unchanged.
        String url = EnvConfig.getHybridBaseUrl() + "class-detail?sectionId=7";
        Router.startUri(app, url);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link started no activity", started);
        assertEquals(WebViewContainerActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<WebViewContainerActivity> screen = Robolectric.buildActivity(WebViewContainerActivity.class, started).setup();
        WebViewContainerActivity activity = screen.get();
        ShadowLooper.idleMainLooper();
        BridgeWebView webView = activity.findViewById(com.jalroria.app.jigou.R.id.wv);
        ShadowWebView sys = shadowOf((android.webkit.WebView) webView.getView());
        assertEquals(url, sys.getLastLoadedUrl());
        // Eight modules are registered here, homework among them.
        for (String module : new String[]{"base", "user", "homework", "ui", "payment", "share", "auth", "bussiness"}) {
            assertNotNull("module " + module, sys.getJavascriptInterface("banyumusic_" + module));
        }
        // what the web view shows there: the hybrid host's page
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Fetches the same URL over HTTP; the hybrid host must serve the class-detail page with
        // the section id in its script.
        assertEquals(200, connection.getResponseCode());
        // The \A delimiter makes the scanner return the whole body as a single token.
        String html = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("/hybrid/class-detail") && html.contains("sectionId = 7"));

        // the callH5 broadcast reaches the page's JS handler
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("callH5").putExtra("handlerName", "correctHomework").putExtra("param", "{\"id\":3}"));
        // The callH5 broadcast is delivered on the main looper, and the container forwards the
        // handler name to the page.
        ShadowLooper.idleMainLooper();
        String js = sys.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("correctHomework"));

        // the back key with no page history closes the screen, which lets go of the download service
        activity.onBackPressed();
        // With no page history, back finishes the screen instead of going back in the page.
        assertTrue(activity.isFinishing());
        // Runs the lifecycle through to destroy, where the container unbinds.
        screen.pause().stop().destroy();
        // Matching on the class-name prefix also covers UserJSInterface's nested and anonymous
        // connection classes.
        assertTrue(shadowOf(app).getBoundServiceConnections().stream()
                .noneMatch(c -> c.getClass().getName().startsWith(UserJSInterface.class.getName())));
    }

    /** "ui".pickImages: base/imagePick, its album entry, the picker, and the picture handed back to the page. */
    @Test
    public void pickImagesReturnsThePickedPictureToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The screen is started directly with a "url" extra, without going through the router.
        Intent open = new Intent(app, WebViewContainerActivity.class).putExtra("url", EnvConfig.getHybridBaseUrl() + "homework-detail");
        WebViewContainerActivity web = Robolectric.buildActivity(WebViewContainerActivity.class, open).setup().get();
        BridgeWebView webView = web.findViewById(com.jalroria.app.jigou.R.id.wv);
        ShadowWebView sys = shadowOf((android.webkit.WebView) webView.getView());

        WebViewContainerActivity.UiJsInterface ui = (WebViewContainerActivity.UiJsInterface) sys.getJavascriptInterface("banyumusic_ui");
        // Asks for up to three images with cropping off; the picker activity must carry maxCount
        // 3.
        ui.pickImages("cb_pick", "{\"maxCount\":3,\"needCrop\":0}");
        // Started for a result, so the later receiveResult call can pair the answer with this
        // intent.
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectDialogActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(3, pick.getIntExtra("maxCount", 0));

        // the take/album dialog; the album opens the picture selector, which opens the system gallery
        PhotoSelectDialogActivity photo = Robolectric.buildActivity(PhotoSelectDialogActivity.class, pick).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Choosing the album opens PictureSelectorActivity with request code PHOTO_SELECT.
        dialog.findViewById(com.jalroria.app.jigou.R.id.ll_item_album).performClick();
        StartedForResult selectorStart = new StartedForResult(shadowOf(photo).getNextStartedActivityForResult());
        assertEquals(PictureSelectorActivity.class.getName(), selectorStart.intent.getComponent().getClassName());
        assertEquals(PhotoSelectDialogActivity.PHOTO_SELECT, selectorStart.requestCode);

        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, selectorStart.intent).setup().get();
        // The selector in turn asks the system for any image through ACTION_GET_CONTENT.
        StartedForResult gallery = new StartedForResult(shadowOf(selector).getNextStartedActivityForResult());
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        // Writes a real 4x3 PNG to the cache directory, so the selector has a readable file behind
        // the returned Uri.
        File picture = new File(app.getCacheDir(), "score.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(selector).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Idles the looper for up to 10 s of wall time until the selector finishes, sleeping
        // between rounds.
        long until = System.currentTimeMillis() + 10000;
        while (!selector.isFinishing() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the selector did not finish", selector.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // Hands the selector's result to the dialog activity under the intent it started, as the
        // system would.
        shadowOf(photo).receiveResult(selectorStart.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(photo.isFinishing());
        // PHOTO_RESULT holds a serializable list of local paths; exactly one picture was picked,
        // and its file must exist.
        java.util.List<?> paths = (java.util.List<?>) shadowOf(photo).getResultIntent().getSerializableExtra(PhotoSelectDialogActivity.PHOTO_RESULT);
        assertEquals(1, paths.size());
        String localPath = (String) paths.get(0);
        assertTrue(localPath, new File(localPath).isFile());

        // Hands the dialog's result back to the web screen under the original pick intent, which
        // triggers the page callback.
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        ShadowLooper.idleMainLooper();
        String js = sys.getLastEvaluatedJavascript();
        // The answer must carry cb_pick, a base64 image field and the picture's local path.
        assertTrue(js, js.contains("\"callbackId\":\"cb_pick\"") && js.contains("imgBase64") && js.contains(localPath));
    }

    /**
     * Copies the intent and request code out of Robolectric's started-for-result record, failing
     * at once if nothing was started.
     */
    private static final class StartedForResult {
        final Intent intent;
        final int requestCode;

        StartedForResult(org.robolectric.shadows.ShadowActivity.IntentForResult started) {
            assertNotNull("nothing was started for a result", started);
            intent = started.intent;
            requestCode = started.requestCode;
        }
    }
}
