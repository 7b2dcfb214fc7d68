package j.t.a.a.g.f;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.service.ServiceLoader;

public class a {
    public static void a() {
        // Pairs table class j.t.a.a.g.a, which implements IUriAnnotationInit, under that type.
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_3f624d53e254ac70175fa7a800fe7ee1", j.t.a.a.g.a.class, false);
    }
}
