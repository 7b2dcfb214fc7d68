package app.retrofit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * A class that contains retrofit builder and okhttp builder.
 *
 *
 * It's used with the [ServiceFactory]
 * to create a [Service] instance with this configuration.
 *
 */
public final class ClientConfig {

    public ClientConfig(Retrofit.Builder retrofitBuilder, OkHttpClient.Builder okHttpBuilder) {
        this.retrofitBuilder = retrofitBuilder;
        this.okHttpBuilder = okHttpBuilder;
    }

    /**
     * Getters return the stored builders themselves, so ServiceFactory's changes persist across
     * calls.
     */
    public final Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public final OkHttpClient.Builder getOkHttpBuilder() {
        return okHttpBuilder;
    }

    public Retrofit.Builder retrofitBuilder;
    public OkHttpClient.Builder okHttpBuilder;

}
