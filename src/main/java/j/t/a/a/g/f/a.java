package j.t.a.a.g.f;

public class a {
    public static void a() {
        // Pairs table class j.t.a.a.g.a, which implements j.t.a.a.d.d_2, under that type.
        j.t.a.a.i.d_2.f(j.t.a.a.d.d_2.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_3f624d53e254ac70175fa7a800fe7ee1", j.t.a.a.g.a.class, false);
    }
}
