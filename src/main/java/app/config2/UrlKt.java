/*
 * Lets an Activity or Fragment turn a relative path into a full static-resource URL by passing the
 * path to EnvConfig.toStaticUrl. The receiver is null-checked but otherwise unused, so both
 * overloads return the same string for the same path.
 */
package app.config2;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class UrlKt {

    /**
     * Activity 相对地址转换为恰当的网络地址
     *
     * @param path 相对路径 / URL地址
     */
    public static String toStaticUrl(Activity activity, String path) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        return EnvConfig.INSTANCE.toStaticUrl(path);
    }

    /**
     * Fragment 相对地址转换为恰当的网络地址
     *
     * @param path 相对路径 / URL地址
     */
    public static String toStaticUrl(Fragment fragment, String path) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(path, "path");
        return EnvConfig.INSTANCE.toStaticUrl(path);
    }
}
