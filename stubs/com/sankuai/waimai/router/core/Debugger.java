package com.sankuai.waimai.router.core;

import com.sankuai.waimai.router.components.DefaultLogger;

/** Stand-in for WMRouter's Debugger: switches and the logger that router messages and errors go to. */
public class Debugger {
    private static boolean sEnableLog;
    private static boolean sEnableDebug;
    private static Logger sLogger = new DefaultLogger();

    /**
     * The library's Logger also has debug, warning and error methods that take format arguments;
     * this stub's Logger has only i and fatal(Throwable).
     */
    public interface Logger {
        void i(String message);

        void fatal(Throwable t);
    }

    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    public static void setEnableDebug(boolean enableDebug) {
        sEnableDebug = enableDebug;
    }

    public static boolean isEnableLog() {
        return sEnableLog;
    }

    public static boolean isEnableDebug() {
        return sEnableDebug;
    }

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void i(String message) {
        if (sLogger != null) {
            sLogger.i(message);
        }
    }

    public static void fatal(Throwable t) {
        if (sLogger != null) {
            sLogger.fatal(t);
        }
    }
}
