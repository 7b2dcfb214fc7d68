/*
 * Sends statistics events to the GeTui SDK. The constructor initializes GsManager with the
 * context, and the overridden hooks write debug and upload settings through GsConfig. track maps
 * each event type onto onEvent, onBeginEvent or onEndEvent, with the event's extra map converted
 * to JSON.
 */
package app.statistic.getui;

import android.content.Context;

import app.statistic.StatisticChannel;

import com.jalroria.lib.statistic.Event;
import com.getui.gs.ias.core.GsConfig;
import com.getui.gs.sdk.GsManager;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeTuiChannel extends StatisticChannel {
    public boolean debugEnabled;
    public final Context context;

    @Override
    public void setDebugMode(boolean enabled) {
        this.debugEnabled = enabled;
        GsConfig.setDebugEnable(enabled);
    }

    @Override
    public void setUploadStrategy(int strategy) {
        // Strategies 0 and 1 map to SDK types 1 and 5, and any other value leaves the
        // configuration unchanged; only strategy 1 passes uploadPeriod, so the period has to be
        // set first.
        switch (strategy) {
            case 0:
                GsConfig.setUploadStrategyType(1);
                break;
            case 1:
                GsConfig.setUploadStrategyType(5);
                GsConfig.setUploadPeriodMinutes(this.getUploadPeriod());
                break;
            default:
                break;
        }
    }

    @Override
    public void track(Event event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Types 0 and 1 both go to onEvent, 2 calls onBeginEvent and 3 calls onEndEvent with the
        // same id; any other type is ignored.
        switch (event.getEventType()) {
            case 0:
            case 1:
                JSONObject object = this.toJsonObject(event.getExtMap());
                GsManager.getInstance().onEvent(event.getEventId(), object);
                break;
            case 2:
                GsManager.getInstance().onBeginEvent(event.getEventId(), this.toJsonObject(event.getExtMap()));
                break;
            case 3:
                GsManager.getInstance().onEndEvent(event.getEventId(), this.toJsonObject(event.getExtMap()));
        }

    }

    public final JSONObject toJsonObject(Map<String, ? extends Object> map) {
        try {
            JSONObject jsonObj = new JSONObject();
            // A null or empty map yields an empty JSON object rather than null.
            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
                    jsonObj.put(entry.getKey(), entry.getValue());
                }
            }

            return jsonObj;
        } catch (JSONException e) {
            // rethrown unchecked, callers do not declare it
            throw rethrow(e);
        }
    }

    /**
     * The cast to the type variable is unchecked, so the checked exception passes through without
     * being declared; the RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public GeTuiChannel(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        GsManager.getInstance().init(this.context);
    }
}
