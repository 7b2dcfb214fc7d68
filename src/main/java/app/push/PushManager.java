/*
 * Connects the push SDK to the app's push abstractions. init starts the SDK, passes the
 * registration id to the base class's registration callback, and installs a PushReceiver, which
 * converts incoming SDK messages into PushMessage objects through this singleton. Custom messages
 * take their title from the extras, and notifications use their own title. Both kinds read
 * targetUrl from the extras and pass the other extras through filterExtras.
 */
package app.push;

import android.content.Context;
import android.util.Log;

import com.jalroria.lib.push.PushMessage;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;

import app.common.push.BasePushManager;
import app.common.push.RegistrationCallback;

import java.util.HashMap;

public final class PushManager extends BasePushManager {

    public static final PushManager instance = new PushManager();

    private PushManager() {

    }

    /**
     * Reached by the SDK through a method reference. If no registration callback is set yet, the
     * id is only logged and then dropped.
     */
    public static final void notifyRegistrationId(String id) {
        Log.d("push", "get mob regid: " + id);
        RegistrationCallback registrationCallback = instance.getRegistrationCallback();
        if (registrationCallback != null) {
            registrationCallback.onRegIdReceived(id);
        }
    }

    /**
     * Consent is submitted before init, and the id request and receiver registration come after
     * it. The id arrives later through notifyRegistrationId, not as a return value.
     */
    public void init(Context context) {
        // 1. 设置隐私协议
        MobSDK.submitPolicyGrantResult(true, null);
        // 2. 初始化
        MobSDK.init(context);
        // 3. 获取 regid
        MobPush.getRegistrationId(PushManager::notifyRegistrationId);
        // 添加推送监听接口
        MobPush.addPushReceiver(new PushReceiver());
    }

    public final PushMessage toCustomPushMessage(MobPushCustomMessage mobPushCustomMessage) {
        String title = "";
        // A missing extras map or title key leaves the title as "", never null.
        if (mobPushCustomMessage.getExtrasMap() != null && mobPushCustomMessage.getExtrasMap().get("title") != null) {
            title = mobPushCustomMessage.getExtrasMap().get("title");
        }

        String targetUrl = null;
        if (mobPushCustomMessage.getExtrasMap() != null) {
            targetUrl = mobPushCustomMessage.getExtrasMap().get("targetUrl");
        }

        // targetUrl is not among the keys filterExtras drops, so it stays in params too. For
        // example, extras {title=A, targetUrl=T, k=v} give title A, targetUrl T and params
        // {targetUrl=T, k=v}.
        var params = filterExtras(mobPushCustomMessage.getExtrasMap());

        return new PushMessage(mobPushCustomMessage.getMessageId(),
                title, mobPushCustomMessage.getContent(),
                targetUrl,
                params);
    }

    /**
     * Returns a new map holding every extra except title, schemeUrl, content and pushData, and an
     * empty map for null input. The input map is read, not changed.
     */
    public final HashMap<String, String> filterExtras(HashMap<String, String> extras) {
        HashMap<String, String> params = new HashMap<>();
        if (extras != null) {
            for (var entry : extras.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if ("title".equals(key)
                        || "schemeUrl".equals(key)
                        || "content".equals(key)
                        || "pushData".equals(key)) {
                    continue;
                }
                params.put(key, value);
            }
        }
        return params;
    }

    public final PushMessage toNotifyPushMessage(MobPushNotifyMessage pushNotifyMsg) {
        String targetUrl = null;
        if (pushNotifyMsg.getExtrasMap() != null) {
            targetUrl = pushNotifyMsg.getExtrasMap().get("targetUrl");
        }

        var params = filterExtras(pushNotifyMsg.getExtrasMap());
        return new PushMessage(pushNotifyMsg.getMessageId(), pushNotifyMsg.getTitle(),
                pushNotifyMsg.getContent(),
                targetUrl,
                params);
    }
}
