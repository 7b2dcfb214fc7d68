/*
 * Delivers a failure to the ApiCallback on whichever thread runs it, passing the wrapping
 * RetrofitCall instead of Retrofit's raw call.
 */
package app.retrofit;

public final class FailureRunnable<T> implements Runnable {

    public FailureRunnable(CallbackAdapter<T> adapter, Throwable throwable) {
        this.adapter = adapter;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        adapter.callback.onFailure(adapter.retrofitCall, throwable);
    }

    public final CallbackAdapter<T> adapter;
    public final Throwable throwable;
}
