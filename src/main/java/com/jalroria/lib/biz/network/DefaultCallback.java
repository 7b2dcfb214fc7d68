/*
 * Narrows BaseCallback to BizResponse bodies. A body whose isSuccessful holds goes to onData with
 * its data. Any other body, including null, becomes a ServerException passed to onError, which
 * does nothing here unless overridden.
 */
package com.jalroria.lib.biz.network;

public abstract class DefaultCallback<T> extends BaseCallback<BizResponse<T>> {

    @Override
    public void onSuccess(BizResponse<T> tBizResponse) {
        if (tBizResponse != null && tBizResponse.isSuccessful()) {
            onData(tBizResponse.getData());
        } else {
            // Example: a null body yields code ERROR_SERVER_INTERNAL_DATA (-9999) with a null
            // message.
            onError(new ApiException.ServerException(
                    tBizResponse != null ? tBizResponse.getCode() : ErrorCode.ERROR_SERVER_INTERNAL_DATA.getCode(), null,
                    tBizResponse != null ? tBizResponse.getMsg() : null));

        }
    }

    // Errors are ignored unless a subclass overrides this.
    @Override
    public void onError(ApiException exception) {
    }

    public abstract void onData(T data);
    
}
