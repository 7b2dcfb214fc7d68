package com.getui.gs.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Getui GS (statistics) SDK, which is not served: events are logged, not sent.
 * Only the members the app calls.
 */
public class GsManager {
    private static final String TAG = "GsManager";
    private static final GsManager INSTANCE = new GsManager();

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void onEvent(String eventId, JSONObject ext) {
        Log.d(TAG, "event " + eventId + " " + ext);
    }

    public void onBeginEvent(String eventId, JSONObject ext) {
        Log.d(TAG, "begin " + eventId + " " + ext);
    }

    public void onEndEvent(String eventId, JSONObject ext) {
        Log.d(TAG, "end " + eventId + " " + ext);
    }
}
