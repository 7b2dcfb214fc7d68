/*
 * Registers six service implementations with ServiceLoader, each under a string key and with the
 * final flag true: one Flutter method-call handler, one Flutter native router and four CallHandler
 * bridges keyed score, share, user and base.
 */
package j.t.a.a.g.f;

import com.sankuai.waimai.router.service.ServiceLoader;
import app.oss.view.bridge.CallHandler;
import app.bridge2.BaseBridgeService;
import app.bridge2.ShareBridge;
import app.bridge2.UserBridge;
import app.bridge2.AppMethodCallHandler;
import app.router.FlutterRouteService;
import app.sing.score.ScoreService;
import com.idlefish.flutterboost.interfaces.INativeRouter;
import io.flutter.plugin.common.MethodChannel;

public class b {
    public static void a() {
        ServiceLoader.put(MethodChannel.MethodCallHandler.class, "jalroria_method_call_handler", AppMethodCallHandler.class, true);
        ServiceLoader.put(INativeRouter.class, "flutter_router", FlutterRouteService.class, true);
        // These four share the CallHandler interface, so only their keys tell them apart.
        ServiceLoader.put(CallHandler.class, "score", ScoreService.class, true);
        ServiceLoader.put(CallHandler.class, "share", ShareBridge.class, true);
        ServiceLoader.put(CallHandler.class, "user", UserBridge.class, true);
        ServiceLoader.put(CallHandler.class, "base", BaseBridgeService.class, true);
    }
}
