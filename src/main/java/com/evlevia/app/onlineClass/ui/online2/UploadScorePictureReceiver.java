/*
 * Broadcast receiver that turns an intent with the action "UploadScorePicture" into a call of a
 * settable callback. A null intent, a null or different action, or an unset callback is ignored
 * after the debug log line.
 */
package com.evlevia.app.onlineClass.ui.online2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UploadScorePictureReceiver extends BroadcastReceiver {

    public final String tag = "UploadScorePictureRecei";

    public Function1<? super String, Unit> callback;

    @SuppressWarnings("unchecked")
    public final Function1<String, Unit> getCallback() {
        // Narrows the stored wildcard type so the callback can be invoked with a String argument.
        return (Function1<String, Unit>) this.callback;
    }

    public final void setCallback(Function1<? super String, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(tag, "onReceive: ");
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("UploadScorePicture")) {
                    Function1<String, Unit> currentCallback;
                    if ((currentCallback = this.getCallback()) != null) {
                        // The callback is always invoked with null, so it works as a signal rather
                        // than carrying a value.
                        currentCallback.invoke(null);
                        return;
                    }
                }
            }
        }

    }
}
