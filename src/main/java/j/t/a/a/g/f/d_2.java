/*
 * Registers route table class j.t.a.a.g.b as an IUriAnnotationInit under its generated key, with
 * the final flag false.
 */
package j.t.a.a.g.f;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.service.ServiceLoader;

public class d_2 {
    public static void a() {
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_659ac04426f06a3f42e4ced9952b02f1", j.t.a.a.g.b.class, false);
    }
}
