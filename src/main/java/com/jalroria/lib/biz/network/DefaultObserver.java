/*
 * Splits each BizResponse emitted by LiveData into onData or onError. A null emission reaches
 * onData as null data, so implementations of onData must accept null.
 */
package com.jalroria.lib.biz.network;

import androidx.lifecycle.Observer;

public abstract class DefaultObserver<T> implements Observer<BizResponse<T>> {

    @Override
    public void onChanged(BizResponse<T> bizResponse) {
        if (bizResponse == null) {
            onData(null);
        } else if (bizResponse.isSuccessful()) {
            onData(bizResponse.getData());
        } else {
            onError(bizResponse.getCode(), bizResponse.getMsg());
        }
    }

    public abstract void onData(T t);

    public abstract void onError(int code, String message);
}
