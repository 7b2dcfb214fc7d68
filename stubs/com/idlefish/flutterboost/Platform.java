/*
 * Stand-in for FlutterBoost's com.idlefish.flutterboost.Platform (not served; obfuscated as
 * j.n.a.f_2): the settings FlutterBoost.ConfigBuilder collects.
 */
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import java.util.Set;

import io.flutter.embedding.android.FlutterView;

public class Platform {
    public final Application application;
    public final INativeRouter router;
    public final boolean isDebug;
    public final Set<String> shellArgs;
    public final int whenEngineStart;
    public final FlutterView.RenderMode renderMode;
    public final FlutterBoost.BoostLifecycleListener lifecycleListener;

    Platform(Application application, INativeRouter router, boolean isDebug, Set<String> shellArgs,
             int whenEngineStart, FlutterView.RenderMode renderMode,
             FlutterBoost.BoostLifecycleListener lifecycleListener) {
        this.application = application;
        this.router = router;
        this.isDebug = isDebug;
        this.shellArgs = shellArgs;
        this.whenEngineStart = whenEngineStart;
        this.renderMode = renderMode;
        this.lifecycleListener = lifecycleListener;
    }
}
