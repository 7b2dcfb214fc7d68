/*
 * Returns j.t.a.a.j.d_2.a(type) when it is non-null, and otherwise calls type.newInstance(). The
 * static field a holds one shared instance.
 */
package j.t.a.a.i;

public class a implements b {
    public static final a a = new a();

    @Override
    public <T> T a(Class<T> type) throws Exception {
        T instance = (T) j.t.a.a.j.d_2.a(type);
        return instance != null ? instance : type.newInstance();
    }
}
