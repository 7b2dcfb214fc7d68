/*
 * Retrofit call adapter for any body type that reports the stored response type and wraps each
 * Call in a MutableLiveDataCall, returned as LiveData. The request starts once that LiveData is
 * first observed.
 */
package com.jalroria.lib.biz.network;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class MutableLiveDataCallAdapter<T> implements CallAdapter<T, LiveData<T>> {
    public final Type responseType;

    public MutableLiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    public final Type getResponseType() {
        return this.responseType;
    }

    @Override
    public Type responseType() {
        return this.responseType;
    }

    @Override
    public LiveData<T> adapt(Call<T> call) {
        return new MutableLiveDataCall<T>(call);
    }
}
