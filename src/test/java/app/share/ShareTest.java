/*
 * Shares from a web page and from a Flutter page through the app's share handlers, against the
 * test backend. A web share with one channel acts at once and answers the page's callback with
 * code 200. A web share with several channels shows a BottomDialog with one item per channel. A
 * tapped item whose client is missing dismisses the panel, answers code 0 and shows a toast. With
 * FakeWeChat installed, the started activity's extras are read back as a SendMessageToWX.Req to
 * check its image and thumbnail bytes.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.jalroria.app.jigou.AppFlow;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.wxapi.FakeWeChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.dialog2.BottomDialog;
import app.homework.web.ShareJSInterface;
import backend.BackendServer;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Share on the ShareSDK stand-in: from a web page's "share" module one channel shares at once (a link by SMS
 * goes to the messaging app) and several open the panel (its WeChat entry reports that WeChat isn't installed); from
 * a Flutter page's "share" handler an image to QQ reports the missing QQ client; an installed WeChat gets an image share
 * as the picture and a link share with its thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void startBackend() {
        // All tests here load pages or pictures from this backend, so it is started once before
        // them.
        BackendServer.start();
    }

    @Test
    public void webPageSharesALinkBySmsAndOpensThePanelForSeveralChannels() {
        Application app = RuntimeEnvironment.getApplication();
        AppFlow.start();
        // Opens the class-detail page, and takes the ShareJSInterface the page registered under
        // the name banyumusic_share.
        ShadowWebView page = AppFlow.openPage("class-detail?sectionId=7");
        ShareJSInterface share = (ShareJSInterface) page.getJavascriptInterface("banyumusic_share");
        // The shareInfo reused by both calls: type 1, a link share with a title, content and
        // linkUrl.
        String info = "\"shareInfo\":{\"type\":1,\"title\":\"课节点评\",\"content\":\"本周练琴小结\",\"linkUrl\":\"https://example.com/review/7\"}";

        // Channel 7 alone shares by SMS at once, with no panel.
        share.share("cb_sms", "{\"channels\":[7]," + info + "}");
        // Reads the script the page got back for callback cb_sms.
        String js = AppFlow.answerTo(page, "cb_sms");
        assertTrue(js, js.contains("\"code\":200"));
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The SMS body is the content, a space, then linkUrl.
        assertEquals("本周练琴小结 https://example.com/review/7", sms.getStringExtra("sms_body"));

        // Channels 1, 6 and 7 open the panel instead of sharing.
        share.share("cb_panel", "{\"channels\":[1,6,7]," + info + "}");
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof BottomDialog && panel.isShowing());
        // The panel's content holds a group with one child per channel, each with its label in
        // R.id.name.
        ViewGroup items = (ViewGroup) ((ViewGroup) ((BottomDialog) panel).getContentView()).getChildAt(0);
        String[] names = new String[items.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) items.getChildAt(i).findViewById(R.id.name)).getText().toString();
        }
        // The labels come in the order the channels were passed.
        assertEquals(Arrays.asList("微信好友", "QQ好友", "短信"), Arrays.asList(names));
        // Taps channel 1's item.
        items.getChildAt(0).performClick();
        assertFalse(panel.isShowing());
        js = AppFlow.answerTo(page, "cb_panel");
        assertTrue(js, js.contains("\"code\":0"));
        assertTrue(ShadowToast.showedToast("用户没有安装微信"));
    }

    @Test
    public void installedWeChatGetsThePictureOfAnImageShareAndTheThumbnailOfALinkShare() {
        Application app = RuntimeEnvironment.getApplication();
        AppFlow.start();
        // With the client installed, the share ends in a started activity whose extras hold the
        // request.
        FakeWeChat.install();
        ShareJSInterface share = (ShareJSInterface) AppFlow.openPage("class-detail?sectionId=7").getJavascriptInterface("banyumusic_share");
        // The picture is served by the backend's static host.
        String picture = BackendServer.running().hostUrl("static", true) + "poster.png";
        share.share("cb_image", "{\"channels\":[1],\"shareInfo\":{\"type\":2,\"title\":\"练琴海报\",\"imageUrl\":\"" + picture + "\"}}");
        // The image is fetched before the client activity starts, so this waits for it.
        AppFlow.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        SendMessageToWX.Req sent = new SendMessageToWX.Req(shadowOf(app).getNextStartedActivity().getExtras());
        // An image share (type 2) sends the fetched picture as imageData.
        assertTrue(((WXImageObject) sent.message.mediaObject).imageData.length > 0);

        share.share("cb_link", "{\"channels\":[1],\"shareInfo\":{\"type\":1,\"title\":\"课节点评\","
                + "\"linkUrl\":\"https://example.com/review/7\",\"thumbImageUrl\":\"" + picture + "\"}}");
        AppFlow.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        sent = new SendMessageToWX.Req(shadowOf(app).getNextStartedActivity().getExtras());
        // A link share with thumbImageUrl sends that picture as the message thumbnail.
        assertTrue(sent.message.thumbData.length > 0);
    }

    @Test
    public void flutterPageSharesAnImageToQqWhichIsNotInstalled() {
        AppFlow.start();
        // Builds the Flutter page with a new engine, so the engine exists to carry the call.
        Intent open = BoostFlutterActivity.withNewEngine().url("flutter.share/poster").build(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(BoostFlutterActivity.class, open).setup();
        Map<String, Object> shareInfo = new HashMap<>();
        shareInfo.put("type", 2);
        shareInfo.put("title", "练琴海报");
        shareInfo.put("imageUrl", BackendServer.running().hostUrl("static", true) + "poster.png");
        Map<String, Object> args = new HashMap<>();
        // Channel 6 alone, with an image shareInfo (type 2).
        args.put("channels", Arrays.asList(6));
        args.put("shareInfo", shareInfo);
        final String[] answer = {null};
        // Sends share.share on the com.banyumusic channel; the callback records which of its three
        // replies came.
        FlutterBoost.instance().engineProvider().getDartExecutor().send("com.banyumusic", new MethodCall("share.share", args),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = "success";
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        answer[0] = "error";
                    }

                    @Override
                    public void notImplemented() {
                        answer[0] = "notImplemented";
                    }
                });
        // The reply is asynchronous, so this waits for it; it must be an error, not success or
        // notImplemented.
        AppFlow.waitFor(() -> answer[0] != null);
        assertEquals("error", answer[0]);
        assertNotNull(FlutterBoost.instance().engineProvider());
    }
}
