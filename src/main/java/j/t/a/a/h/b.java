/*
 * A subclass of f.a that calls c.b() on each request before handing the request to the superclass.
 */
package j.t.a.a.h;

import j.t.a.a.e.h_2;
import j.t.a.a.f.f_2;
import j.t.a.a.f.i_2;

public class b extends j.t.a.a.f.a {
    // Registers the regex annotation inits once, on the first request
    public final j.t.a.a.j.b c = new j.t.a.a.j.b("RegexAnnotationHandler") {
        @Override
        public void a() {
            b.this.i();
        }
    };

    @Override
    public void c(i_2 request, f_2 callback) {
        // This call comes before super.c, so the registration in i() runs before the request is
        // dispatched.
        this.c.b();
        super.c(request, callback);
    }

    /**
     * Hands this handler and interface a to h_2.b.
     */
    public void i() {
        h_2.b(this, a.class);
    }

    @Override
    public String toString() {
        return "RegexAnnotationHandler";
    }
}
