/*
 * Retrofit call adapter that reports the stored response type and turns each Retrofit Call of
 * BizResponse into a BizCall. A service method can then return ApiCall instead of Call.
 */
package com.jalroria.lib.biz.network;

import app.retrofit.ApiCall;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class BizCallAdapter<R> implements CallAdapter<BizResponse<R>, ApiCall<BizResponse<R>>> {
    public final Type responseType;

    public BizCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    public final Type getResponseType() {
        return this.responseType;
    }

    @Override
    public Type responseType() {
        // Retrofit uses this type to choose the converter for the response body.
        return this.responseType;
    }

    @Override
    public ApiCall<BizResponse<R>> adapt(Call<BizResponse<R>> call) {
        return new BizCall<>(call);
    }

}
