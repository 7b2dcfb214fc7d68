/*
 * Checks that an event logged by a Flutter page reaches the Getui channel exactly once. The test
 * starts the entrance twice, opens a FlutterBoost page so an engine exists, and sends a "base.log"
 * method call on the "com.banyumusic" channel with a timed-event payload. It then counts the
 * matching lines under the "GsManager" log tag.
 */
package app.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.jalroria.app.jigou.AppFlow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Statistics: the entrance adds the Getui channel to StatisticHub; an event a Flutter page logs ("base.log")
 * goes through EventTracker and the hub to the Getui stand-in, a timed event as its begin, once however often the
 * entrance ran.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * The backend server is started once for the whole class, before any test method runs.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void eventOfAFlutterPageReachesGetuiOnce() {
        // The entrance runs twice on purpose: the final count of exactly one only proves something
        // if a repeated start could have added the channel a second time.
        AppFlow.start();
        AppFlow.start();
        // Setting up a BoostFlutterActivity with a new engine for "flutter.score/practice" gives
        // FlutterBoost an engine whose Dart executor the call below is sent through.
        Robolectric.buildActivity(BoostFlutterActivity.class,
                BoostFlutterActivity.withNewEngine().url("flutter.score/practice").build(RuntimeEnvironment.getApplication())).setup();
        Map<String, Object> args = new HashMap<>();
        args.put("eventId", "score_practice_duration");
        // The expected log text begins with "begin", so type 2 is the case that is logged as the
        // start of a timed event.
        args.put("eventType", 2);
        args.put("ext", Collections.singletonMap("scoreId", "7"));
        // A one-element array lets the anonymous Result set the flag while the captured variable
        // stays effectively final.
        final boolean[] answered = {false};
        FlutterBoost.instance().engineProvider().getDartExecutor().send("com.banyumusic", new MethodCall("base.log", args),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answered[0] = true;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                    }

                    @Override
                    public void notImplemented() {
                    }
                });
        // This is checked right after send, with no looper run in between, so the reply must
        // arrive synchronously inside send.
        assertTrue(answered[0]);
        // The message must match exactly: the event id, then the ext map serialised as JSON. Two
        // matching lines would mean the channel was registered twice.
        assertEquals(1, ShadowLog.getLogsForTag("GsManager").stream()
                .filter(item -> item.msg.equals("begin score_practice_duration {\"scoreId\":\"7\"}")).count());
    }
}
