package j.t.a.a.g.f;

import app.client.lib.common.bridge.core.handler.CallHandler;
import app.client.main.flutter.bridge.handler.BaseBridgeService;
import app.client.main.flutter.bridge.handler.ShareBridge;
import app.client.main.flutter.bridge.handler.UserBridge;
import app.client.main.flutter.channel.AppMethodCallHandler;
import app.client.main.flutter.route.FlutterRouteService;
import app.client.main.score.bridge.ScoreService;
import l.b.d.a.j_2;

public class b {
    public static void a() {
        // Each Flutter-side class goes under its own interface type.
        j.t.a.a.i.d_2.f(j_2.c.class, "jalroria_method_call_handler", AppMethodCallHandler.class, true);
        j.t.a.a.i.d_2.f(j.n.a.m.d_2.class, "flutter_router", FlutterRouteService.class, true);
        // These four share CallHandler, so only the key tells them apart. Keep the keys distinct,
        // and note the flag is true throughout.
        j.t.a.a.i.d_2.f(CallHandler.class, "score", ScoreService.class, true);
        j.t.a.a.i.d_2.f(CallHandler.class, "share", ShareBridge.class, true);
        j.t.a.a.i.d_2.f(CallHandler.class, "user", UserBridge.class, true);
        j.t.a.a.i.d_2.f(CallHandler.class, "base", BaseBridgeService.class, true);
    }
}
