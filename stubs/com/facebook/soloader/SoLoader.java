package com.facebook.soloader;

import android.content.Context;

/**
 * Stand-in for Facebook SoLoader: the stand-in Conceal needs no native library, so there is
 * nothing to load.
 */
public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
