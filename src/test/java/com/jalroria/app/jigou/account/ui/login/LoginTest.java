/*
 * Drives the app through its real start in Robolectric against an in-process BackendServer, then
 * logs in once by SMS code and once by password. openLogin clears any stored session, runs
 * EntranceActivity, clicks through the agreement dialog if it is showing, and builds the
 * LoginActivity that the entrance started. Each test fills the form, and assertLoggedIn waits for
 * the screen to finish, then checks the stored user, the auth token and the HomeActivity intent.
 * waitFor bridges the network thread and the paused main looper by sleeping and idling in turns.
 * The server is started once and is never reset, so both tests share its accounts.
 */
package com.jalroria.app.jigou.account.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.jalroria.app.common.PasswordInput;
import com.jalroria.app.common.service.user.UserEntity;
import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.entrance.EntranceActivity;
import com.jalroria.app.jigou.main.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.auth2.AuthManager;
import app.res.ids.ResourceIds;
import app.update.AgreementDialog;
import backend.BackendServer;

/**
 * The start flow ends on LoginActivity + LoginFragment (route user/login); a teacher logs in by SMS code and by
 * password against the backend stand-in, and the app stores the user and the auth info, then opens home/.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Both tests log in with this number, and assertLoggedIn expects the stored user to carry it
     * together with user id 100123.
     */
    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void startBackend() {
        // One server serves the whole class, and BackendServer.running() below reads this same
        // instance.
        BackendServer.start();
    }

    /** The app's own start: the entrance (agreement, key exchange) ends on the login screen for a new user. */
    private LoginActivity openLogin() throws InterruptedException {
        // Logging out first means a session stored by an earlier test cannot send the entrance
        // past the login screen.
        UserManager.INSTANCE.logoutNoLogin();
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The agreement dialog is clicked only when it is the latest dialog and is showing;
        // otherwise the wait below still expects the entrance to start the next screen.
        if (dialog instanceof AgreementDialog && dialog.isShowing()) {
            dialog.findViewById(R.id.button_agree).performClick();
        }
        // A one-element array lets the lambda keep the intent it peeked, because a lambda may only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // Peek rather than get, so the intent stays queued while polling repeats until the
        // entrance has started something.
        waitFor(() -> (started[0] = shadowOf(entrance).peekNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        // Building from the started intent hands LoginActivity whatever extras the entrance put in
        // it.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, started[0]).setup();
        // Idling runs work posted during setup before the test touches any view.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Runs the main looper until the answer of a request (OkHttp runs it on its own thread) has arrived. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // counted, not timed: Robolectric's clock only moves when the looper is idled
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // Sleeping gives the network thread real time to answer; idling then runs its posted
            // callback on the main looper.
            Thread.sleep(20);
            // Each round advances the looper clock by 100 ms, so the worst case is about 4 s of
            // real sleep and 20 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The condition is checked once more after the loop, so a wait that never succeeded fails
        // with this message instead of returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private void assertLoggedIn(LoginActivity activity) throws InterruptedException {
        // Finishing signals that login completed, so the stored state is read only after it.
        waitFor(activity::isFinishing);
        UserEntity user = UserManager.INSTANCE.getUserEntity();
        assertNotNull(user);
        assertEquals(100123, user.getUserId());
        assertEquals(PHONE, user.getPhoneNumber());
        assertNotNull(AuthManager.INSTANCE.getAuthInfo());
        assertNotNull(AuthManager.INSTANCE.getAuthInfo().getToken());
        // getNextStartedActivity consumes the intent, unlike the peek in openLogin.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void teacherLogsInWithSmsCode() throws InterruptedException {
        LoginActivity activity = openLogin();
        ((EditText) activity.findViewById(ResourceIds.et_phone)).setText(PHONE);
        // Asking for a code makes the backend record it, and the test reads that record back
        // instead of receiving an SMS.
        activity.findViewById(ResourceIds.tv_get_verify_code).performClick();
        // the countdown replaces the send button once the code was sent
        waitFor(() -> activity.findViewById(ResourceIds.get_verify_code_countdown).getVisibility() == View.VISIBLE);
        // The countdown has shown, so the send request has completed; a null code here means the
        // backend never saw the request.
        String code = BackendServer.running().state().lastSmsCode(PHONE);
        assertNotNull(code);

        ((EditText) activity.findViewById(ResourceIds.et_verify_code)).setText(code);
        activity.findViewById(ResourceIds.btn_login).performClick();
        assertLoggedIn(activity);
    }

    @Test
    public void teacherLogsInWithPassword() throws InterruptedException {
        LoginActivity activity = openLogin();
        // Password mode swaps the two form sections: the password section becomes visible and the
        // code section is gone.
        activity.findViewById(ResourceIds.tv_password_login).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.ll_password_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResourceIds.ll_verify_code_login).getVisibility());
        ((EditText) activity.findViewById(ResourceIds.et_phone)).setText(PHONE);
        PasswordInput password = activity.findViewById(ResourceIds.login_password_input);
        password.passwordEditText.setText("xinghe2024");
        // The button must read as selected once phone and password are entered, before it is
        // clicked.
        assertTrue(activity.findViewById(ResourceIds.btn_password_login).isSelected());
        activity.findViewById(ResourceIds.btn_password_login).performClick();
        assertLoggedIn(activity);
    }
}
