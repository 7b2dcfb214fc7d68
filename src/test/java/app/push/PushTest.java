/*
 * Starts the app flow, then waits until the backend has recorded a registration whose pushCode
 * equals the regId kept in storage. It then hands a custom message to PushReceiver and checks the
 * posted notification's channel, title and text. Finally it feeds the notification's tap intent to
 * UriDelegateActivity and checks which screen that starts and with which extras.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalroria.app.jigou.AppFlow;
import com.jalroria.app.jigou.ui.partner.PartnerActivity;
import com.jalroria.lib.push.UriDelegateActivity;
import com.jalroria.lib.storage.kv.StorageManager;
import com.mob.pushsdk.MobPushCustomMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import backend.BackendServer;

/**
 * Push on the MobPush stand-in: from the entrance the registration id reaches the backend
 * (account/addPushInfo); a message the SDK hands to PushReceiver reaches the app's push listener, which shows it on
 * the entrance's "Common message" channel; the tapped notification opens the message's route.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startBackend() {
        // The backend is started once for the whole class; the test reads registrations from its
        // running state.
        BackendServer.start();
    }

    @Test
    public void registrationReachesTheBackendAndATappedMessageOpensItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // Starting the app flow is what stores regId and sends it to the backend, so it must come
        // before both.
        AppFlow.start();
        String regId = StorageManager.Companion.getInstance().get("regId");
        assertNotNull(regId);
        // The registration reaches the backend asynchronously, so this waits until some
        // pushRegistrations entry's pushCode equals regId.
        AppFlow.waitFor(() -> {
            for (JsonObject registration : BackendServer.running().state().pushRegistrations()) {
                if (regId.equals(registration.get("pushCode").getAsString())) {
                    return true;
                }
            }
            return false;
        });

        HashMap<String, String> extras = new HashMap<>();
        extras.put("title", "作业提醒");
        extras.put("targetUrl", "jalroria-jigou://partner/main?from=push");
        extras.put("classSectionId", "7");
        // Calls the receiver directly, as the SDK would, with message id m-1, the body text and
        // the extras.
        new PushReceiver().onCustomMessageReceive(app, new MobPushCustomMessage("m-1", "你有一份新作业待批改", extras));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Takes the first notification posted, which is the only one this test causes.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Common message", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("Common message"));
        assertEquals("作业提醒", shadowOf(notification).getContentTitle());
        assertEquals("你有一份新作业待批改", shadowOf(notification).getContentText());

        // The saved intent is what a tap would send; the delegate turns its route into the started
        // activity.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        UriDelegateActivity delegate = Robolectric.buildActivity(UriDelegateActivity.class, tapped).setup().get();
        Intent opened = shadowOf(delegate).getNextStartedActivity();
        assertEquals(PartnerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("push", opened.getStringExtra("from"));
        // classSectionId is not in targetUrl's query; it reaches PartnerActivity from the message
        // extras.
        assertEquals("7", opened.getStringExtra("classSectionId"));
    }
}
