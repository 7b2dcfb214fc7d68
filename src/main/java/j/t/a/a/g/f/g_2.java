/*
 * Registers route table class j.t.a.a.g.d_2 as an IUriAnnotationInit under a generated key,
 * passing false as the final flag.
 */
package j.t.a.a.g.f;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.service.ServiceLoader;

public class g_2 {
    public static void a() {
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_6f1527cfd73d8fbbb4be4997841812ec", j.t.a.a.g.d_2.class, false);
    }
}
