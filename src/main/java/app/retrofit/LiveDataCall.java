/*
 * Exposes one Retrofit call as LiveData that enqueues the call when it first becomes active and
 * posts the result as its value. A successful response posts its body; an HTTP error or a failure
 * posts null, so observers cannot tell these apart.
 */
package app.retrofit;

import android.util.Log;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LiveDataCall<T> extends LiveData<T> {

    public LiveDataCall(Call<T> rawCall) {
        this.rawCall = rawCall;
        this.executed = new AtomicBoolean(false);
    }

    public final Call<T> rawCall;

    /**
     * compareAndSet on this flag keeps the call to one enqueue even if the LiveData goes inactive
     * and active again.
     */
    public final AtomicBoolean executed;

    @Override
    public void onActive() {
        super.onActive();
        // The request is only sent the first time the LiveData becomes active.
        if (executed.compareAndSet(false, true)) {
            rawCall.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    Log.d(
                            "livedata calladapter:",
                            "current thread: " + Thread.currentThread()
                    );
                    postValue(response.isSuccessful()
                            ? response.body() : null);
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    postValue(null);
                }
            });
        }
    }

}
