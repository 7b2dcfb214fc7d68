/*
 * Part of the ShareSDK stand-in (not served): a share to WeChat (session or moments) goes to the
 * WeChat client through the real WeChat OpenSDK when that client is installed: a link (with the share's
 * picture as its thumbnail), else the picture (the bitmap given, else the local file, else the one at the
 * image URL, fetched off the main thread), else the text. WeChat answers the
 * app's WXEntryActivity (WechatHandlerActivity), which hands the answer back here to the listener
 * of that share, found by the request's transaction.
 */
package cn.sharesdk.wechat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public final class WechatClient {
    private static final Map<String, Object[]> pending = new ConcurrentHashMap<>();

    private WechatClient() {
    }

    /** Sends the share to WeChat; false when no WeChat client is installed or WeChat refused it. */
    public static boolean send(Context context, Platform platform, boolean moments, Map<String, Object> params,
                               PlatformActionListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null, false);
        if (!api.isWXAppInstalled()) {
            return false;
        }
        if (Looper.myLooper() == Looper.getMainLooper() && params.get("imageData") == null && params.get("imagePath") == null
                && params.get("imageUrl") != null) {
            // the picture is fetched off the main thread; WeChat's refusal then reaches the listener
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap picture = picture(params);
                main.post(() -> {
                    if (!send(api, platform, moments, params, picture, listener) && listener != null) {
                        listener.onError(platform, Platform.ACTION_SHARE, new IllegalStateException("WeChat refused the share"));
                    }
                });
            }).start();
            return true;
        }
        return send(api, platform, moments, params, picture(params), listener);
    }

    private static boolean send(IWXAPI api, Platform platform, boolean moments, Map<String, Object> params, Bitmap picture,
                                PlatformActionListener listener) {
        Object url = params.get("url");
        Object text = params.get("text");
        com.tencent.mm.opensdk.modelmsg.WXMediaMessage message = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(
                url != null ? new WXWebpageObject(url.toString()) : picture != null ? new WXImageObject(picture)
                        : new WXTextObject(text == null ? "" : text.toString()));
        if (url != null && picture != null) {
            // WeChat takes a thumbnail under 32 KB: at most 150 pixels a side
            int side = Math.max(picture.getWidth(), picture.getHeight());
            message.setThumbImage(Bitmap.createScaledBitmap(picture, picture.getWidth() * 150 / side, picture.getHeight() * 150 / side, true));
        }
        message.title = (String) params.get("title");
        message.description = text == null ? null : text.toString();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.nanoTime();
        req.message = message;
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        pending.put(req.transaction, new Object[]{platform, listener});
        if (!api.sendReq(req)) {
            pending.remove(req.transaction);
            return false;
        }
        return true;
    }

    /** The share's picture: the bitmap given, else the local file, else the one at the image URL; null without one. */
    private static Bitmap picture(Map<String, Object> params) {
        if (params.get("imageData") != null) {
            return (Bitmap) params.get("imageData");
        } else if (params.get("imagePath") != null) {
            return BitmapFactory.decodeFile(params.get("imagePath").toString());
        } else if (params.get("imageUrl") == null) {
            return null;
        }
        try (InputStream in = new URL(params.get("imageUrl").toString()).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** WeChat's answer to a share: success, cancel or error reaches that share's listener. */
    static void onResp(BaseResp resp) {
        Object[] share = resp.transaction == null ? null : pending.remove(resp.transaction);
        if (share == null || share[1] == null) {
            return;
        }
        Platform platform = (Platform) share[0];
        PlatformActionListener listener = (PlatformActionListener) share[1];
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<>());
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel(platform, Platform.ACTION_SHARE);
        } else {
            listener.onError(platform, Platform.ACTION_SHARE, new IllegalStateException(resp.errStr));
        }
    }
}
