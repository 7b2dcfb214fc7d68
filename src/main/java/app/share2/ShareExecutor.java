/*
 * Performs one share for the given info, taking a callback for its outcome.
 */
package app.share2;

import android.content.Context;

import com.jalroria.lib.share.ShareInfo;

public interface ShareExecutor {
    void execute(Context context, ShareInfo shareInfo, ShareCallback shareCallback);
}
