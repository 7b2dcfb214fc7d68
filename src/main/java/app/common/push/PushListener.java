package app.common.push;

import android.content.Context;

import com.jalroria.lib.push.PushMessage;

/**
 * Receives the push messages that the push SDK delivers.
 */
public interface PushListener {
    void onCustomMessage(Context context, PushMessage message);

    void onNotifyMessageReceived(Context context, PushMessage message);

    void onNotifyMessageOpened(Context context, PushMessage message);
}
