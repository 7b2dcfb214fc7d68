/*
 * A scheduled task that runs an Alipay payment with already-signed parameters and reports the
 * result to a PaymentCallback.
 */
package j.d.b.i.payment;

import android.app.Activity;

import app.payment.PaymentCallback;
import app.scheduler.Task;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public final class AlipayPayTask extends Task {

	@Override
	public void execute() {
		PayTask alipay = new PayTask(activity);
		// payV2 returns the result map directly, so the outcome is known when it returns. Only a
		// resultStatus of 9000 goes to onSuccess; anything else, including a missing status, goes
		// to onError with the code and text from PaymentResult.
		Map<String, String> result = alipay.payV2(signedPaymentParas, true);
		PaymentResult paymentResult = new PaymentResult(result);

		String resultStatus = paymentResult.getResultStatus();
		if (resultStatus != null && Integer.parseInt(resultStatus) == 9000) {
			paymentCallback.onSuccess();
		} else {
			paymentCallback.onError(paymentResult.getResultStatusCode(), paymentResult.getStatusMessage());
		}
	}

	public AlipayPayTask(Activity activity, String signedPaymentParas, PaymentCallback paymentCallback) {
		super();
		this.activity = activity;
		this.signedPaymentParas = signedPaymentParas;
		this.paymentCallback = paymentCallback;
	}

	public final Activity activity;
	public final String signedPaymentParas;
	public final PaymentCallback paymentCallback;
}
