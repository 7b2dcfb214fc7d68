/*
 * Stand-in for FlutterBoost's com.idlefish.flutterboost.interfaces.INativeRouter (not served;
 * obfuscated in the project as j.n.a.m.d_2): opens a native page that a Flutter page asks for.
 */
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public interface INativeRouter {
    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode,
                       Map<String, Object> exts) throws UnsupportedEncodingException;
}
