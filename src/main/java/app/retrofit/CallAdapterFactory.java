/*
 * Gives Retrofit service methods returning ApiCall<X> or LiveData<X> an adapter whose response
 * type is X. For any other return type it returns null, so Retrofit moves on to its next factory.
 */
package app.retrofit;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * A Retrofit's [CallAdapter.Factory] that generate the [ApiCall] instance
 * or [LiveData] instance.
 *
 */
public class CallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(
            Type returnType,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        Class<?> rawType = getRawType(returnType);
        if (rawType != ApiCall.class && rawType != LiveData.class) {
            return null;
        }

        // A bare ApiCall or LiveData has no type argument to read the body type from, so this
        // fails at once.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call must have generic return type");
        }
        // For ApiCall<? extends User>, the upper bound User becomes the response type.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (rawType == ApiCall.class) {
            return new ApiCallAdapter(responseType);
        }
        return new LiveDataAdapter<Object>(responseType);
    }
}
