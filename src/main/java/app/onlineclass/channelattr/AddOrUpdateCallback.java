/*
 * Empty result callback for attribute writes: success and failure are both dropped, with nothing
 * logged.
 */
package app.onlineclass.channelattr;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

public final class AddOrUpdateCallback implements ResultCallback<Void> {
    @Override
    public void onSuccess(Void unused) {
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
    }
}
