/*
 * Receives push SDK callbacks and forwards them to the push listener held by PushManager.instance.
 * Custom messages are converted with toCustomPushMessage, and notification arrivals and taps with
 * toNotifyPushMessage. When no listener is set, each message is only logged and then dropped.
 */
package app.push;

import android.content.Context;
import android.util.Log;

import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

public final class PushReceiver implements MobPushReceiver {
    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
        Log.d("push", "custom message received: " + mobPushCustomMessage.getContent() + " " + mobPushCustomMessage.getExtrasMap());
        var pushListener = PushManager.instance.getPushListener();
        if (pushListener != null) {
            // The message is converted only after a listener is found, so no PushMessage is built
            // when nobody listens.
            pushListener.onCustomMessage(context, PushManager.instance.toCustomPushMessage(mobPushCustomMessage));
        }
    }

    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        Log.d("push", "message opened: " + mobPushNotifyMessage.getContent());
        var pushListener = PushManager.instance.getPushListener();
        if (pushListener != null) {
            pushListener.onNotifyMessageOpened(context, PushManager.instance.toNotifyPushMessage(mobPushNotifyMessage));
        }
    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        Log.d("push", "message received: " + mobPushNotifyMessage.getContent());
        var pushListener = PushManager.instance.getPushListener();
        if (pushListener != null) {
            pushListener.onNotifyMessageReceived(context, PushManager.instance.toNotifyPushMessage(mobPushNotifyMessage));
        }
    }

    /**
     * Tag and alias operation results are not acted on.
     */
    @Override
    public void onTagsCallback(Context context, String[] tags, int i, int i1) {

    }

    @Override
    public void onAliasCallback(Context context, String s, int i, int i1) {

    }

}
