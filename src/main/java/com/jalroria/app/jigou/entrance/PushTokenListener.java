/*
 * Stores each non-null push registration id under regId and reports it through
 * PushApi.addPushInfo, with PushInfoCallback taking the reply.
 */
package com.jalroria.app.jigou.entrance;

import com.jalroria.app.jigou.bean.PushInfoRequest;
import com.jalroria.lib.storage.kv.StorageManager;

import app.retrofit.ServiceFactory;
import app.common.push.RegistrationCallback;

/*
 * 接收推送的 regId 并上报
 */
public final class PushTokenListener implements RegistrationCallback {
    @Override
    public void onRegIdReceived(String regId) {
        // A null id is neither stored nor sent.
        if (regId != null) {
            StorageManager.Companion.getInstance().put("regId", regId);
            PushInfoRequest pushInfoRequest = new PushInfoRequest(regId);
            ServiceFactory.INSTANCE.getService(EntranceActivity.PushApi.class).addPushInfo(pushInfoRequest).enqueue(new PushInfoCallback());
        }
    }
}
