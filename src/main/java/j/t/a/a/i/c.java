/*
 * An immutable holder for a service key, its implementation class and a singleton flag. The
 * constructor throws on a null key or class, and toString returns the key.
 */
package j.t.a.a.i;

public class c {

    public final String a;

    public final Class b;

    public final boolean c;

    public c(String key, Class implementation, boolean singleton) {
        if (key == null || implementation == null) {
            throw new RuntimeException("key和implementation不应该为空");
        }
        this.a = key;
        this.b = implementation;
        this.c = singleton;
    }

    public Class a() {
        return this.b;
    }

    public boolean b() {
        return this.c;
    }

    @Override
    public String toString() {
        return this.a;
    }
}
