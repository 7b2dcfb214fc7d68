/*
 * Exposes any Retrofit call as LiveData of its raw body. The request starts only on the first
 * activation, and one value is posted. Network failures and non-successful responses both post
 * null, so a null value covers failures, HTTP errors and empty bodies alike.
 */
package com.jalroria.lib.biz.network;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MutableLiveDataCall<T> extends LiveData<T> {
    public final Call<T> rawCall;
    public final AtomicBoolean started;

    public MutableLiveDataCall(Call<T> rawCall) {
        this.rawCall = rawCall;
        this.started = new AtomicBoolean(false);

    }

    public final Call<T> getRawCall() {
        return this.rawCall;
    }

    public final AtomicBoolean getStarted() {
        return this.started;
    }

    @Override
    public void onActive() {
        super.onActive();
        // A Retrofit call may run only once, so compareAndSet lets only the first activation
        // enqueue it. Later activations keep the value already posted.
        if (this.started.compareAndSet(false, true)) {
            this.rawCall.enqueue((Callback) (new Callback<T>() {
                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    MutableLiveDataCall.this.postValue((T) (null));
                }

                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    T body;
                    if (response.isSuccessful()) {

                        body = response.body();
                        MutableLiveDataCall.this.postValue((T) (body));
                    } else {
                        MutableLiveDataCall.this.postValue((T) (null));
                    }

                }
            }));
        }

    }
}
