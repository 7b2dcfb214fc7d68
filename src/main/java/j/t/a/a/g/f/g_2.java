package j.t.a.a.g.f;

public class g_2 {
    public static void a() {
        // Registers table j.t.a.a.g.d_2. The key string must not repeat a sibling's.
        j.t.a.a.i.d_2.f(j.t.a.a.d.d_2.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_6f1527cfd73d8fbbb4be4997841812ec", j.t.a.a.g.d_2.class, false);
    }
}
