package app.webview.bridge;

import com.jalroria.lib.wvsupport.JSResponse;

import m.q.c.Intrinsics;

public final class ResponseFactory {
    public static final JSResponse<Object> emptyParaError(JSResponse.Companion companion, String callbackId) {
        Intrinsics.f(companion, "$this$emptyParaError");
        Intrinsics.f(callbackId, "callbackId");
        return new JSResponse<>(callbackId, null, -999, "para cannot be null!");
    }
}
