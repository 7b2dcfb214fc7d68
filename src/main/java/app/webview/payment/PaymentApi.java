/*
 * Retrofit declaration of a GET request that fetches payment parameters, with every argument sent
 * as a query parameter. A Defaults helper supplies a default payDevice.
 */
package app.webview.payment;

import com.jalroria.lib.biz.network.BizCall;
import com.jalroria.lib.biz.webview.impl.payment.PaymentParaResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PaymentApi {
    @GET("payment/getPayParam")
    BizCall<PaymentParaResponse> getPaymentParam(@Query("payChannel") int payChannel, @Query("orderId") String orderId, @Query("payType") int payType, @Query("orderType") int orderType, @Query("payDevice") int payDevice);

    public static final class Defaults {
        /**
         * Bit 16 of mask marks the fifth argument, payDevice, as omitted, and 2 is sent instead.
         * For example, mask 16 with payDevice 0 sends payDevice=2, while mask 0 sends the value
         * passed. A non-null handler throws UnsupportedOperationException.
         */
        public static BizCall getPaymentParam$default(PaymentApi paymentApi, int payChannel, String orderId, int payType, int orderType, int payDevice, int mask, Object handler) {
            if (handler == null) {
                return paymentApi.getPaymentParam(payChannel, orderId, payType, orderType, (mask & 16) != 0 ? 2 : payDevice);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPaymentParam");
        }
    }
}
