/*
 * Implements PaymentProvider and is marked with the router's @RouterService annotation.
 * requestPayment picks the channel from PaymentParam's code: the WeChat type goes to
 * WXPaymentManager, and the Alipay type goes to AlipayStarter after checks. Any other code returns
 * without calling the callback.
 */
package j.d.b.i.payment;

import android.app.Activity;
import android.content.Context;

import app.payment.PaymentCallback;
import app.payment.PaymentParam;
import app.payment.PaymentProvider;

import com.jalroria.lib.biz.payment.impl.WXPaymentManager;
import com.jalroria.lib.biz.service.payment.PaymentChannel;
import com.sankuai.waimai.router.annotation.RouterService;

import java.util.Map;

@RouterService
public final class PaymentRouterService implements PaymentProvider {

	private final void doWeChatPayment(Context context,
	                                   Map<String, String> rawParas,
	                                   PaymentCallback callback) {
		WXPaymentManager wxPaymentManager = WXPaymentManager.INSTANCE;
		wxPaymentManager.sendPayment(rawParas, callback);
	}

	private final void doAliPayment(Context context,
	                                Map<String, String> rawParas,
	                                PaymentCallback callback) {
		// Alipay needs an Activity, so other contexts fail with -1002. The signed string is read
		// from the "result" entry of the pay parameters, and its absence fails with -1001.
		if (!(context instanceof Activity)) {
			callback.onError(-1002, "need a activity context to complete payment");
			return;
		}
		String signedParas = rawParas.get("result");
		if (signedParas != null) {
			AlipayStarter.instance.startAlipay((Activity) context, signedParas, callback);
		} else {
			callback.onError(-1001,"pay para error");
		}
	}

	@Override
	public void requestPayment(Context context, PaymentParam paymentParas, PaymentCallback paymentCallback) {
		int payType = paymentParas.getCode();
		if (payType == PaymentChannel.CHANNEL_WECHAT.getType()) {
			doWeChatPayment(context, paymentParas.getPayParam(), paymentCallback);
		} else if (payType == PaymentChannel.CHANNEL_ALIPAY.getType()) {
			doAliPayment(context, paymentParas.getPayParam(), paymentCallback);
		}
	}
}
