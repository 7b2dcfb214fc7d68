package app.retrofit;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * An [CallAdapter] implementation that create the [RetrofitCall]
 * instance by the caught raw [Call] instance for Retrofit.
 *
 */
public final class ApiCallAdapter implements CallAdapter<Object, ApiCall<Object>> {

    public ApiCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public ApiCall<Object> adapt(Call<Object> call) {
        return new RetrofitCall<>(call);
    }

    public final Type responseType;
}
