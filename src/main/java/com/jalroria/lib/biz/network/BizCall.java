/*
 * Wraps a Retrofit Call of BizResponse in the app's RetrofitCall and keeps the raw call in a
 * public field, so callers can still reach it directly.
 */
package com.jalroria.lib.biz.network;

import app.retrofit.ApiCallback;
import app.retrofit.RetrofitCall;

import retrofit2.Call;

public final class BizCall<R> extends RetrofitCall<BizResponse<R>> {

    public final Call<BizResponse<R>> call;

    public BizCall(Call<BizResponse<R>> call) {
        super(call);
        this.call = call;
    }

    @Override
    public void enqueue(ApiCallback<BizResponse<R>> callback) {
        super.enqueue(callback);
    }

    public final Call<BizResponse<R>> getCall() {
        return call;
    }
}
