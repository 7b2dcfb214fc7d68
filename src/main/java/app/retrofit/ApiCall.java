package app.retrofit;

/**
 * This interface serves as bridging between your code and HTTP library.
 * By default, it's backed by a [RetrofitCall] instance.
 *
 */
public interface ApiCall<T> {
    /**
     * Asynchronously send the request and notify callback of its response
     * or if an error occurred talking to the server, creating the request,
     * or processing the response.
     */
    void enqueue(ApiCallback<T> callback);
}
