package app.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * An OKHttp interceptor that hands the chain to [process].
 */
public abstract class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The request and the timings are read but not used.
        chain.request();
        System.nanoTime();
        // Returns exactly what process returns. Any IOException from process passes through
        // unchanged.
        Response response = process(chain);
        System.nanoTime();
        return response;
    }

    /**
     * Process the response from the server.
     */
    public abstract Response process(Interceptor.Chain chain) throws IOException;

    public static final String TAG = "OKHttp Interceptor";
}
