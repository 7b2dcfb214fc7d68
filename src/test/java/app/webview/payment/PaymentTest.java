/*
 * Drives payment through the page's "banyumusic_payment" JavaScript interface and reads the
 * answers the page receives for each callback id. The backend records each payment request in
 * "payments", which lastPayment reads back. Channel 3 yields an unpaid answer. Channel 1 launches
 * the installed fake WeChat, and its answer is fed back through WXPayEntryActivity. An unknown
 * order, and channel 1 with no WeChat installed, come back as error codes.
 */
package app.webview.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.jalroria.app.jigou.AppFlow;
import com.jalroria.app.jigou.wxapi.FakeWeChat;
import com.jalroria.app.jigou.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import backend.BackendServer;

/**
 * Payment from a web page: the "payment" module asks the backend for the order's pay parameters
 * (payment/getPayParam) and hands them to the router service payment_service. Alipay's answer (the stand-in never
 * takes a payment) reaches the page as not paid; WeChat Pay goes to WeChat, whose answer to WXPayEntryActivity
 * reaches the page through CallbackRegistry.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void alipayAnswersThePageNotPaid() {
        AppFlow.start();
        ShadowWebView page = AppFlow.openPage("course-detail?courseId=2001");
        // The cast assumes the object registered under this name is a PaymentJsInterface; any
        // other type fails here with a ClassCastException.
        PaymentJsInterface payment = (PaymentJsInterface) page.getJavascriptInterface("banyumusic_payment");
        payment.requestPayment("cb_ali", "{\"orderId\":\"JG202401010001\",\"orderType\":1,\"paymentChannel\":3}");
        // answerTo returns the JavaScript sent back to the page for the callback id "cb_ali".
        String js = AppFlow.answerTo(page, "cb_ali");
        // The JavaScript is passed as the failure message, so a failed check shows the whole
        // answer.
        assertTrue(js, js.contains("\"code\":6001") && js.contains("用户中途退出"));
        // The channel the page asked for (3) is stored by the backend as payChannel on the newest
        // payment record.
        assertEquals(3, lastPayment().get("payChannel").getAsInt());
        // the page reports the unpaid result: its callback is answered too
        payment.requestResult("cb_result", "{\"orderId\":\"JG202401010001\",\"result\":0}");
        js = AppFlow.answerTo(page, "cb_result");
        assertTrue(js, js.contains("\"code\":200"));
    }

    @Test
    public void weChatPayAnswerReachesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        AppFlow.start();
        // WeChat is installed before the page opens. The error test skips this step and gets -1004
        // for the same request.
        FakeWeChat.install();
        ShadowWebView page = AppFlow.openPage("course-detail?courseId=2001");
        PaymentJsInterface payment = (PaymentJsInterface) page.getJavascriptInterface("banyumusic_payment");
        payment.requestPayment("cb_wx", "{\"orderId\":\"JG202401010001\",\"orderType\":1,\"paymentChannel\":1}");
        // The launch of WeChat follows the backend's answer, which arrives asynchronously, so the
        // test waits for a started activity instead of reading it at once.
        AppFlow.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals(FakeWeChat.PACKAGE, toWeChat.getComponent().getPackageName());
        PayReq req = new PayReq();
        // The PayReq is rebuilt from the launch extras so its prepay id can be compared with the
        // payParam the backend recorded.
        req.fromBundle(toWeChat.getExtras());
        assertEquals(lastPayment().getAsJsonObject("payParam").get("prepayid").getAsString(), req.prepayId);

        PayResp resp = new PayResp();
        // The reply carries the same prepay id and an errCode of 0, so it is matched to this
        // request and read as success.
        resp.prepayId = req.prepayId;
        resp.errCode = 0;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // FakeWeChat.toApp builds the intent WeChat would send back. After setup, the entry
        // activity must already be finishing, which shows it handled the reply in its start-up.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, FakeWeChat.toApp(WXPayEntryActivity.class, answer)).setup().get();
        assertTrue(entry.isFinishing());
        String js = AppFlow.answerTo(page, "cb_wx");
        assertTrue(js, js.contains("\"code\":200"));
    }

    @Test
    public void anUnknownOrderAndAMissingWeChatReachThePageAsErrors() {
        AppFlow.start();
        ShadowWebView page = AppFlow.openPage("course-detail?courseId=2001");
        PaymentJsInterface payment = (PaymentJsInterface) page.getJavascriptInterface("banyumusic_payment");
        // "JG000" is not among the backend's orders, so the page gets -1000 carrying the backend's
        // 404 message.
        payment.requestPayment("cb_none", "{\"orderId\":\"JG000\",\"orderType\":1,\"paymentChannel\":3}");
        String js = AppFlow.answerTo(page, "cb_none");
        assertTrue(js, js.contains("\"code\":-1000") && js.contains("404 订单不存在"));
        // This is a known order and channel 1, but FakeWeChat is not installed in this test, so
        // the answer is -1004.
        payment.requestPayment("cb_nowx", "{\"orderId\":\"JG202401010001\",\"orderType\":1,\"paymentChannel\":1}");
        js = AppFlow.answerTo(page, "cb_nowx");
        assertTrue(js, js.contains("\"code\":-1004"));
    }

    /**
     * The newest "payments" record. With no recorded payment, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static JsonObject lastPayment() {
        List<JsonObject> payments = BackendServer.running().state().records("payments");
        return payments.get(payments.size() - 1);
    }
}
