/*
 * Retrofit call adapter that reports the stored response type and wraps each Call of BizResponse
 * in a BizLiveData. A service method can then return LiveData that starts its request once it is
 * observed.
 */
package com.jalroria.lib.biz.network;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class BizLiveDataCallAdapter<R> implements CallAdapter<BizResponse<R>, BizLiveData<R>> {
    public final Type responseType;

    public BizLiveDataCallAdapter(Type responseType) {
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
    public BizLiveData<R> adapt(Call<BizResponse<R>> call) {
        return new BizLiveData<R>(call);
    }
}
