package com.jalroria.app.jigou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.jalroria.app.jigou.entrance.EntranceActivity;
import com.jalroria.app.jigou.service.DownloadService;
import com.jalroria.app.jigou.webview.WebViewContainerActivity;
import com.jalroria.lib.wvsupport.BridgeWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.config2.EnvConfig;
import app.update.AgreementDialog;

/** The app's own start and a web page of the hybrid host, for the tests of the jobs that start from there. */
public final class AppFlow {
    private AppFlow() {
    }

    /** The launcher activity: the agreement (first run), the key exchange and the SDK setup; answers the route it opened. */
    public static Intent start() {
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AgreementDialog && dialog.isShowing()) {
            dialog.findViewById(R.id.button_agree).performClick();
        }
        waitFor(() -> shadowOf(entrance).peekNextStartedActivity() != null);
        return shadowOf(entrance).getNextStartedActivity();
    }

    /** The web page screen on a page of the hybrid host (white-listed, so its JS modules are there). */
    public static ShadowWebView openPage(String page) {
        Application app = RuntimeEnvironment.getApplication();
        // as the system would: UserJSInterface's bindService to DownloadService gets the service's binder
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(new Intent(app, DownloadService.class)));
        Intent open = new Intent(app, WebViewContainerActivity.class).putExtra("url", EnvConfig.getHybridBaseUrl() + page);
        WebViewContainerActivity web = Robolectric.buildActivity(WebViewContainerActivity.class, open).setup().get();
        BridgeWebView webView = web.findViewById(R.id.wv);
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    /** Waits (running the main looper) until the page was answered on callbackId, and returns that answer. */
    public static String answerTo(ShadowWebView page, String callbackId) {
        waitFor(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("\"callbackId\":\"" + callbackId + "\""));
        return page.getLastEvaluatedJavascript();
    }

    /** Whether a log line of tag contains text. */
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until condition holds (answers of the backend come on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
