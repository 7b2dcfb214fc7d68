/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity (not served): the
 * activity WeChat starts (as <package>.wxapi.WXEntryActivity) to hand a message to the app. Here
 * no WeChat runs: the starting intent carries the message's fields as extras ("title",
 * "description", "messageExt"); the activity passes them to onShowMessageFromWXReq and finishes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_MESSAGE_EXT = "messageExt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_MESSAGE_EXT)) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = intent.getStringExtra(EXTRA_TITLE);
        msg.description = intent.getStringExtra(EXTRA_DESCRIPTION);
        msg.messageExt = intent.getStringExtra(EXTRA_MESSAGE_EXT);
        onShowMessageFromWXReq(msg);
    }

    /** WeChat asks the app to show a message (for example a mini program opening the app). */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
