/*
 * Turns ShareSDK platform events for one share into ShareCallback results, passing along the
 * ShareInfo it was built with. Completion becomes onSuccess. Cancel and error both become
 * onFailure with a ShareFailReason that holds the action code and either a cancel message or the
 * thrown error.
 */
package app.share;

import android.content.Context;

import app.share2.ShareCallback;
import app.share2.ShareFailReason;
import app.tab.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jalroria.lib.share.ShareInfo;

import java.util.HashMap;

public final class ShareActionListener implements PlatformActionListener {

    /**
     * May be null, in which case each event handler does nothing.
     */
    public final ShareCallback callback;
    public final ShareInfo info;
    public final Context context;

    public ShareActionListener(ShareCallback callback, ShareInfo info, Context context) {
        this.callback = callback;
        this.info = info;
        this.context = context;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // The message is the localized cancel string when a context is present and empty
        // otherwise; no throwable is attached.
        ShareCallback shareCallback = callback;
        if (shareCallback != null) {
            ShareInfo shareInfo = info;
            Context shareContext = context;
            String message;
            if (shareContext != null) {
                String msgId = shareContext.getString(R.string.txt_share_cancelled);
                if (msgId != null) {
                    message = msgId;
                } else {
                    message = "";
                }
            } else {
                message = "";
            }
            shareCallback.onFailure(shareInfo, new ShareFailReason(action, message, null));
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        ShareCallback shareCallback = callback;
        if (shareCallback != null) {
            shareCallback.onSuccess(info);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The message stays empty and the throwable carries the cause.
        ShareCallback shareCallback = callback;
        if (shareCallback != null) {
            shareCallback.onFailure(info, new ShareFailReason(action, "", throwable));
        }
    }
}
