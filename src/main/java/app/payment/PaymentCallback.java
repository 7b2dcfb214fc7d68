/*
 * Receives a payment result: onSuccess, or onError with a code and a message.
 */
package app.payment;

public interface PaymentCallback {
    void onError(int code, String message);

    void onSuccess();
}
