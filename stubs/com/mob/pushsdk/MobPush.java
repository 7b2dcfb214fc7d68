/*
 * Stand-in for MobPush's com.mob.pushsdk.MobPush (not served; a vendor push service). A plain
 * host: once MobSDK has a context and the privacy policy is granted, the device gets a
 * registration id (made once and kept in the app's preferences), answered on the main thread as
 * the SDK does. Receivers are kept; no push server sends messages here.
 */
package com.mob.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();

    public static void getRegistrationId(MobPushCallback<String> callback) {
        Context context = MobSDK.getContext();
        if (context == null || !MobSDK.isPolicyGranted()) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("mob_push", Context.MODE_PRIVATE);
        String regId = prefs.getString("registration_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", regId).apply();
        }
        final String id = regId;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(id));
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }
}
