/*
 * Drives the app's WeChat entry points end to end under Robolectric, with FakeWeChat in WeChat's
 * place and BackendServer started once for the whole class. Requests and answers are built with
 * the OpenSDK's own model classes, serialized with toBundle and wrapped by FakeWeChat.toApp into
 * the intent that starts WXEntryActivity. What the app sends out is read back from the next
 * started activity or from FakeWeChat.queries. The share and login tests call FakeWeChat.install
 * after AppFlow.start.
 */
package com.jalroria.app.jigou.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.jalroria.app.common.router.MiniProgramJumpActivity;
import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.jigou.AppFlow;
import com.jalroria.app.jigou.account.ui.login.LoginActivity;
import com.jalroria.app.jigou.entrance.EntranceActivity;
import com.jalroria.app.jigou.main.HomeActivity;
import com.jalroria.app.jigou.ui.partner.PartnerActivity;
import com.jalroria.lib.storage.kv.StorageManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

import app.homework.web.ShareJSInterface;
import app.res.ids.ResourceIds;
import backend.BackendServer;

/**
 * The WeChat callbacks on the real WeChat OpenSDK: a mini program opening the app hands its path to
 * WXEntryActivity (routed in place while home runs, else through the entrance); WeChat's answer to a web page's
 * share reaches the page; the login screen's customer-service link (route common/miniProgram) launches the mini
 * program in WeChat (and is tracked through EventTracker).
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbacksTest {

    /**
     * Runs once before any test in the class, so every test shares the same backend.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void miniProgramOpensItsPathInTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Only messageExt is set. It carries the deep link, and the asserts below check that its
        // query from=wechat arrives as the extra from.
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "jalroria-jigou://partner/main?from=wechat";
        Bundle bundle = new Bundle();
        req.toBundle(bundle);

        // A running task whose base activity is HomeActivity is what makes WXEntryActivity route
        // the link in place instead of through the entrance.
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.baseActivity = new ComponentName(app, HomeActivity.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(home));
        // setup() runs the activity to resumed, so by the time get() returns it has already
        // started its target and called finish.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, FakeWeChat.toApp(WXEntryActivity.class, bundle)).setup().get();
        Intent partner = shadowOf(entry).getNextStartedActivity();
        assertEquals(PartnerActivity.class.getName(), partner.getComponent().getClassName());
        assertEquals("wechat", partner.getStringExtra("from"));
        assertTrue(entry.isFinishing());

        // With no running tasks, the same bundle goes to EntranceActivity instead, carrying the
        // whole link unchanged as the intent data.
        shadowOf(am).setTasks(Collections.emptyList());
        entry = Robolectric.buildActivity(WXEntryActivity.class, FakeWeChat.toApp(WXEntryActivity.class, bundle)).setup().get();
        Intent entrance = shadowOf(entry).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), entrance.getComponent().getClassName());
        assertEquals(req.message.messageExt, entrance.getDataString());
    }

    @Test
    public void weChatsAnswerToAShareReachesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        AppFlow.start();
        // Installed after AppFlow.start and before the page opens, so the share can find the
        // package and the provider.
        FakeWeChat.install();
        ShadowWebView page = AppFlow.openPage("class-detail?sectionId=7");
        // This is the object the page registered under banyumusic_share; calling share on it
        // directly does what the page's script would do.
        ShareJSInterface share = (ShareJSInterface) page.getJavascriptInterface("banyumusic_share");
        // cb_wx names the callback that later receives the answer. channels [1] is the value the
        // asserts below tie to WXSceneSession, and linkUrl becomes the web page object's url.
        share.share("cb_wx", "{\"channels\":[1],\"shareInfo\":{\"type\":1,\"title\":\"课节点评\",\"content\":\"本周练琴小结\","
                + "\"linkUrl\":\"https://example.com/review/7\"}}");

        // Taken from the application's queue of started activities; its component must name
        // WeChat's package.
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals(FakeWeChat.PACKAGE, toWeChat.getComponent().getPackageName());
        // Rebuilding the request from the extras checks what WeChat would actually receive.
        SendMessageToWX.Req sent = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("https://example.com/review/7", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // Copying the transaction is what ties this answer to the request that was sent; errCode
        // is left at its default of 0.
        resp.transaction = sent.transaction;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // Only setup() is needed, because WXEntryActivity handles the answer while it is being
        // created.
        Robolectric.buildActivity(WXEntryActivity.class, FakeWeChat.toApp(WXEntryActivity.class, answer)).setup();
        // answerTo returns the JavaScript delivered to the page for cb_wx; the test expects it to
        // contain code 200.
        String js = AppFlow.answerTo(page, "cb_wx");
        assertTrue(js, js.contains("\"code\":200"));
    }

    @Test
    public void loginScreensCustomerServiceLaunchesTheMiniProgram() {
        // Logged out first, so the intent that AppFlow.start returns opens LoginActivity.
        UserManager.INSTANCE.logoutNoLogin();
        Intent login = AppFlow.start();
        FakeWeChat.install();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        TextView contact = activity.findViewById(ResourceIds.tv_service_contact);
        Spanned text = (Spanned) contact.getText();
        // Clicks the first clickable span in the contact text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(contact);
        // the tap is also a statistics event, which reaches the Getui channel
        assertTrue(AppFlow.logged("GsManager", "event login_user_agreement_clicked"));

        // The tap goes through MiniProgramJumpActivity, which does its work during setup and then
        // finishes.
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiniProgramJumpActivity.class.getName(), jump.getComponent().getClassName());
        MiniProgramJumpActivity jumper = Robolectric.buildActivity(MiniProgramJumpActivity.class, jump).setup().get();
        assertTrue(jumper.isFinishing());
        // The path is read from the same store the app reads, so the check follows whatever value
        // that store holds.
        String path = StorageManager.Companion.getInstance().get("cancel_account_customer_qrcode_target");
        boolean launched = false;
        // A launch counts if any single recorded query names launchWXMiniprogram, the user name
        // and the path; the |= keeps a match found on an earlier query.
        for (String query : FakeWeChat.queries) {
            launched |= query.contains("launchWXMiniprogram") && query.contains("YOUR_MINI_PROGRAM_USER_NAME") && query.contains(path);
        }
        // On failure, the message lists every recorded query.
        assertTrue(FakeWeChat.queries.toString(), launched);
    }
}
