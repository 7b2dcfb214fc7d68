package j.t.a.a.g.f;

public class f_2 {
    public static void a() {
        // Registers table j.t.a.a.g.e_2 under its own generated key string.
        j.t.a.a.i.d_2.f(j.t.a.a.d.d_2.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_d3d00ef3b2e4f4dce226e2169ea512d8", j.t.a.a.g.e_2.class, false);
    }
}
