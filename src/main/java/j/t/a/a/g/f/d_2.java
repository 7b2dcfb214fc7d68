package j.t.a.a.g.f;

public class d_2 {
    public static void a() {
        // Same pattern as its siblings, for table j.t.a.a.g.b. The key must differ.
        j.t.a.a.i.d_2.f(j.t.a.a.d.d_2.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_659ac04426f06a3f42e4ced9952b02f1", j.t.a.a.g.b.class, false);
    }
}
