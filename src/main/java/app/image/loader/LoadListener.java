/*
 * Callback for the start of a load and for a failure described by a message string.
 */
package app.image.loader;

public interface LoadListener {
    void onError(String message);

    void onStart();
}
