/*
 * Checks the first run of the entrance screen: the agreement dialog shows, its agree button closes
 * it and stores the acceptance, and the app moves on to login. By then the key exchange must have
 * stored the backend's public key as the local key. waitForStartedActivity is shared with
 * NetworkTest, which waits the same way after its own start.
 */
package com.jalroria.app.jigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.jalroria.app.jigou.account.ui.login.LoginActivity;
import com.jalroria.app.jigou.entrance.EntranceActivity;
import com.jalroria.lib.storage.kv.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.auth.AesKeyManager;
import app.update.AgreementDialog;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @org.junit.BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void firstRunShowsTheAgreementWhoseAgreeButtonGoesOnToLogin() throws Exception {
        BackendServer server = BackendServer.running();
        // The test must run inside the app's own Application class, or the start flow would not be
        // set up.
        assertTrue(ApplicationProvider.getApplicationContext() instanceof JiGouApplication);
        EntranceActivity activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());

        dialog.findViewById(R.id.button_agree).performClick();
        assertFalse(dialog.isShowing());
        // The acceptance must be stored under this key, with false read when it is absent.
        assertTrue(StorageManager.Companion.getInstance().get("agreement_dialog_confirm_clicked", Boolean.FALSE));
        Intent next = waitForStartedActivity(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The key held locally must equal the public key of the running backend.
        assertEquals(server.crypto().publicKeyBase64(), AesKeyManager.INSTANCE.getLocalKey());
    }

    static Intent waitForStartedActivity(Activity activity) throws InterruptedException {
        // Up to 100 rounds, each advancing the looper 100 ms and sleeping 50 ms of real time; the
        // first started intent is popped and returned.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        // Fails the calling test when nothing started in all 100 rounds.
        throw new AssertionError("no activity was started");
    }
}
