/*
 * Registers PaymentRouterService as the PaymentProvider implementation under key payment_service,
 * with the final flag true.
 */
package j.t.a.a.g.f;

import com.sankuai.waimai.router.service.ServiceLoader;
import j.d.b.i.payment.PaymentRouterService;
import app.payment.PaymentProvider;

public class e_2 {
    public static void a() {
        ServiceLoader.put(PaymentProvider.class, "payment_service", PaymentRouterService.class, true);
    }
}
