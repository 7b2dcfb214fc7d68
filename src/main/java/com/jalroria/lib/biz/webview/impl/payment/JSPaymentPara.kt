package com.jalroria.lib.biz.webview.impl.payment

import androidx.annotation.Keep

/**
 * 支付数据结构
 */
@Keep
data class JSPaymentPara(val orderId: String,
                         val orderType: Int,
                         val paymentChannel: Int,
                         val payType: Int = 3)
