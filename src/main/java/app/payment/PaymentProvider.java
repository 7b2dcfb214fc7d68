/*
 * Starts a payment within an Android Context and reports the outcome through PaymentCallback.
 */
package app.payment;

import android.content.Context;

public interface PaymentProvider {
    void requestPayment(Context context, PaymentParam paymentParam, PaymentCallback paymentCallback);
}
