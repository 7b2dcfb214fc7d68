package app.webview.payment;

import com.jalroria.lib.biz.network.BizCall;
import com.jalroria.lib.biz.webview.impl.payment.PaymentParaResponse;

import s.z.e_2;
import s.z.r_2;

public interface PaymentApi {
    @e_2("payment/getPayParam")
    BizCall<PaymentParaResponse> getPaymentParam(@r_2("payChannel") int payChannel, @r_2("orderId") String orderId, @r_2("payType") int payType, @r_2("orderType") int orderType, @r_2("payDevice") int payDevice);

    public static final class Defaults {
        public static BizCall getPaymentParam$default(PaymentApi paymentApi, int payChannel, String orderId, int payType, int orderType, int payDevice, int mask, Object handler) {
            if (handler == null) {
                return paymentApi.getPaymentParam(payChannel, orderId, payType, orderType, (mask & 16) != 0 ? 2 : payDevice);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPaymentParam");
        }
    }
}
