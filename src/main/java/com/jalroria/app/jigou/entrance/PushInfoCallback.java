/*
 * Receives the addPushInfo response and discards its data.
 */
package com.jalroria.app.jigou.entrance;

import com.jalroria.lib.biz.network.DefaultCallback;

public final class PushInfoCallback extends DefaultCallback<Object> {
    @Override
    public void onData(Object data) {
    }
}
