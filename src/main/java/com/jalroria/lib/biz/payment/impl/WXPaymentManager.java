package com.jalroria.lib.biz.payment.impl;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import app.payment.PaymentCallback;
import j.d.b.i.payment.CallbackRegistry;

/**
 * WeChat app payment. sendPayment hands the server's pay parameters to WeChat and keeps the
 * callback under the prepay id; WXPayEntryActivity gets WeChat's answer through handleWXIntent and
 * takes the callback back from CallbackRegistry by that id.
 */
public final class WXPaymentManager {
    public static final WXPaymentManager INSTANCE = new WXPaymentManager();

    private IWXAPI wxApi;

    private WXPaymentManager() {
    }

    public final void init(Context context, String appId) {
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        wxApi.registerApp(appId);
    }

    public final void handleWXIntent(Intent intent, IWXAPIEventHandler handler) {
        if (wxApi != null) {
            wxApi.handleIntent(intent, handler);
        }
    }

    /**
     * payParams holds the fields of WeChat's app pay request: appid, partnerid, prepayid, package,
     * noncestr, timestamp and sign.
     */
    public final void sendPayment(Map<String, String> payParams, PaymentCallback callback) {
        String prepayId = payParams.get("prepayid");
        if (prepayId == null || prepayId.isEmpty()) {
            callback.onError(-1001, "pay para error");
            return;
        }
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            callback.onError(-1004, "wechat not installed");
            return;
        }
        PayReq req = new PayReq();
        req.appId = payParams.get("appid");
        req.partnerId = payParams.get("partnerid");
        req.prepayId = prepayId;
        req.packageValue = payParams.get("package");
        req.nonceStr = payParams.get("noncestr");
        req.timeStamp = payParams.get("timestamp");
        req.sign = payParams.get("sign");
        CallbackRegistry.instance.registerCallback(prepayId, callback);
        if (!wxApi.sendReq(req)) {
            CallbackRegistry.instance.removeCallback(prepayId);
            callback.onError(-1000, "unknown error");
        }
    }
}
