/*
 * Builds the standard JS reply for a missing or unparsable parameter: the caller's callback id, no
 * data, code -999 and a fixed message. The companion argument is the extension receiver and is
 * only null-checked.
 */
package app.webview.bridge;

import com.jalroria.lib.wvsupport.JSResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseFactory {
    public static final JSResponse<Object> emptyParaError(JSResponse.Companion companion, String callbackId) {
        Intrinsics.checkNotNullParameter(companion, "$this$emptyParaError");
        Intrinsics.checkNotNullParameter(callbackId, "callbackId");
        return new JSResponse<>(callbackId, null, -999, "para cannot be null!");
    }
}
