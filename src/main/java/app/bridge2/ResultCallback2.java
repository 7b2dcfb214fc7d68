/*
 * Declares one callback that takes a single result of any type.
 */
package app.bridge2;

public interface ResultCallback2 {
    void onResult(Object result);
}
