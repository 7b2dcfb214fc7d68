/*
 * JavaScript bridge registered under the module name "payment". requestPayment parses the page's
 * JSON, fetches payment parameters from the server, then startPayment passes them to the
 * PaymentProvider found through Router. requestResult takes the page's report of a finished
 * payment, broadcasts success locally when the result is 1, and acknowledges the report. Every
 * reply goes back through sendResponseToJS with the callbackId the page supplied, so the page can
 * match replies to its calls.
 */
package app.webview.payment;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.jalroria.lib.biz.network.ApiException;
import com.jalroria.lib.biz.network.DefaultCallback;
import com.jalroria.lib.biz.webview.impl.payment.JSPayResult;
import com.jalroria.lib.biz.webview.impl.payment.JSPaymentPara;
import com.jalroria.lib.biz.webview.impl.payment.PaymentParaResponse;
import com.jalroria.lib.wvsupport.BaseJSInterface;
import com.jalroria.lib.wvsupport.IWebView;
import com.jalroria.lib.wvsupport.JSResponse;

import app.common.util.JsonUtil;
import app.payment.PaymentCallback;
import app.payment.PaymentParam;
import app.payment.PaymentProvider;
import app.retrofit.ServiceFactory;
import app.webview.bridge.ResponseFactory;

import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sankuai.waimai.router.Router;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentJsInterface extends BaseJSInterface {

    public PaymentJsInterface(IWebView iWebView) {
        super(iWebView);
        Intrinsics.checkNotNullParameter(iWebView, "webview");
    }

    /**
     * Called from the server callback in requestPayment. payParam is a JSON string that must be
     * turned into a map before the provider can use it.
     */
    public final void startPayment(PaymentParaResponse paymentParaResponse, String callbackId) {
        if (paymentParaResponse.getPayParam() == null) {
            getWebview().sendResponseToJS(JSResponse.Companion.fail(callbackId, "pay para cannot be null!"));
            return;
        }
        JsonUtil jsonUtil = JsonUtil.INSTANCE;
        // If parsing fails to produce a map, the request is answered with the parse-error reply
        // below instead of a payment.
        Map payParams = jsonUtil.toMap(jsonUtil.parse(paymentParaResponse.getPayParam()));
        if (payParams != null) {
            ((PaymentProvider) Router.getService(PaymentProvider.class, "payment_service")).requestPayment(getWebview().getContext(), new PaymentParam(paymentParaResponse.getPayChannel(), payParams), new PaymentCallback() {
                @Override // app.payment.PaymentCallback
                public void onError(int code, String errorMessage) {
                    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                    // The provider's own error code and message go to the page unchanged.
                    PaymentJsInterface.this.getWebview().sendResponseToJS(new JSResponse(callbackId, null, code, errorMessage));
                }

                @Override // app.payment.PaymentCallback
                public void onSuccess() {
                    // Success carries no data; the page only learns that the payment finished.
                    PaymentJsInterface.this.getWebview().sendResponseToJS(JSResponse.Companion.success(callbackId, null));
                }
            });
        } else {
            getWebview().sendResponseToJS(JSResponse.Companion.fail(callbackId, "pay para parse error!"));
        }
    }

    @JavascriptInterface
    public final void requestPayment(String callbackId, String params) {
        Intrinsics.checkNotNullParameter(callbackId, "callbackId");
        Intrinsics.checkNotNullParameter(params, "params");
        JsonUtil jsonUtil = JsonUtil.INSTANCE;
        Object parsed = null;
        try {
            // Malformed JSON makes Gson throw, and an empty string yields null. Both cases end in
            // the empty-para reply.
            parsed = jsonUtil.getGson().fromJson(params, JSPaymentPara.class);
        } catch (Exception e) {
            // unparsable params are answered with the empty-para error below
        }
        JSPaymentPara paymentPara = (JSPaymentPara) parsed;
        if (paymentPara != null) {
            // The payDevice argument 0 is ignored, because mask 16 makes Defaults send 2. The
            // request runs asynchronously through enqueue.
            PaymentApi.Defaults.getPaymentParam$default(ServiceFactory.getService(PaymentApi.class), paymentPara.getPaymentChannel(), paymentPara.getOrderId(), paymentPara.getPayType(), paymentPara.getOrderType(), 0, 16, null).enqueue(new DefaultCallback<PaymentParaResponse>() {
                @Override // com.jalroria.lib.biz.network.DefaultCallback
                public void onData(PaymentParaResponse paymentParaResponse) {
                    // A null body is treated like a missing payParam and answered with a failure.
                    if (paymentParaResponse != null) {
                        PaymentJsInterface.this.startPayment(paymentParaResponse, callbackId);
                    } else {
                        PaymentJsInterface.this.getWebview().sendResponseToJS(JSResponse.Companion.fail(callbackId, "pay para cannot be null!"));
                    }
                }

                @Override // com.jalroria.lib.biz.network.DefaultCallback
                public void onError(ApiException apiException) {
                    Intrinsics.checkNotNullParameter(apiException, "exception");
                    // Keeps DefaultCallback's own error handling before replying.
                    super.onError(apiException);
                    String message = apiException.getMessage();
                    // Code -1000 marks a request failure. The message is the API code, a space and
                    // the message, so code 500 with a null message gives "500 ".
                    PaymentJsInterface.this.getWebview().sendResponseToJS(new JSResponse(callbackId, null, -1000, apiException.getCode() + " " + (message == null ? "" : message)));
                }
            });
        } else {
            // Reached when the JSON was unparsable or empty.
            getWebview().sendResponseToJS(ResponseFactory.emptyParaError(JSResponse.Companion, callbackId));
        }
    }

    @JavascriptInterface
    public final void requestResult(String callbackId, String params) {
        Intrinsics.checkNotNullParameter(callbackId, "callbackId");
        Intrinsics.checkNotNullParameter(params, "params");
        JsonUtil jsonUtil = JsonUtil.INSTANCE;
        Object parsed = null;
        try {
            parsed = jsonUtil.getGson().fromJson(params, JSPayResult.class);
        } catch (Exception e) {
            // unparsable params are answered with the empty-para error below
        }
        JSPayResult payResult = (JSPayResult) parsed;
        if (payResult != null) {
            // Only result 1 triggers the broadcast; other values are still acknowledged below.
            if (payResult.getResult() == 1) {
                Intent intent = new Intent("action_pay_success");
                // The extra carries the page's raw JSON string, not the parsed object.
                intent.putExtra("param", params);
                // notify in-app listeners that the payment succeeded
                LocalBroadcastManager.getInstance(getWebview().getContext()).sendBroadcast(intent);
            }
            // every reported result is answered, so the page's callback always resolves
            getWebview().sendResponseToJS(JSResponse.Companion.success(callbackId, null));
        } else {
            getWebview().sendResponseToJS(ResponseFactory.emptyParaError(JSResponse.Companion, callbackId));
        }
    }

    @Override // com.jalroria.lib.wvsupport.BaseJSInterface
    public String getModuleName() {
        // Fixed name the bridge is exposed under.
        return "payment";
    }

    @Override // com.jalroria.lib.wvsupport.BaseJSInterface
    public void setModuleName(String moduleName) {
        Intrinsics.checkNotNullParameter(moduleName, "<set-?>");
    }
}
