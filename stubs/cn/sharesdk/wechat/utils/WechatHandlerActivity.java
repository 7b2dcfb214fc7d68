/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity (not served): the
 * activity WeChat starts (as <package>.wxapi.WXEntryActivity) to hand a message or an answer to
 * the app. It reads WeChat's intent with the real WeChat OpenSDK: a message from WeChat (a mini
 * program opening the app) goes to onShowMessageFromWXReq, the answer to a share goes to the
 * listener of that share (WechatClient); then it finishes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatHandlerActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        if (req instanceof ShowMessageFromWX.Req && ((ShowMessageFromWX.Req) req).message != null) {
            com.tencent.mm.opensdk.modelmsg.WXMediaMessage message = ((ShowMessageFromWX.Req) req).message;
            WXMediaMessage msg = new WXMediaMessage();
            msg.title = message.title;
            msg.description = message.description;
            msg.messageExt = message.messageExt;
            onShowMessageFromWXReq(msg);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        WechatClient.onResp(resp);
    }

    /** WeChat asks the app to show a message (for example a mini program opening the app). */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
