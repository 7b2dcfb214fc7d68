package j.t.a.a.g.f;

import app.client.lib.common.payment.impl.PaymentRouterService;
import app.client.lib.common.service.payment.PaymentProvider;

public class e_2 {
    public static void a() {
        // Payment implementation keyed payment_service, with the flag true, unlike route tables.
        j.t.a.a.i.d_2.f(PaymentProvider.class, "payment_service", PaymentRouterService.class, true);
    }
}
