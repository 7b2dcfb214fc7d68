/*
 * Receives the outcome of a single share: success, or failure with a reason.
 */
package app.share2;

import com.jalroria.lib.share.ShareInfo;

public interface ShareCallback {
    void onSuccess(ShareInfo shareInfo);

    void onFailure(ShareInfo shareInfo, ShareFailReason failReason);
}
