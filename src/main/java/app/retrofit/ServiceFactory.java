package app.retrofit;

import retrofit2.Retrofit;

/**
 * A Retrofit [Service] factory class that create a [Service]
 * instance with the given configuration.
 */
public final class ServiceFactory {

    public static final ServiceFactory INSTANCE = new ServiceFactory();

    /**
     * Set a global configuration that the all retrofit services will get their
     * service class with this configuration.
     */
    public final void setConfig(ClientConfig config) {
        mConfig = config;
    }

    /**
     * Create a [Service] instance with the given [ClientConfig].
     */
    public final <T> T createService(ClientConfig config, Class<T> serviceClass) {
        // Works on the builders stored in config itself, not copies. Every service made from the
        // same config shares and changes them.
        Retrofit.Builder builder = config.getRetrofitBuilder();
        builder.client(config.getOkHttpBuilder().build());
        return builder.build().create(serviceClass);
    }

    /**
     * Get a [Service] instance with the default configuration.
     */
    public static <T> T getService(Class<T> serviceClass) {
        // setConfig must be called before any getService call. Until then mConfig is null and this
        // throws.
        if (mConfig == null) {
            throw new IllegalArgumentException(
                    "please init the default config by call init() first!"
            );
        }
        return INSTANCE.createService(mConfig, serviceClass);
    }

    public static ClientConfig mConfig;

}
