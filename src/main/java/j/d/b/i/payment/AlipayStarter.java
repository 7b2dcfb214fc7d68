/*
 * Singleton entry point that wraps an Alipay request in an AlipayPayTask and hands it to the
 * scheduler that SchedulerProvider returns for 3.
 */
package j.d.b.i.payment;

import android.app.Activity;

import app.payment.PaymentCallback;
import app.scheduler.CancelReasonResolver;
import task.scheduler.SchedulerProvider;

public final class AlipayStarter {
	public static final AlipayStarter instance = new AlipayStarter();

	/**
	 * 开始支付宝
	 *
	 * @param signedPaymentParas 经过签名的支付参数
	 * @param paymentCallback    支付结果回调
	 */
	public final void startAlipay(Activity context,
	                              String signedPaymentParas,
	                              PaymentCallback paymentCallback) {
		CancelReasonResolver cpuScheduler = SchedulerProvider.INSTANCE.getScheduler(3);
		// If no scheduler is returned, no task is created and the callback is never called.
		if (cpuScheduler != null) {
			cpuScheduler.resolveReason(new AlipayPayTask(context, signedPaymentParas, paymentCallback));
		}
	}
}
