/*
 * Stand-in for FlutterBoost's com.idlefish.flutterboost.FlutterBoost (not served; obfuscated in
 * the project as j.n.a.c, its ConfigBuilder as c.c_2 and BoostLifecycleListener as c.b). A plain
 * host: it starts a stand-in FlutterEngine (no Dart runs) at the moment the config asks for and
 * tells the lifecycle listener, so the app's method channel gets registered on its messenger.
 */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.idlefish.flutterboost.interfaces.INativeRouter;

import java.util.Collections;
import java.util.Set;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private Platform platform;
    private FlutterEngine engine;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void init(Platform platform) {
        this.platform = platform;
        if (platform.whenEngineStart == ConfigBuilder.IMMEDIATELY) {
            startEngine();
            return;
        }
        platform.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (platform.whenEngineStart == ConfigBuilder.ANY_ACTIVITY_CREATED
                        || activity instanceof BoostFlutterActivity) {
                    startEngine();
                }
            }

            // The remaining callbacks have empty bodies in this stub, so nothing records which
            // activity is in front, as FlutterBoost does through them.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void startEngine() {
        if (engine != null) {
            return;
        }
        engine = new FlutterEngine();
        if (platform.lifecycleListener != null) {
            platform.lifecycleListener.onEngineCreated();
        }
    }

    public Platform platform() {
        return platform;
    }

    /** The engine, or null until it has been started. */
    public FlutterEngine engineProvider() {
        return engine;
    }

    public interface BoostLifecycleListener {
        void onEngineCreated();

        void onEngineDestroy();
    }

    public static class ConfigBuilder {
        public static final int IMMEDIATELY = 0;
        public static final int ANY_ACTIVITY_CREATED = 1;
        public static final int FLUTTER_ACTIVITY_CREATED = 2;

        private final Application application;
        private final INativeRouter router;
        private boolean isDebug;
        private Set<String> shellArgs = Collections.emptySet();
        private int whenEngineStart = ANY_ACTIVITY_CREATED;
        private FlutterView.RenderMode renderMode = FlutterView.RenderMode.texture;
        private BoostLifecycleListener lifecycleListener;

        public ConfigBuilder(Context context, INativeRouter router) {
            this.application = (Application) context.getApplicationContext();
            this.router = router;
        }

        public ConfigBuilder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public ConfigBuilder shellArgs(Set<String> shellArgs) {
            this.shellArgs = shellArgs;
            return this;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        public Platform build() {
            return new Platform(application, router, isDebug, shellArgs, whenEngineStart, renderMode, lifecycleListener);
        }
    }
}
