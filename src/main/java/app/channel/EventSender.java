package app.channel;

import android.util.Log;

import com.idlefish.flutterboost.FlutterBoost;

import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * Sends the app's events (e.g. "score_startRecord", "score_playFinished") to the Flutter pages: each
 * is a call named after the event on the app's method channel "com.banyumusic", the one whose
 * calls AppMethodCallHandler answers. Without a started engine the event is dropped.
 */
public final class EventSender {
    private static final String TAG = "EventSender";
    private static final String CHANNEL = "com.banyumusic";
    private static final EventSender instance = new EventSender();

    public static EventSender getInstance() {
        return instance;
    }

    public void sendEvent(String eventName, Map<String, Object> params) {
        FlutterEngine engine = FlutterBoost.instance().engineProvider();
        if (engine == null) {
            Log.w(TAG, "no flutter engine, event dropped: " + eventName);
            return;
        }
        new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), CHANNEL).invokeMethod(eventName, params);
    }
}
