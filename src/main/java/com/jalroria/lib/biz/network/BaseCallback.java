/*
 * Adapts the ApiCallback interface into two abstract hooks. A successful response passes its data
 * to onSuccess. A non-successful response, or a failure thrown by the call, becomes an
 * ApiException that is handed to onError.
 */
package com.jalroria.lib.biz.network;

import app.retrofit.ApiCall;
import app.retrofit.ApiCallback;
import app.retrofit.ApiResponse;

public abstract class BaseCallback<T> implements ApiCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onError(ApiException exception);

    private ApiException parseException(Throwable throwable) {
        return ApiException.Companion.fromException(throwable);
    }

    @Override
    public void onFailure(ApiCall<T> call, Throwable t) {
        onError(parseException(t));
    }

    @Override
    public void onResponse(ApiCall<T> call, ApiResponse<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.getData());
        } else {
            // A non-successful response keeps its HTTP code and message, and the middle argument
            // is null.
            onError(new ApiException.ServerException(response.getCode(), null, response.getMessage()));
        }
    }
}
