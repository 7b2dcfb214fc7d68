/*
 * Builds and shows a ShareSDK one-key share from a ShareInfo. execute maps the channel code to a
 * platform name, copies each non-empty field (title, text, link, image, video, file, image list,
 * base64 images) onto an OnekeyShare, attaches a ShareActionListener so that results reach the
 * callback, and then shows the share. applyShareImage chooses the image by share type. For WeChat
 * channels, the package helpers add a failure when WeChat is not installed.
 */
package app.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import app.common.util.AppContextHolder;
import app.share2.ShareCallback;
import app.share2.ShareExecutor;
import app.share2.ShareFailReason;
import app.tab.AppResources;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalroria.lib.share.ChannelCode;
import com.jalroria.lib.share.ShareInfo;
import com.mob.MobSDK;

import java.util.List;

import kotlin.text.StringsKt;

public final class ShareDispatcher implements ShareExecutor {

    /**
     * The SDK is initialized with the application context on each construction, so it is ready
     * before execute runs.
     */
    public ShareDispatcher() {
        MobSDK.init(AppContextHolder.getContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
    }

    @Override
    public void execute(Context context, ShareInfo info, ShareCallback callback) {
        OnekeyShare oks = new OnekeyShare();
        // Unmapped channel codes give an empty platform name.
        String platformName = getPlatformName(info.getCode());
        oks.setPlatform(platformName);
        //分享的标题
        if (!TextUtils.isEmpty(info.getTitle())) {
            oks.setTitle(info.getTitle());
        }

        //分享的内容
        String shareContent = info.getContent();
        if (shareContent != null && shareContent.length() > 0) {
            oks.setText(shareContent);
        }

        //链接地址
        String findUrl = info.getLinkUrl();
        if (findUrl != null && findUrl.length() > 0) {
            oks.setUrl(findUrl);
            oks.setTitleUrl(findUrl);
        }
        // The image-list and base64 steps below run after this and call the image setters again.
        applyShareImage(context, info, oks);

        String mediaUrl = info.getMediaUrl();
        if (mediaUrl != null && mediaUrl.length() > 0) {
            oks.setVideoUrl(mediaUrl);
        }

        //文件
        String filePath = info.getFilePath();
        if (filePath != null && filePath.length() > 0) {
            oks.setFilePath(filePath);
        }

        //如果有图片列表
        List<String> filePaths = info.getImageArray();
        if (filePaths != null && filePaths.size() > 0) {
            if (StringsKt.startsWith(filePaths.get(0), "http", false)) {
                oks.setImageUrl(filePaths.get(0));
            } else {
                oks.setImagePath(filePaths.get(0));
            }
        }
        //直接从base64字符串构建图片
        List<String> base64List = info.getImageBase64Array();
        if (base64List != null && base64List.size() >= 1) {
            String wholeBase64Str = base64List.get(0);
            // Strips a data-URI header if one is present: for "data:image/png;base64,XYZ" only
            // "XYZ" is decoded, and a string without the marker is decoded whole. Only the first
            // list entry is used.
            String contentBase64Str = StringsKt.substringAfter(wholeBase64Str, ";base64,", wholeBase64Str);
            byte[] bytes = Base64.decode(contentBase64Str, Base64.DEFAULT);
            // Malformed base64 makes Base64.decode throw IllegalArgumentException. Bytes that are
            // not an image make decodeByteArray return null, and that null is passed to
            // setImageData.
            Bitmap imgBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            oks.setImageData(imgBitmap);
        }
        String imageBase64 = info.getImageBase64();
        // This runs after the list, so when both are present this single image's bitmap is set
        // last.
        if (imageBase64 != null && imageBase64.length() > 0) {
            String wholeBase64Str = imageBase64;
            String contentBase64Str = StringsKt.substringAfter(wholeBase64Str, ";base64,", wholeBase64Str);
            byte[] bytes = Base64.decode(contentBase64Str, Base64.DEFAULT);
            Bitmap imgBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            oks.setImageData(imgBitmap);
        }
        oks.setDisappearShareToast(true);
        oks.setCallback(new ShareActionListener(callback, info, context));
        oks.show(context);
        // The check runs after show. For WX_SESSION or WX_TIMELINE without WeChat, the callback
        // gets a failure with code -1 saying WeChat is not installed; the check is skipped when
        // context or callback is null.
        if (info.getCode() == ChannelCode.WX_SESSION || info.getCode() == ChannelCode.WX_TIMELINE) {
            if (context != null && !isWeChatInstalled(context) && callback != null) {
                callback.onFailure(info, new ShareFailReason(-1, "用户没有安装微信", null));
            }
        }
    }

    /**
     * Maps the four supported channels to ShareSDK platform names and returns an empty string for
     * any other code. A null channelCode throws from the enum switch.
     */
    public String getPlatformName(ChannelCode channelCode) {
        switch(channelCode) {
            case WX_SESSION:
                String name = Wechat.NAME;
                return name;
            case WX_TIMELINE:
                String name2 = WechatMoments.NAME;
                return name2;
            case QQ:
                String name3 = QQ.NAME;
                return name3;
            case SMS:
                String name4 = ShortMessage.NAME;
                return name4;
            default:
                return "";
        }
    }

    /**
     * Scans the installed packages in order and returns true at the first name that equals
     * packageName ignoring case; an empty list or no match returns false.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        int i = 0;
        int lastIndex = packages.size() - 1;
        if (0 <= lastIndex) {
            while (true) {
                int index = i;
                i++;
                PackageInfo packageInfo = packages.get(index);
                if (!StringsKt.equals(packageInfo.packageName, packageName, true)) {
                    if (i > lastIndex) {
                        break;
                    }
                } else return true;
            }
        }
        return false;
    }

    public boolean isWeChatInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.mm");
    }

    public void applyShareImage(Context context, ShareInfo info, OnekeyShare oks) {
        // Type 2 uses the first one available of imageUrl, the first image-list entry, or the
        // bundled default image when a context exists.
        if (info.getType() == 2) {
            CharSequence charSequence = info.getImageUrl();
            if (charSequence != null && charSequence.length() != 0) {
                oks.setImageUrl(info.getImageUrl());
                return;
            }
            List<String> imageArray = info.getImageArray();
            if (imageArray != null && !imageArray.isEmpty()) {
                List<String> imageArray2 = info.getImageArray();
                oks.setImageUrl(imageArray2.get(0));
                return;
            }
            if (context != null) {
                Resources resources = context.getResources();
                int ic_share_default = AppResources.ic_share_default;
                Bitmap defaultImage = BitmapFactory.decodeResource(resources, ic_share_default);
                oks.setImageData(defaultImage);
            }
            return;
        }
        CharSequence thumbImageUrl = info.getThumbImageUrl();
        // Other types with a thumbnail use it as the image URL. Without a thumbnail, types 1 and 6
        // and shares with a non-empty image list set nothing here, and the rest fall back to the
        // default image when a context exists.
        if (thumbImageUrl == null || thumbImageUrl.length() == 0) {
            if (info.getType() == 1 || info.getType() == 6) return;
            List<String> imageArray = info.getImageArray();
            if (!(imageArray == null || imageArray.isEmpty())) return;
            if (context != null) {
                Resources resources = context.getResources();
                int dr = AppResources.ic_share_default;
                Bitmap defaultImage = BitmapFactory.decodeResource(resources, dr);
                oks.setImageData(defaultImage);
            }
            return;
        }
        oks.setImageUrl(info.getThumbImageUrl());
    }
}
