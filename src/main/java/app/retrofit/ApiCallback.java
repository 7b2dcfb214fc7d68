package app.retrofit;

/**
 * A callback interface that used by [ApiCall.enqueue]. You will be
 * notified whether the request has been successfully with the given
 * data or failed because of some reason.
 *
 *
 * All callback methods occur in the main thread.
 *
 */
public interface ApiCallback<T> {
    /**
     * This callback method will be called if the request failed, which may
     * happen when creating the request, sending the request or processing
     * the response, or if the call was canceled before the response was
     * delivered.
     * You can use the [call] param to check the status.
     *
     */
    void onFailure(ApiCall<T> call, Throwable t);

    /**
     * This callback method will be called if a response is received from
     * the server as you expected.
     * Note that, you cannot assume that it's send successfully by just
     * checking this method called; because it actually indicates that the
     * response body is received from the server, it may means you
     * interact with the wrong server address or port.
     *
     *
     */
    void onResponse(ApiCall<T> call, ApiResponse<T> response);
}
