/*
 * Handles a message passed back from WeChat by opening the URI in its messageExt. It is routed
 * directly when the home activity is on top; otherwise the entrance activity starts with that URI
 * as its data.
 */
package com.jalroria.app.jigou.wxapi;

import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.jalroria.app.jigou.entrance.EntranceActivity;

import app.router2.UriRouter;
import app.activity.top.ActivityTracker;

import kotlin.jvm.internal.Intrinsics;

public final class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        String messageExt = msg.messageExt;
        // A message without an extension string is ignored, and nothing opens.
        if (messageExt != null) {
            Intent intent;
            // Route in place when the home screen is already running, otherwise start from the entrance
            if (ActivityTracker.INSTANCE.isTopActivity("com.jalroria.app.jigou.main.HomeActivity")) {
                UriRouter.INSTANCE.openUri(WXEntryActivity.this, messageExt);
            } else {
                intent = new Intent(WXEntryActivity.this, EntranceActivity.class);
                // The entrance activity receives the raw string parsed as the intent's data URI.
                intent.setData(Uri.parse(messageExt));
                startActivity(intent);
            }
        }
    }
}
