/*
 * Callback pair fired when an image operation starts and when it completes.
 */
package app.image.loader;

public interface ImageCompletionListener {
    void onCompleted();

    void onStart();
}
