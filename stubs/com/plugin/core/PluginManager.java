/*
 * Stand-in for the plugin framework's com.plugin.core.PluginManager (not served). A plain host: no
 * plugins are installed here; init only keeps the application context.
 */
package com.plugin.core;

import android.content.Context;

public class PluginManager {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
