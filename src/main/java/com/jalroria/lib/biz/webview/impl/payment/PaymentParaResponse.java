/*
 * Result of payment-parameter parsing: the numeric channel code and a channel-specific payParam
 * object. The setter and the full constructor both refuse a null payParam.
 */
package com.jalroria.lib.biz.webview.impl.payment;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentParaResponse {
    public int payChannel;
    public Object payParam;

    public final int getPayChannel() {
        return this.payChannel;
    }

    public final Object getPayParam() {
        return this.payParam;
    }

    public final void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public final void setPayParam(Object payParam) {
        Intrinsics.checkNotNullParameter(payParam, "<set-?>");
        this.payParam = payParam;
    }

    public PaymentParaResponse(int payChannel, Object payParam) {
        Intrinsics.checkNotNullParameter(payParam, "payParam");
        this.payChannel = payChannel;
        this.payParam = payParam;
    }

    public PaymentParaResponse() {
        // Starts at channel 0 with an empty-string payParam, so the non-null rule holds before the
        // deserializer fills it in.
        this( 0, "");
    }
}
