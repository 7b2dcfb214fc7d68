/*
 * A single-method factory contract that returns an instance of the given class or throws.
 */
package j.t.a.a.i;

public interface b {
    <T> T a(Class<T> type) throws Exception;
}
