package app.retrofit;

import java.lang.reflect.Type;

/**
 * An [CallAdapter] implementation that create the [RetrofitCall]
 * instance by the caught raw [Call] instance for Retrofit.
 *
 */
public final class ApiCallAdapter implements s.e_2<Object, ApiCall<Object>> {

    public ApiCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public ApiCall<Object> adapt(s.d_2<Object> call) {
        return new RetrofitCall<>(call);
    }

    public final Type responseType;
}
