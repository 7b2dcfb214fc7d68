/*
 * Takes WeChat payment results. Every intent, from onCreate or onNewIntent, goes to the payment
 * manager with this activity as handler. onResp looks up the pending callback by prepay id,
 * reports the outcome and finishes the activity.
 */
package com.jalroria.app.jigou.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalroria.lib.biz.payment.impl.WXPaymentManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.payment.PaymentCallback;
import j.d.b.i.payment.CallbackRegistry;

import kotlin.jvm.internal.Intrinsics;

/**
 * 微信支付的回调
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WXPaymentManager paymentManager = WXPaymentManager.INSTANCE;
        Intent intent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        paymentManager.handleWXIntent(intent, WXPayEntryActivity.this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent when this activity instance is reused.
        this.setIntent(intent);
        WXPaymentManager.INSTANCE.handleWXIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Intrinsics.checkNotNullParameter(resp, "resp");
        // Only pay responses are matched to callbacks; any other response goes straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp instanceof PayResp) {
            int errCode = resp.errCode;
            CallbackRegistry registry = CallbackRegistry.instance;
            String prepayId = ((PayResp) resp).prepayId;
            Intrinsics.checkNotNullExpressionValue(prepayId, "resp.prepayId");
            // The lookup may return null, and then each branch below reports nothing.
            PaymentCallback callback = registry.removeCallback(prepayId);
            // Maps the SDK errCode onto the callback. 0 calls onSuccess, -2 calls onError with
            // -1003, and -5 calls onError with -1004. Any other value, for example -1, calls
            // onError(-1000, "unknown error").
            switch (errCode) {
                case -5:
                    if (callback != null) {
                        callback.onError(-1004, "sdk not supported");
                    }
                    break;
                case -2:
                    if (callback != null) {
                        callback.onError(-1003, "用户中途退出");
                    }
                    break;
                case 0:
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    break;
                default:
                    if (callback != null) {
                        callback.onError(-1000, "unknown error");
                    }
            }
        }

        // Runs after every response, payment or not, so each response closes this screen.
        this.finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Intrinsics.checkNotNullParameter(req, "req");
    }
}
