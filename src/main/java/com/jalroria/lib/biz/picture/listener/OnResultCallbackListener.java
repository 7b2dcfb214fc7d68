package com.jalroria.lib.biz.picture.listener;

import java.util.List;

/**
 * Receives the picked media of a selection started with forResult(listener), or its cancel.
 */
public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
