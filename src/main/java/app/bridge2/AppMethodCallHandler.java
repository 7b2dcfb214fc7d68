package app.bridge2;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterService;

import java.util.Map;

import app.oss.view.bridge.CallHandler;
import app.oss.view.bridge.CallRequest;
import app.oss.view.bridge.ResultCallback2;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Answers the calls that Flutter pages make on the "com.banyumusic" method channel. A call's
 * method is "module.method" (for example "base.getAppVersion") and its arguments a map; the
 * module picks the CallHandler registered under that key (base, user, share, score), which runs
 * the method and answers through the channel's result.
 */
@RouterService
public final class AppMethodCallHandler implements MethodChannel.MethodCallHandler {

    @Override
    @SuppressWarnings("unchecked")
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        String method = call.method == null ? "" : call.method;
        int dot = method.indexOf('.');
        CallHandler handler = dot > 0 ? Router.getService(CallHandler.class, method.substring(0, dot)) : null;
        if (handler == null) {
            result.notImplemented();
            return;
        }
        Map<String, Object> arguments = call.arguments instanceof Map ? (Map<String, Object>) call.arguments : null;
        CallRequest request = new CallRequest(method.substring(0, dot), method.substring(dot + 1), arguments, "");
        handler.execute(request, new ResultCallback2() {
            @Override
            public void onError(String message, int code) {
                result.error(String.valueOf(code), message, null);
            }

            @Override
            public void onSuccess(Object data) {
                result.success(data);
            }
        });
    }
}
