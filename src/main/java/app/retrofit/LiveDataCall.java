package app.retrofit;

import android.util.Log;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import s.s_2;

public final class LiveDataCall<T> extends LiveData<T> {

    public LiveDataCall(s.d_2<T> rawCall) {
        this.rawCall = rawCall;
        this.executed = new AtomicBoolean(false);
    }

    public final s.d_2<T> rawCall;

    public final AtomicBoolean executed;

    @Override
    public void onActive() {
        super.onActive();
        // The request is only sent the first time the LiveData becomes active.
        if (executed.compareAndSet(false, true)) {
            rawCall.m(new s.f_2<T>() {
                @Override
                public void onResponse(s.d_2<T> call, s_2<T> response) {
                    Log.d(
                            "livedata calladapter:",
                            "current thread: " + Thread.currentThread()
                    );
                    // Failures and unsuccessful responses both post null. Observers cannot tell
                    // them apart from a null body.
                    postValue(response.e()
                            ? response.a() : null);
                }

                @Override
                public void onFailure(s.d_2<T> call, Throwable t) {
                    postValue(null);
                }
            });
        }
    }

}
