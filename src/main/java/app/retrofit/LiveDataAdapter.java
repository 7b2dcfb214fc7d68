package app.retrofit;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * An [CallAdapter] implementation that create the [LiveDataCall]
 * instance by the caught raw [Call] instance for Retrofit.
 *
 */
public final class LiveDataAdapter<T> implements CallAdapter<T, LiveData<T>> {

    public LiveDataAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<T> adapt(Call<T> call) {
        return new LiveDataCall<>(call);
    }

    public final Type responseType;
}
