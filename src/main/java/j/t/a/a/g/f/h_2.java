/*
 * Registers route table class j.t.a.a.g.c as an IUriAnnotationInit under its generated key, with
 * the final flag false.
 */
package j.t.a.a.g.f;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.service.ServiceLoader;

public class h_2 {
    public static void a() {
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_6bc17222e120157df175ecc2329ccd2f", j.t.a.a.g.c.class, false);
    }
}
