/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (not served; a vendor share
 * service). A plain host: it collects the share content; show() shares to the chosen platform.
 * WeChat and QQ need their client apps: without one (as in this host) they report an error as the
 * SDK does without a client; an installed WeChat gets the share through the WeChat OpenSDK
 * (WechatClient) and its answer comes back through the app's WXEntryActivity. SMS goes to the
 * system messaging app (ACTION_SENDTO) and reports
 * completion. Answers come on the main thread.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClient;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private String platform = "";
    private boolean disappearShareToast;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setVideoUrl(String videoUrl) {
        params.put("videoUrl", videoUrl);
    }

    public void setFilePath(String filePath) {
        params.put("filePath", filePath);
    }

    public void setImageData(Bitmap imageData) {
        params.put("imageData", imageData);
    }

    public void setDisappearShareToast(boolean disappearShareToast) {
        this.disappearShareToast = disappearShareToast;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform target = platformOf(platform);
        Handler main = new Handler(Looper.getMainLooper());
        if (target == null) {
            main.post(() -> {
                if (callback != null) {
                    callback.onError(new Platform(platform), Platform.ACTION_SHARE,
                            new IllegalArgumentException("unknown platform: " + platform));
                }
            });
            return;
        }
        boolean wechat = target instanceof Wechat || target instanceof WechatMoments;
        if (wechat && WechatClient.send(context, target, target instanceof WechatMoments, params, callback)) {
            return;
        }
        if (target.needsClient()) {
            main.post(() -> {
                if (callback != null) {
                    callback.onError(target, Platform.ACTION_SHARE,
                            new IllegalStateException(target.getName() + " client is not installed"));
                }
            });
            return;
        }
        StringBuilder body = new StringBuilder();
        if (params.get("text") != null) {
            body.append(params.get("text"));
        }
        if (params.get("url") != null) {
            body.append(body.length() > 0 ? " " : "").append(params.get("url"));
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        main.post(() -> {
            if (callback != null) {
                callback.onComplete(target, Platform.ACTION_SHARE, new HashMap<>(params));
            }
        });
    }

    private static Platform platformOf(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (ShortMessage.NAME.equals(name)) {
            return new ShortMessage();
        }
        return null;
    }
}
