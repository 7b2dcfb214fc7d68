/*
 * Registers route table class j.t.a.a.g.e_2 as an IUriAnnotationInit under a generated key,
 * passing false as the final flag.
 */
package j.t.a.a.g.f;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.service.ServiceLoader;

public class f_2 {
    public static void a() {
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_d3d00ef3b2e4f4dce226e2169ea512d8", j.t.a.a.g.e_2.class, false);
    }
}
