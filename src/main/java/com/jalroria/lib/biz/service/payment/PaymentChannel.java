/*
 * Payment channels carrying the numeric codes 1 and 3, the same codes PaymentParaDeserializer
 * branches on.
 */
package com.jalroria.lib.biz.service.payment;

public enum PaymentChannel {
    /**
     * 微信支付
     */
    CHANNEL_WECHAT(1, "微信"),

    /**
     * 支付宝支付
     */
    CHANNEL_ALIPAY(3, "支付宝");

    PaymentChannel(int value, String desc) {
        this.type = value;
    }

    public final int type;

    public final int getType() {
        return type;
    }

}
