package com.getui.gs.ias.core;

/**
 * Stand-in for the Getui GS (statistics) SDK settings, which is not served: the settings are only
 * kept. Only the members the app calls.
 */
public class GsConfig {
    private static boolean debugEnable;
    private static int uploadStrategyType;
    private static int uploadPeriodMinutes;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setUploadStrategyType(int type) {
        uploadStrategyType = type;
    }

    public static void setUploadPeriodMinutes(int minutes) {
        uploadPeriodMinutes = minutes;
    }
}
