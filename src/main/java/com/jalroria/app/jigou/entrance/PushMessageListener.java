/*
 * Turns push messages into notifications and navigation. A pass-through message is shown as a
 * notification whose tap starts the same intent that a tapped SDK notification starts directly, so
 * both routes share openIntent. That intent goes to UriDelegateActivity when the message has a
 * targetUrl, and to the app's launch intent otherwise. One id, taken from the push id, serves as
 * both the notification id and the PendingIntent request code.
 */
package com.jalroria.app.jigou.entrance;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jalroria.app.jigou.R;
import com.jalroria.lib.push.PushMessage;
import com.jalroria.lib.push.UriDelegateActivity;

import java.util.Map;

import app.common.push.PushListener;

/*
 * 接收推送消息：透传消息在 "Common message" 渠道显示为通知；点击通知（或推送 SDK 自己的通知）经 UriDelegateActivity 打开消息的 targetUrl
 */
public final class PushMessageListener implements PushListener {
    @Override
    public void onCustomMessage(Context context, PushMessage message) {
        // A message with a null push id gets id 0, so such messages share one notification slot
        // and one PendingIntent, and each replaces the one before.
        int id = message.getPushId() == null ? 0 : message.getPushId().hashCode();
        // Different request codes keep messages with different ids from reusing one PendingIntent.
        // With the same id, FLAG_UPDATE_CURRENT replaces the stored intent's extras with this
        // message's.
        PendingIntent open = PendingIntent.getActivity(context, id, openIntent(context, message),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Common message");
        builder.setSmallIcon(R.drawable.logo);
        builder.setContentTitle(message.getTitle());
        builder.setContentText(message.getContent());
        // The notification is removed once it is tapped.
        builder.setAutoCancel(true);
        builder.setContentIntent(open);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    /*
     * 通知消息由推送 SDK 自己显示
     */
    @Override
    public void onNotifyMessageReceived(Context context, PushMessage message) {
    }

    @Override
    public void onNotifyMessageOpened(Context context, PushMessage message) {
        // The context here need not be an Activity, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(openIntent(context, message).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /*
     * 有 targetUrl 时由 UriDelegateActivity 路由（消息的其它参数作为 extras），否则打开应用
     */
    private static Intent openIntent(Context context, PushMessage message) {
        String targetUrl = message.getTargetUrl();
        if (targetUrl == null || targetUrl.isEmpty()) {
            return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        // The component is set explicitly, so the URI always goes to UriDelegateActivity, whatever
        // other apps handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl), context, UriDelegateActivity.class);
        if (message.getExtras() != null) {
            for (Map.Entry<String, String> extra : message.getExtras().entrySet()) {
                intent.putExtra(extra.getKey(), extra.getValue());
            }
        }
        return intent;
    }
}
