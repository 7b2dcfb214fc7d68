package app.retrofit;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Type;

/**
 * An [CallAdapter] implementation that create the [LiveDataCall]
 * instance by the caught raw [Call] instance for Retrofit.
 *
 */
public final class LiveDataAdapter<T> implements s.e_2<T, LiveData<T>> {

    public LiveDataAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<T> adapt(s.d_2<T> call) {
        return new LiveDataCall<>(call);
    }

    public final Type responseType;
}
