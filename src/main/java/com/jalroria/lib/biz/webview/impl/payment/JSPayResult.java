/*
 * Read-only holder of a payment outcome: an order id, a result code and a product type, all set
 * once in the constructor. The constructor rejects a null order id and stores both ints without
 * any range check.
 */
package com.jalroria.lib.biz.webview.impl.payment;

import kotlin.jvm.internal.Intrinsics;

public final class JSPayResult {
    public final String orderId;
    public final int result;
    public final int productType;

    public final String getOrderId() {
        return this.orderId;
    }

    public final int getResult() {
        return this.result;
    }

    public final int getProductType() {
        return this.productType;
    }

    public JSPayResult(String orderId, int result, int productType) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        this.orderId = orderId;
        this.result = result;
        this.productType = productType;
    }
}
