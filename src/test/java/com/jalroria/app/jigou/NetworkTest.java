/*
 * Checks the request path under Robolectric with the shared backend. startUp runs the entrance
 * (agreement, then wait for the next screen). Three tests then read what the start left behind:
 * the recorded config request, the stored setting and the OSS buckets. The error-code test needs
 * no start, and the last test plants a session the backend did not issue and expects the logout
 * dialog.
 */
package com.jalroria.app.jigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.jalroria.app.common.service.user.UserEntity;
import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.jigou.entrance.EntranceActivity;
import com.jalroria.app.jigou.main.HomeActivity;
import com.jalroria.lib.biz.network.ApiException;
import com.jalroria.lib.biz.network.ErrorCode;
import com.jalroria.lib.biz.security.AuthInfo;
import com.jalroria.lib.storage.kv.StorageManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ConnectException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.auth2.AuthManager;
import app.config2.EnvConfig;
import app.oss.client.OssManager;
import app.update.AgreementDialog;
import backend.BackendServer;
import backend.BackendState;

/** The request path of every job: encryption both ways, and the backend's error codes reaching the app. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** The start flow up to the login screen: agreement, key exchange, SDK setup. */
    static void startUp() throws InterruptedException {
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AgreementDialog && dialog.isShowing()) {
            // The agreement shows only while it was not yet accepted, so the click is conditional.
            dialog.findViewById(R.id.button_agree).performClick();
        }
        // Returns once the entrance started any activity, by which time the start requests have
        // run.
        StartTest.waitForStartedActivity(entrance);
    }

    @Test
    public void theConfigRequestGoesEncryptedAndItsAnswerIsStored() throws Exception {
        startUp();
        // Only the last config request is checked, since several tests may each have sent one to
        // the shared backend.
        List<BackendState.RecordedRequest> requests = BackendServer.running().state().requests("config");
        assertTrue(requests.get(requests.size() - 1).encrypted);
        assertEquals(200, requests.get(requests.size() - 1).code);
        // The stored duration setting must be the Integer 800 the config answer is expected to
        // carry.
        assertEquals(Integer.valueOf(800), StorageManager.Companion.getInstance().get("log_network_request_duration"));
    }

    @Test
    public void theOssBucketsAreSetUpFromTheBackend() throws Exception {
        startUp();
        // Polls up to 100 times 50 ms, about 5 seconds, until at least two endpoints exist; it
        // only sleeps and does not run the main looper.
        for (int i = 0; i < 100 && OssManager.bizTypeEndpoints.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertTrue(OssManager.bizTypeEndpoints.containsValue(EnvConfig.getPrivateBucket()));
        assertTrue(OssManager.bizTypeEndpoints.containsValue(EnvConfig.getPublicBucket()));
        assertTrue(OssManager.getClient(EnvConfig.getDefaultStaticUrl()) != null);
    }

    /** A failure without a message of its own carries its cause's, as the error dialogs show it. */
    @Test
    public void aConnectionFailureKeepsItsCausesMessage() {
        ApiException failure = ApiException.Companion.fromException(new ConnectException("Failed to connect"));
        // A ConnectException must map to the connect error code while keeping its own message.
        assertEquals(ErrorCode.ERR_CONNECT.getCode(), failure.getCode());
        assertEquals("Failed to connect", failure.getMessage());
    }

    @Test
    public void aSessionTheBackendRefusesLogsTheUserOutWithTheAccountDialog() throws Exception {
        startUp();
        UserManager.INSTANCE.saveUserEntity(new UserEntity(100123, 1, null, null, null, "13800000001"));
        // A token the backend did not issue, with the largest possible expiry.
        AuthManager.INSTANCE.setAuthInfo(new AuthInfo("a-token-the-backend-never-gave", Long.MAX_VALUE));

        Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs the looper in up to 100 rounds until the user entity is cleared; the assert below
        // fails if that never happens.
        for (int i = 0; i < 100 && UserManager.INSTANCE.getUserEntity() != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNull(UserManager.INSTANCE.getUserEntity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        // Reuses AppStart's walk of visible texts to find the dialog's title.
        AppStart.collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(dialog instanceof AlertDialog && texts.contains("账号异常"));
    }
}
