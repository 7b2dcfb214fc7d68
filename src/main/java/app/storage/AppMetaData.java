/*
 * Lazily loads this app's ApplicationInfo with meta-data into a static field, then reads int and
 * string entries from its metaData bundle. The first companion call does the PackageManager lookup
 * through AppContextHolder, and later calls reuse the cached value.
 */
package app.storage;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.common.util.AppContextHolder;

public final class AppMetaData {

    /**
     * Stays null while the lookup fails, so each later call tries again.
     */
    public static ApplicationInfo applicationInfo;

    public static final Companion companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        /**
         * 加载当前包ApplicationInfo
         *
         * @return applicationInfo
         */
        public final ApplicationInfo loadApplicationInfo() {
            if (AppMetaData.getApplicationInfo2() == null) {
                try {
                    AppMetaData.setApplicationInfo(
                            AppContextHolder.AppContext.getContext().getPackageManager()
                                    .getApplicationInfo(AppContextHolder.AppContext.getContext()
                                            .getPackageName(), PackageManager.GET_META_DATA));
                } catch (PackageManager.NameNotFoundException e) {
                    // The exception is only printed, and the method then returns null.
                    e.printStackTrace();
                }
            }
            return AppMetaData.getApplicationInfo2();
        }

        /**
         * 获取metaData
         *
         * @return int
         */
        public final int getMetaInt(String key) {
            // -1 is returned only when the info cannot be loaded; a missing key gives
            // Bundle.getInt's default of 0.
            int ret = -1;
            if (loadApplicationInfo() != null) {
                ApplicationInfo info = loadApplicationInfo();
                ret = info.metaData.getInt(key);
            }
            return ret;
        }

        /**
         * 获取metaData
         *
         * @return string
         */
        public final String getMetaString(String key) {
            // The empty string is returned only when the info cannot be loaded; a missing key
            // gives null from Bundle.getString.
            String ret = "";
            if (loadApplicationInfo() != null) {
                ApplicationInfo info = loadApplicationInfo();
                ret = info.metaData.getString(key);
            }
            return ret;
        }
    }

    public static final ApplicationInfo getApplicationInfo2() {
        return AppMetaData.applicationInfo;
    }

    public static final void setApplicationInfo(ApplicationInfo info) {
        AppMetaData.applicationInfo = info;
    }
}
