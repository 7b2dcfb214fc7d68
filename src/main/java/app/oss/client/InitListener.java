/*
 * Callback pair reporting that an asynchronous setup finished, or failed with a message.
 */
package app.oss.client;

public interface InitListener {
    void onComplete();

    void onError(String message);
}
