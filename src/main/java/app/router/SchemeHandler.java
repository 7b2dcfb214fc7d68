package app.router;

import j.t.a.a.f.UriRequest;

import m.q.c.Intrinsics;

public final class SchemeHandler extends j.t.a.a.d.f_2 {
    @Override
    public boolean e(UriRequest request) {
        Intrinsics.e(request, "request");
        // Decides by scheme alone; host and path are not looked at.
        return Intrinsics.a("acme-school", request.i().getScheme());
    }
}
