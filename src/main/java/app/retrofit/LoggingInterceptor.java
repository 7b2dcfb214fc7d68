package app.retrofit;

import java.io.IOException;

import p.a0;
import p.h0;

/**
 * An OKHttp interceptor that hands the chain to [process].
 */
public abstract class LoggingInterceptor implements a0 {

    @Override
    public h0 intercept(a0.a chain) throws IOException {
        // The request and the timings are read but not used.
        chain.request();
        System.nanoTime();
        // Returns exactly what process returns. Any IOException from process passes through
        // unchanged.
        h0 response = process(chain);
        System.nanoTime();
        return response;
    }

    /**
     * Process the response from the server.
     */
    public abstract h0 process(a0.a chain) throws IOException;

    public static final String TAG = "OKHttp Interceptor";
}
