package com.sankuai.waimai.router.generated;

/**
 * The part of the build that WMRouter's build plugin generated: the ServiceLoader runs init() once,
 * on first use, and each j.t.a.a.g.f table registers its route table or services.
 */
public class ServiceLoaderInit {
    public static void init() {
        j.t.a.a.g.f.a.a();
        j.t.a.a.g.f.c.a();
        j.t.a.a.g.f.d_2.a();
        j.t.a.a.g.f.f_2.a();
        j.t.a.a.g.f.g_2.a();
        j.t.a.a.g.f.h_2.a();
        j.t.a.a.g.f.e_2.a();
        j.t.a.a.g.f.b.a();
    }
}
