/*
 * An empty interface extending j.t.a.a.e.b with type argument b. b.i passes it to h_2.b.
 */
package j.t.a.a.h;

public interface a extends j.t.a.a.e.b<b> {
}
