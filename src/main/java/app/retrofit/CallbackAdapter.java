package app.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapt the Retrofit's [Callback] to the [ApiCall] so that
 * the [ApiCall.enqueue] will receive the server response in
 * the main thread not the background thread.
 *
 */
public final class CallbackAdapter<T> implements Callback<T> {

    /**
     * Both Retrofit callbacks are re-posted to the main thread. ApiCallback methods never run on
     * the calling background thread.
     */
    public CallbackAdapter(RetrofitCall<T> retrofitCall, ApiCallback<T> callback) {
        this.retrofitCall = retrofitCall;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        RetrofitCall.MainThreadExecutor.INSTANCE.execute(new FailureRunnable<>(this, t));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        RetrofitCall.MainThreadExecutor.INSTANCE.execute(new ResponseRunnable<>(this, call, response));
    }

    public final RetrofitCall<T> retrofitCall;
    public final ApiCallback<T> callback;
}
