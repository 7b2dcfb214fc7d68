/*
 * Wraps android.util.Log so debug and info messages are printed with a "bymusic:" tag prefix, but
 * only when DEBUG_ENABLED is true. As that constant is false, every call prints nothing.
 */
package app.storage;

import android.util.Log;

/**
 * description： 日志模块
 */
public final class LogUtil {

    /**
     * A compile-time constant, so turning logging on requires a rebuild.
     */
    public static final boolean DEBUG_ENABLED = false;

    public static final Companion companion;
    public static final Companion Companion;

    public static final boolean isDebugEnabled() {
        return DEBUG_ENABLED;
    }

    public static final class Companion {
        public Companion() {
        }

        public final void d(String tag, String msg) {
            if (LogUtil.isDebugEnabled()) {
                Log.d("bymusic:" + tag, msg);
            }
        }

        public final void i(String tag, String msg) {
            if (LogUtil.isDebugEnabled()) {
                Log.i("bymusic:" + tag, msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        companion.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        companion.i(tag, msg);
    }

    static {
        // Runs before the static d and i can delegate; both fields refer to the same instance.
        companion = new Companion();
        Companion = companion;
    }
}
