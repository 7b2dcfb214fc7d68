/*
 * Carries a result code and string payment parameters into PaymentProvider.requestPayment. The map
 * is kept by reference, so later changes by the caller show through.
 */
package app.payment;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentParam {
    public final int code;
    public final Map<String, String> payParam;

    public PaymentParam(int code, Map<String, String> payParam) {
        Intrinsics.checkNotNullParameter(payParam, "payParam");
        this.code = code;
        this.payParam = payParam;
    }

    public final int getCode() {
        return this.code;
    }

    public final Map<String, String> getPayParam() {
        return this.payParam;
    }
}
