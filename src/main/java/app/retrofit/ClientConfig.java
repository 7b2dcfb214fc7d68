package app.retrofit;

import p.d0;

import s.t_2;

/**
 * A class that contains retrofit builder and okhttp builder.
 *
 *
 * It's used with the [ServiceFactory]
 * to create a [Service] instance with this configuration.
 *
 */
public final class ClientConfig {

    public ClientConfig(t_2.b retrofitBuilder, d0.b okHttpBuilder) {
        this.retrofitBuilder = retrofitBuilder;
        this.okHttpBuilder = okHttpBuilder;
    }

    /**
     * Getters return the stored builders themselves, so ServiceFactory's changes persist across
     * calls.
     */
    public final t_2.b getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public final d0.b getOkHttpBuilder() {
        return okHttpBuilder;
    }

    public t_2.b retrofitBuilder;
    public d0.b okHttpBuilder;

}
