package j.t.a.a.g.f;

public class h_2 {
    public static void a() {
        // Registers table j.t.a.a.g.c with a distinct generated key string.
        j.t.a.a.i.d_2.f(j.t.a.a.d.d_2.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_6bc17222e120157df175ecc2329ccd2f", j.t.a.a.g.c.class, false);
    }
}
